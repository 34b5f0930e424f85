/*
 * Runs OptimizeService and HomeActivity under Robolectric through the AppHost helper and checks
 * one optimization run from start to finish. Some tests take the full compile path and wait for
 * state 5, the finished state the first test pairs with "Apps optimized.". Others hold compiles
 * and call ProgressUpdateTask and ListProgressTask by hand to check single steps. Results are read
 * from the service's fields, the home screen's bindings and notification 98.
 */
package com.samsung.android.appbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.booster.service.ListProgressTask;
import app.booster.service.ProgressUpdateTask;

import com.samsung.android.appbooster.app.presentation.home.HomeActivity;
import com.samsung.android.appbooster.provider.OptimizeService;

import constants.AppConstants;

import flags.FeatureFlags;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import task.OptimizeTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptimizeRunTest {
    private AppHost host;

    @Before
    public void setUp() {
        host = new AppHost();
    }

    @After
    public void restoreFlag() {
        // FeatureFlags.ibsEnabled is static, so the false set by
        // shellCommandCompilesWhenTheSdkPathIsOff would otherwise carry into later tests in the
        // same process.
        FeatureFlags.ibsEnabled = true;
    }

    private Notification notification() {
        // Id 98 is the service's foreground notification, as emptyListOnlyShowsTheNotification
        // checks through getLastForegroundNotificationId.
        return shadowOf(host.app.getSystemService(NotificationManager.class)).getNotification(98);
    }

    private OptimizeService start(String... packages) {
        // Reuses the controller if the service was already created, so a second call sends another
        // start command to the same instance.
        OptimizeService service = host.service == null ? host.createService() : host.service.get();
        // With four packages key_total_package is 4, so each finished package is worth 25 percent.
        Intent intent = new Intent(host.app, OptimizeService.class)
                .putStringArrayListExtra("list_package_compile", new ArrayList<>(Arrays.asList(packages)))
                .putExtra("key_total_package", packages.length);
        host.service.withIntent(intent).startCommand(0, 1);
        return service;
    }

    @Test
    public void wholeRunCompilesTheAppsAndShowsTheFinishedState() {
        host.install("com.example.a", "com.example.b", "com.example.c");
        OptimizeService service = host.createService();
        HomeActivity home = host.launch().get();
        host.scanned(home);
        home.binding.statusButton.performClick();
        host.waitFor(() -> home.currentStatus == 5);

        assertTrue(host.prefs.getLong("last_optimization_time", 0) > 0);
        assertTrue(host.prefs.getBoolean("run_after_fota", false));
        assertEquals(100, home.currentPercent);
        assertEquals("100%", home.binding.compilingLayout.countText.getText().toString());
        assertEquals("Apps optimized.", home.binding.statusText.getText().toString());
        assertEquals("Done", home.binding.statusButton.getText().toString());
        assertEquals("Apps optimized.", notification().extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertFalse(service.wakeLock.isHeld());
        assertTrue(service.asyncTask.executor.isShutdown());
        assertNull(service.timer);
    }

    @Test
    public void percentOnlyRisesAndReachesScreenAndNotification() {
        // Compiles are held so the run stays open and only the hand-called tasks below move the
        // progress.
        host.holdCompiles();
        OptimizeService service = start("com.example.a", "com.example.b", "com.example.c", "com.example.d");
        List<Integer> published = new ArrayList<>();
        LocalBroadcastManager.getInstance(host.app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                published.add(intent.getIntExtra("current_percent", -1));
            }
        }, new IntentFilter("percent_progress"));
        // With four packages each one done adds 25: a gives 25, b gives 50.
        new ProgressUpdateTask(service, "com.example.a", true).run();
        new ProgressUpdateTask(service, "com.example.b", true).run();
        // LocalBroadcastManager delivers through the main looper, so nothing reaches the receiver
        // until the looper is idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList(25, 50), published);
        assertEquals(50, notification().extras.getInt(Notification.EXTRA_PROGRESS));

        // Package c would bring the percent to 75, below the forced 90, so progress stays at 90
        // and no broadcast goes out.
        service.progress = 90;
        new ProgressUpdateTask(service, "com.example.c", true).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, service.progress);
        assertEquals(Arrays.asList(25, 50), published);
    }

    @Test
    public void notificationProgressIsThrottled() {
        host.holdCompiles();
        OptimizeService service = start("com.example.a");
        // Lets start-up updates drain first; zeroing lastUpdateTime then puts the first handled
        // message outside the throttle window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        service.uiHandler.lastUpdateTime = 0;
        service.uiHandler.handleMessage(service.uiHandler.obtainMessage(100, 30, 0));
        // Arrives right after the 30 update, inside the window, so the notification keeps 30, not
        // 40.
        service.uiHandler.handleMessage(service.uiHandler.obtainMessage(100, 40, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, notification().extras.getInt(Notification.EXTRA_PROGRESS));
    }

    @Test
    public void listShowsTheAppsBeingCompiledNewestFirstUpToFifteen() {
        OptimizeService service = host.createService();
        HomeActivity home = host.launch().get();
        // Seventeen names, each reported twice; service.packageList still ends at 17, so a
        // repeated name is not added again.
        for (int i = 0; i < 17; i++) {
            service.statusText = "com.example.p" + i;
            new ListProgressTask(service).run();
            new ListProgressTask(service).run();
        }
        // The adapter keeps the 15 newest, p16 down to p2, so p0 and p1 leave the screen but stay
        // in service.packageList.
        host.waitFor(() -> home.adapter.packageNames.size() == 15 && home.adapter.packageNames.get(0).equals("com.example.p16"));
        assertEquals("com.example.p2", home.adapter.packageNames.get(14));
        assertEquals(17, service.packageList.size());
    }

    @Test
    public void failedCompileStillCountsAsDone() {
        // IntelligentBatterySaver.dexoptPackage answers 0 for a package that is not installed; the
        // run still reaches state 5 at 100 percent with nothing left, and statusText stays empty.
        OptimizeService service = start("com.example.not.installed");
        host.waitFor(() -> service.currentState == 5);
        assertTrue(service.remainPackages.isEmpty());
        assertEquals(100, service.progress);
        assertEquals("", service.statusText);
    }

    @Test
    public void shellCommandCompilesWhenTheSdkPathIsOff() {
        host.install("com.example.a");
        // With the SDK path on, the installed package gets a dexopt result of 1 and its name lands
        // in statusText.
        OptimizeService service = start("com.example.a");
        host.waitFor(() -> service.currentState == 5);
        assertEquals("com.example.a", service.statusText);

        FeatureFlags.ibsEnabled = false;
        service.statusText = "";
        start("com.example.a");
        host.waitFor(() -> service.currentState == 5);
        // No shell here prints "Success", so the package counts as done but not compiled.
        assertEquals("", service.statusText);
    }

    @Test
    public void absentSdkLeavesAppsUncompiledButFinishes() {
        host.install("com.example.a");
        AppConstants.ibsHolder.ibs = null;
        OptimizeService service = start("com.example.a");
        host.waitFor(() -> service.currentState == 5);
        assertEquals("", service.statusText);
    }

    @Test
    public void secondStartEndsTheRunningTaskAndItsWakeLockHold() {
        host.holdCompiles();
        OptimizeService service = start("com.example.a");
        // Kept to check that the second start shuts down this task's executor while the new task's
        // stays live.
        OptimizeTask first = service.asyncTask;
        start("com.example.b");
        assertTrue(first.executor.isShutdown());
        assertFalse(service.asyncTask.executor.isShutdown());
        service.forceStopService();
        assertFalse(service.wakeLock.isHeld());
    }

    @Test
    public void emptyListOnlyShowsTheNotification() {
        // With no packages no task is created and no wake lock taken, yet the service still goes
        // to the foreground.
        OptimizeService service = start();
        assertNull(service.asyncTask);
        assertFalse(service.wakeLock.isHeld());
        assertEquals(98, shadowOf(service).getLastForegroundNotificationId());
    }
}
