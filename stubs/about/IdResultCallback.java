// Stand-in for the about page's device-id callback in the maker's common UI library.
package about;

import com.samsung.android.utilityapp.common.aboutpage.AboutActivity;

public final class IdResultCallback {
    public final AboutActivity activity;
    public final String packageName;

    public IdResultCallback(AboutActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    /**
     * Ends the lookup: the page shows the app's details.
     */
    public void complete() {
        activity.runOnUiThread(activity::showAppInfo);
    }
}
