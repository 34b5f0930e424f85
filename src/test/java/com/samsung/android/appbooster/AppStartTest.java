/*
 * Checks what the application's start sets up and what the small entry points around it do: the
 * context and action bar holders, the battery-saver SDK holder, the weekly periodic work and its
 * worker, the home screen's tip and about menus, and the update-result broadcast. Each test gets a
 * fresh AppHost, which plays the system's part. In the home-screen tests the main looper only
 * advances inside waitFor and scanned, so asynchronous results are polled rather than asserted at
 * once. One test turns the SDK flag off, and the @After method turns it back on for the tests that
 * follow.
 */
package com.samsung.android.appbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import actionbar.BoosterActionBar;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.samsung.android.appbooster.app.presentation.AppBoosterReceiver;
import com.samsung.android.appbooster.app.presentation.home.HomeActivity;
import com.samsung.android.appbooster.app.presentation.tip.TipActivity;
import com.samsung.android.ibs.IntelligentBatterySaver;
import com.samsung.android.utilityapp.common.aboutpage.AboutActivity;

import constants.AppConstants;

import flags.FeatureFlags;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

import workdata.ContextHolder;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Unique work name; the test also expects the same string among the work's tags.
     */
    private static final String WEEKLY = "GG.AB.Weekly.worker";
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    /**
     * Runs after every test, because the static flag outlives a single test and one test sets it
     * to false.
     */
    @After
    public void restoreFlag() {
        FeatureFlags.ibsEnabled = true;
    }

    /**
     * Blocks on the future until WorkManager answers with every WorkInfo enqueued under the weekly
     * unique name.
     */
    private List<WorkInfo> weeklyWork() throws Exception {
        return WorkManager.getInstance(host.app).getWorkInfosForUniqueWork(WEEKLY).get();
    }

    @Test
    public void applicationStartSetsUpHoldersDiagnosticsSdkAndWeeklyWork() throws Exception {
        // Robolectric has already run the application's onCreate before setUp, so these checks see
        // what that first start left behind.
        assertSame(host.app, ContextHolder.appBoosterContext.context);
        assertEquals(host.app.getPackageName(), BoosterActionBar.configuredPackage);
        assertTrue(BoosterActionBar.registered);
        assertTrue(AppConstants.ibsHolder.ibs instanceof IntelligentBatterySaver);
        List<WorkInfo> work = weeklyWork();
        assertEquals(1, work.size());
        assertTrue(work.get(0).getTags().contains(WEEKLY));
        String id = work.get(0).getId().toString();
        // The work spec is read on a separate single thread and the test blocks on its result.
        WorkSpec spec = Executors.newSingleThreadExecutor().submit(
                () -> WorkManagerImpl.getInstance(host.app).getWorkDatabase().workSpecDao().getWorkSpec(id)).get();
        // A period of seven days is 7 × 86,400,000 = 604,800,000 ms, and the first run is held
        // back one hour, 3,600,000 ms.
        assertEquals(7 * 86400000L, spec.intervalDuration);
        assertEquals(3600000L, spec.initialDelay);
        assertEquals(WeeklyWorker.class.getName(), spec.workerClassName);

        // A second onCreate must keep the existing unique work rather than enqueue another, so the
        // list still holds that one id.
        host.app.onCreate();
        assertEquals(Collections.singletonList(work.get(0).getId()), weeklyWork().stream().map(WorkInfo::getId).toList());
    }

    @Test
    public void sdkIsLeftAloneWhenItsFlagIsOff() {
        // The holder is nulled first so that any write by onCreate would show; with the flag off
        // it must stay null.
        AppConstants.ibsHolder = null;
        FeatureFlags.ibsEnabled = false;
        host.app.onCreate();
        assertNull(AppConstants.ibsHolder);
    }

    @Test
    public void weeklyWorkerLogsTheRecentOnlySettingAndSucceeds() {
        host.prefs.edit().putBoolean("only_optimize_app_recent", true).commit();
        // Built by hand so that doWork can be called directly, without WorkManager scheduling the
        // worker.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);
        // Clears earlier logs so that the match below can only come from this doWork.
        ShadowLog.clear();
        assertEquals(ListenableWorker.Result.success(), new WeeklyWorker(host.app, params).doWork());
        // With the recent-only preference true, the worker logs status 1003 with value 1 under the
        // analytics tag.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsStub").stream().anyMatch(l -> l.msg.equals("status 1003=1")));
    }

    @Test
    public void tipMenuShowsBadgeUntilOpenedAndOpensTips() {
        HomeActivity home = host.launch().get();
        Supplier<MenuItem> tip = () -> home.binding.toolbar.getMenu().findItem(R.id.action_tip);
        // The tip item exists only once the menu is built, and it stays hidden until the scan
        // result is shown.
        host.waitFor(() -> tip.get() != null);
        assertFalse(tip.get().isVisible());
        host.scanned(home);
        host.waitFor(() -> tip.get().isVisible());
        // The icon's drawable resource is checked while tip_badge is still unset; once the tip
        // page has been opened a different resource is expected.
        assertEquals(2131230847, shadowOf(tip.get().getIcon()).getCreatedFromResId());

        // Selecting the item clears tip_badge and starts TipActivity, but the menu only picks up
        // the change after it is invalidated, hence the wait below.
        home.onOptionsItemSelected(tip.get());
        assertFalse(host.prefs.getBoolean("tip_badge", true));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TipActivity.class.getName(), started.getComponent().getClassName());
        home.invalidateOptionsMenu();
        host.waitFor(() -> shadowOf(tip.get().getIcon()).getCreatedFromResId() == 2131230846);

        // TipActivity is built from the very intent the home screen started.
        TipActivity tips = Robolectric.buildActivity(TipActivity.class, started).setup().get();
        assertEquals("Tips", tips.getSupportActionBar().getTitle().toString());
        assertEquals("Tips", ((CollapsingToolbarLayout) tips.findViewById(R.id.collapse_toolbar)).getTitle().toString());
        assertEquals(String.format(tips.getString(2131820850), "App optimizer"),
                ((TextView) tips.findViewById(R.id.tip_app_booster_usage)).getText().toString());
        // The Up button is handled and finishes the tips page.
        assertTrue(tips.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(tips.isFinishing());
    }

    @Test
    public void aboutMenuOpensTheAboutPageOnceTheDeviceIdLookupCompletes() {
        // With this unique_key value the about page fills in its name only after the device id
        // lookup completes.
        Settings.Secure.putString(host.app.getContentResolver(), "unique_key", "OAID");
        HomeActivity home = host.launch().get();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
        Intent started = shadowOf(home).getNextStartedActivity();
        // The about intent carries the app's own package name.
        assertEquals(host.app.getPackageName(), started.getStringExtra("packageName"));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, started).setup().get();
        // The name arrives asynchronously, so it is polled rather than asserted at once.
        host.waitFor(() -> about.nameView.getText().toString().equals("App optimizer"));
    }

    @Test
    public void aboutPageCompletesAtOnceForAKeyThatIsNotAllowed() {
        // With a key outside the allowed ones the page fills in without the lookup, and no service
        // connection is ever bound.
        Settings.Secure.putString(host.app.getContentResolver(), "unique_key", "OTHER");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        host.waitFor(() -> about.nameView.getText().length() > 0);
        assertTrue(shadowOf(host.app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void firmwareUpdateResultZeroClearsRunAfterFota() {
        host.prefs.edit().putBoolean("run_after_fota", true).commit();
        // Result 0 clears run_after_fota; delivery runs on the main looper, which only advances
        // inside waitFor.
        host.app.sendBroadcast(new Intent("com.xdm.intent.UPDATE_RESULT").putExtra("result", 0));
        host.waitFor(() -> !host.prefs.getBoolean("run_after_fota", true));
    }

    @Test
    public void otherUpdateResultsOrActionsKeepRunAfterFota() {
        host.prefs.edit().putBoolean("run_after_fota", true).commit();
        // A nonzero result and a missing result must both leave the flag set.
        host.app.sendBroadcast(new Intent("com.xdm.intent.UPDATE_RESULT").putExtra("result", 1));
        host.app.sendBroadcast(new Intent("com.xdm.intent.UPDATE_RESULT"));
        // Straight to the receiver, past the manifest's filter, so that its own action check counts.
        new AppBoosterReceiver().onReceive(host.app, new Intent("com.xdm.intent.OTHER").putExtra("result", 0));
        // Lets any queued broadcast delivery run before the flag is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(host.prefs.getBoolean("run_after_fota", false));
    }
}
