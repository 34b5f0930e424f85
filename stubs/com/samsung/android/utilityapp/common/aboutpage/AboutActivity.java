// Stand-in for the about page of the maker's common UI library.
package com.samsung.android.utilityapp.common.aboutpage;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.work.CallbackRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows the app's name and version once the device-id lookup (CallbackRunnable kind 7) completes.
 */
public class AboutActivity extends Activity {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public TextView nameView;
    public TextView versionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        nameView = new TextView(this);
        versionView = new TextView(this);
        layout.addView(nameView);
        layout.addView(versionView);
        setContentView(layout);
        String packageName = getIntent().getStringExtra("packageName");
        executor.execute(new CallbackRunnable(this, 7, packageName == null ? getPackageName() : packageName));
    }

    /**
     * Called on the UI thread when the lookup is done.
     */
    public void showAppInfo() {
        nameView.setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            versionView.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            versionView.setText("");
        }
    }

    @Override
    protected void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
