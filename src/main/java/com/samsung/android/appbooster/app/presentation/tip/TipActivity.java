/*
 * Shows a static tips screen: it inflates activity_tips, installs its toolbar as the action bar
 * with an up arrow, sets the same title string on the action bar and the collapsing toolbar, and
 * fills in the usage text.
 */
package com.samsung.android.appbooster.app.presentation.tip;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.appbooster.R;

public class TipActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tips);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar may return null, so it is checked here, and the collapsing layout is
        // checked the same way.
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(2131820849));
        }

        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapse_toolbar);
        if (collapsingToolbarLayout != null) {
            collapsingToolbarLayout.setTitle(getString(2131820849));
        }

        TextView appBoosterUsage = findViewById(R.id.tip_app_booster_usage);
        // The first string is a format pattern, and the second is substituted into its
        // placeholder.
        appBoosterUsage.setText(String.format(getString(2131820850), getString(2131820578)));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow arrives as android.R.id.home and acts like the back button; other items go
        // to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
