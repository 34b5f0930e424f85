/*
 * Drives HomeActivity through AppHost: it launches the activity, lets the app scan the installed
 * packages, and then reads the screen's bound views and public fields. The tests cover the count
 * and cards after a scan, exclusion through the game list and through fixed packages, and the
 * last-optimized text. They also cover the recent-only choice and how it scales the card figures,
 * the layouts for each orientation, and the state kept across recreation, down to the package list
 * handed to the service on Optimize. Packages and usage stats are set up before launch, since the
 * scanning look already shows right after setup.
 */
package com.samsung.android.appbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.samsung.android.appbooster.app.presentation.home.HomeActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    private static String text(android.widget.TextView view) {
        return view.getText().toString();
    }

    @Test
    public void launcherStartShowsScanResultOfInstalledApps() {
        host.install("com.example.a", "com.example.b", "com.example.c");
        HomeActivity home = host.launch().get();
        host.scanned(home);
        // The app itself is installed too.
        assertEquals("4", text(home.binding.compilingLayout.countText));
        // With four apps counted, the main button offers to optimize and the card shows its full
        // figure.
        assertEquals("Optimize", text(home.binding.statusButton));
        assertEquals(View.VISIBLE, home.binding.recommendLayout.getVisibility());
        assertEquals("Up to 15% faster", text(home.binding.cardA.subtitleView));
        assertEquals(View.GONE, home.binding.statusText.getVisibility());
    }

    @Test
    public void openBindsLayoutWithCardsAfterUpdateAndRecentChoice() {
        // Both preferences are set before launch; the cards open at 5% and the recent-only box
        // starts checked.
        host.prefs.edit().putBoolean("run_after_fota", true).putBoolean("only_optimize_app_recent", true).commit();
        HomeActivity home = host.launch().get();
        assertSame(home.binding, DataBindingUtil.getBinding(home.binding.getRoot()));
        assertNotNull(home.getSupportActionBar());
        assertEquals("App optimizer", home.binding.collapsingToolbar.getTitle().toString());
        assertEquals("Up to 5% faster", text(home.binding.cardA.subtitleView));
        assertEquals("Up to 5% smoother", text(home.binding.cardB.subtitleView));
        assertTrue(home.binding.recentOnlyCheckBox.isChecked());
    }

    @Test
    public void scanShowsScanningLookThenCountsAppsOutsideExclusions() {
        // The game package comes from the launch intent's list_pkg_game extra, while the app
        // itself leaves out the other two.
        host.install("com.example.a", "com.example.game", "com.google.android.gms", "com.sec.android.app.launcher");
        Intent intent = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        intent.putStringArrayListExtra("list_pkg_game", new ArrayList<>(Arrays.asList("com.example.game")));
        HomeActivity home = host.launch(intent).get();
        // Right after launch the scanning look is on: the ripple is shown, the icon is animating,
        // the status text is set and the main button is hidden.
        assertEquals(View.VISIBLE, home.binding.compilingLayout.ripple.getVisibility());
        assertEquals(View.VISIBLE, ((View) home.binding.compilingLayout.ripple.rippleViews.get(0)).getVisibility());
        assertNotNull(home.binding.compilingLayout.compilingIcon.getAnimation());
        assertEquals("Checking apps…", text(home.binding.statusText));
        assertEquals(View.GONE, home.binding.statusButton.getVisibility());

        host.scanned(home);
        // Of five installed packages only the app and com.example.a survive exclusion, hence the
        // count 2.
        assertEquals(new HashSet<>(Arrays.asList(host.app.getPackageName(), "com.example.a")), home.optimizablePackages);
        assertEquals("2", text(home.binding.compilingLayout.countText));
        assertEquals(View.GONE, home.binding.compilingLayout.ripple.getVisibility());
        assertEquals(View.VISIBLE, home.binding.optimizeButton.getVisibility());
        assertTrue(home.showTipMenu);
    }

    @Test
    public void lastOptimizedTextUsesDaysHoursOrFixedText() {
        HomeActivity home = host.launch().get();
        host.scanned(home);
        long now = System.currentTimeMillis();
        // 3 days and 1 hour ago is shown in days; 5.5 hours is truncated to 5 hours; 1 hour falls
        // under the fixed text for less than two hours.
        host.prefs.edit().putLong("last_optimization_time", now - 3 * 86400000L - 3600000L).commit();
        // showCheckingResult reads the preference on each call, so rewriting it and calling again
        // updates the text.
        home.showCheckingResult();
        assertEquals("Last optimized 3 days ago", text(home.binding.statusText));
        host.prefs.edit().putLong("last_optimization_time", now - 5 * 3600000L - 1800000L).commit();
        home.showCheckingResult();
        assertEquals("Last optimized 5 hours ago", text(home.binding.statusText));
        host.prefs.edit().putLong("last_optimization_time", now - 3600000L).commit();
        home.showCheckingResult();
        assertEquals("Last optimized less than 2 hours ago", text(home.binding.statusText));
        assertEquals(View.VISIBLE, home.binding.statusText.getVisibility());
    }

    @Test
    public void noAppToOptimizeShowsNoCountCardsOrTips() {
        Intent intent = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        // Listing the app itself as a game excludes the only installed package, leaving nothing to
        // optimize.
        intent.putStringArrayListExtra("list_pkg_game", new ArrayList<>(Arrays.asList(host.app.getPackageName())));
        HomeActivity home = host.launch(intent).get();
        host.scanned(home);
        assertEquals(0, home.countApps);
        assertFalse(home.binding.compilingLayout.countText.isShown());
        assertEquals(View.GONE, home.binding.recommendLayout.getVisibility());
        assertFalse(home.showTipMenu);
        // With nothing counted, checking recent-only leaves the card at 15%.
        home.binding.recentOnlyCheckBox.setChecked(true);
        assertEquals("Up to 15% faster", text(home.binding.cardA.subtitleView));
    }

    @Test
    public void recentOnlyCheckboxShowsRecentAppsAndScalesCards() {
        // Four packages in all, the three plus the app itself, of which only one was used
        // recently.
        host.install("com.example.a", "com.example.b", "com.example.c").markRecent("com.example.a");
        HomeActivity home = host.launch().get();
        host.scanned(home);
        ShadowLog.clear();
        // Checking the box saves the choice and swaps to the recent set: one of the four apps is
        // recent, and 15 × 1/4 = 3.75 shows as 3.8.
        home.binding.recentOnlyCheckBox.performClick();
        assertTrue(host.prefs.getBoolean("only_optimize_app_recent", false));
        assertEquals(new HashSet<>(Arrays.asList("com.example.a")), home.optimizablePackages);
        assertEquals("1", text(home.binding.compilingLayout.countText));
        assertEquals("Up to 3.8% faster", text(home.binding.cardA.subtitleView));
        assertEquals("Up to 3.8% smoother", text(home.binding.cardB.subtitleView));

        home.binding.recentOnlyCheckBox.performClick();
        assertFalse(host.prefs.getBoolean("only_optimize_app_recent", true));
        assertEquals(4, home.optimizablePackages.size());
        assertEquals("4", text(home.binding.compilingLayout.countText));
        assertEquals("Up to 15% faster", text(home.binding.cardA.subtitleView));
        // Both toggles were logged, with value 1 for on and 0 for off.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsStub").stream().anyMatch(l -> l.msg.equals("status 1003=1")));
        assertTrue(ShadowLog.getLogsForTag("AnalyticsStub").stream().anyMatch(l -> l.msg.equals("status 1003=0")));

        // A tap on the row around the box toggles it too.
        home.binding.optimizeButton.performClick();
        assertTrue(home.binding.recentOnlyCheckBox.isChecked());
    }

    @Test
    public void recentAppsKeepInstalledNotExcludedOnes() {
        // com.example.gone has usage but is not installed, and gms is excluded, so only
        // com.example.a is kept.
        host.install("com.example.a", "com.google.android.gms").markRecent("com.example.a", "com.example.gone", "com.google.android.gms");
        HomeActivity home = host.launch().get();
        home.presenter.loadRecentPackages();
        assertEquals(new HashSet<>(Arrays.asList("com.example.a")), home.presenter.recent);
    }

    @Test
    public void recentAppsFallBackToAllWithoutUsage() {
        HomeActivity home = host.launch().get();
        host.scanned(home);
        home.presenter.loadRecentPackages();
        // Without usage stats the recent set is the very same object as the optimizable set, and
        // the two counts match.
        assertSame(home.presenter.optimizable, home.presenter.recent);
        assertEquals(home.countApps, home.recentApps);
    }

    @Test
    public void rotationSwapsContentGaugeAndListSizes() {
        ActivityController<HomeActivity> controller = host.launch();
        HomeActivity home = controller.get();
        Configuration land = new Configuration(home.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Landscape puts the panels side by side, with the left panel at weight 0.4, the gauge
        // frame matching its parent's width (-1) at a fixed dimension height, and the list at a
        // fixed positive height.
        controller.configurationChange(land);
        assertEquals(LinearLayout.HORIZONTAL, home.binding.contentLayout.getOrientation());
        assertEquals(0.4f, ((LinearLayout.LayoutParams) home.binding.leftPanel.getLayoutParams()).weight, 0f);
        assertEquals(-1, home.binding.compilingLayout.compilingFrame.getLayoutParams().width);
        assertEquals(home.getResources().getDimensionPixelSize(2131165254),
                home.binding.compilingLayout.compilingFrame.getLayoutParams().height);
        assertTrue(home.binding.recyclerView.getLayoutParams().height > 0);

        Configuration portrait = new Configuration(land);
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(portrait);
        // Portrait restores the vertical order, fixed dimension widths for the frame and the
        // container, and a wrap_content (-2) list height.
        assertEquals(LinearLayout.VERTICAL, home.binding.contentLayout.getOrientation());
        assertEquals(home.getResources().getDimensionPixelSize(2131165253),
                home.binding.compilingLayout.compilingFrame.getLayoutParams().width);
        assertEquals(home.getResources().getDimensionPixelSize(2131165251),
                home.binding.compilingLayout.compilingContainer.getLayoutParams().width);
        assertEquals(-2, home.binding.recyclerView.getLayoutParams().height);
    }

    @Test
    public void recreatedActivityKeepsItsState() {
        host.install("com.example.a", "com.example.b", "com.example.c").markRecent("com.example.a", "com.example.b");
        ActivityController<HomeActivity> controller = host.launch();
        HomeActivity home = controller.get();
        host.scanned(home);
        // These fields are changed by hand after the scan, so their values can only come back from
        // the saved bundle and not from a new scan.
        home.currentPercent = 40;
        home.isSilent = true;
        home.displayList = new ArrayList<>(Arrays.asList("com.example.a"));
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved).pause().stop().destroy();
        // A new activity from the same intent, restored from the bundle.
        ActivityController<HomeActivity> second = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup(saved);
        HomeActivity again = second.get();
        assertTrue(again != home);
        // Status 1 is the scan result, with four apps counted and two of them recent.
        assertEquals(1, again.currentStatus);
        assertEquals(4, again.countApps);
        assertEquals(2, again.recentApps);
        assertEquals(40, again.currentPercent);
        assertEquals(home.optimizablePackages, again.optimizablePackages);
        assertEquals(home.totalPackage, again.totalPackage);
        assertEquals(home.displayList, again.displayList);
        assertTrue(again.isSilent);

        // A restored recent-only box keeps the result, and Optimize starts with the recent apps.
        again.binding.recentOnlyCheckBox.performClick();
        Bundle checked = new Bundle();
        second.saveInstanceState(checked).pause().stop().destroy();
        // The checked box survives a second recreation, and the result screen stays.
        HomeActivity third = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup(checked).get();
        assertEquals(1, third.currentStatus);
        third.binding.statusButton.performClick();
        Intent start = shadowOf(host.app).getNextStartedService();
        // Robolectric lists bind intents among the started services; they carry no extras, so they
        // are skipped until the start that holds the package list.
        while (start.getExtras() == null) {
            start = shadowOf(host.app).getNextStartedService();
        }
        // Only the two recent apps are handed to the service.
        assertEquals(new HashSet<>(Arrays.asList("com.example.a", "com.example.b")),
                new HashSet<>(start.getStringArrayListExtra("list_package_compile")));
    }
}
