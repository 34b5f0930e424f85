// Stand-in for the device-id helper of the maker's common UI library.
package deviceid;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;

public final class DeviceIdHelper {
    /**
     * Keys for which the device-id service may be asked.
     */
    public static final ArrayList allowedKeys = new ArrayList<>(Arrays.asList("OAID"));
    public static String cachedId;

    private DeviceIdHelper() {
    }

    public static String readUniqueKey(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), "unique_key");
    }
}
