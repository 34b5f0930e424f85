/*
 * Final wrappers that give AppCompat's support action bar and fragment manager their own names, so
 * a subclass installs a toolbar from its layout and then reaches the bar and its fragments through
 * them.
 */
package base;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

/**
 * An activity whose action bar is a toolbar of its layout.
 */
public class BaseToolbarActivity extends AppCompatActivity {

    public final void setToolbar(Toolbar toolbar) {
        // AppCompat throws if the window theme already supplies a decor action bar; until this
        // runs, getAppBar has no toolbar-backed bar.
        setSupportActionBar(toolbar);
    }

    public final ActionBar getAppBar() {
        return getSupportActionBar();
    }

    public final FragmentManager getFragmentHost() {
        return getSupportFragmentManager();
    }
}
