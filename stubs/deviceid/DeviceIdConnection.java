// Stand-in for the device-id service connection of the maker's common UI library.
package deviceid;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import about.IdResultCallback;

import com.samsung.android.utilityapp.common.aboutpage.AboutActivity;

public final class DeviceIdConnection implements ServiceConnection {
    public final AboutActivity activity;
    public final IdResultCallback callback;

    public DeviceIdConnection(AboutActivity activity, IdResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.unbindService(this);
        callback.complete();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        callback.complete();
    }
}
