/*
 * Checks how a running optimization is stopped, paused, resumed and shown again. setUp installs
 * three packages, creates the service, holds compiles through a latch and starts a run from
 * HomeActivity, so each test begins with a run that stays in status 2 until released or ended.
 * Tests act through the main button's dialog, notification broadcasts, thermal listeners and
 * activity recreation. They then compare the service's currentState with the screen's
 * currentStatus, button text and notification; by the texts asserted with them, 3 is paused and 4
 * stopped.
 */
package com.samsung.android.appbooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.IThermalStatusListener;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.booster.service.ProgressUpdateTask;
import app.home.HomeDialogFragment;

import com.samsung.android.appbooster.app.presentation.home.HomeActivity;
import com.samsung.android.appbooster.provider.OptimizeService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RunControlTest {
    private AppHost host;
    private OptimizeService service;
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;
    /**
     * The latch from holdCompiles; counting it down lets the held compiles go on so the run can
     * finish, which only doneAfterTheRunStopsTheServiceAndReopensTheHostApp does.
     */
    private CountDownLatch release;

    @Before
    public void startHeldRun() {
        host = new AppHost();
        host.install("com.example.a", "com.example.b", "com.example.c");
        service = host.createService();
        release = host.holdCompiles();
        controller = host.launch();
        home = controller.get();
        host.startRun(home);
    }

    /**
     * Looks the dialog up by its class-name tag; findFragmentByTag gives null when none was added.
     */
    private HomeDialogFragment tapMainButton() {
        home.binding.statusButton.performClick();
        // A list redraw may hold the dialog's transaction until the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return (HomeDialogFragment) home.getSupportFragmentManager().findFragmentByTag(HomeDialogFragment.class.getName());
    }

    /**
     * In these tests the positive button stops the run, the negative one pauses it and the neutral
     * one only closes the dialog.
     */
    private void press(HomeDialogFragment dialog, int button) {
        ((AlertDialog) dialog.dialog).getButton(button).performClick();
    }

    private Notification notification() {
        return shadowOf(host.app.getSystemService(NotificationManager.class)).getNotification(98);
    }

    private String notificationText() {
        return notification().extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
    }

    @Test
    public void stopFromTheDialogShowsTheStoppedState() {
        HomeDialogFragment dialog = tapMainButton();
        assertTrue(dialog.dialog.isShowing());
        // A second tap while the dialog is up must not add another fragment, which the count of 1
        // checks.
        tapMainButton();
        assertEquals(1, home.getSupportFragmentManager().getFragments().size());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Waits on both, since the service state and the screen text change separately.
        host.waitFor(() -> service.currentState == 4 && home.binding.statusButton.getText().toString().equals("Done"));
        assertEquals(4, home.currentStatus);
        assertEquals("Optimization stopped.", home.binding.statusText.getText().toString());
        assertEquals("Optimization stopped.", notificationText());
        assertTrue(service.asyncTask.executor.isShutdown());
    }

    @Test
    public void pauseFromTheDialogShowsThePausedStateAndCloseOnlyCloses() {
        HomeDialogFragment dialog = tapMainButton();
        // Neutral leaves the run going: status stays 2 and no start intent goes to the service.
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, home.currentStatus);
        assertNull(shadowOf(host.app).peekNextStartedService());

        // Negative pauses the run; service and screen both reach 3, and the paused text shows on
        // screen and in the notification.
        press(tapMainButton(), DialogInterface.BUTTON_NEGATIVE);
        host.waitFor(() -> home.binding.statusButton.getText().toString().equals("Resume"));
        assertEquals(3, home.currentStatus);
        assertEquals(3, service.currentState);
        assertEquals("Optimization paused.", home.binding.statusText.getText().toString());
        assertEquals("Optimization paused.", notificationText());
        assertTrue(service.isSetSilent);
    }

    @Test
    public void notificationActionsStopOrPauseOnlyARunningTask() {
        // The pause broadcast acts on the running task; the stop broadcast after it finds the task
        // paused and leaves state 3 unchanged.
        host.app.sendBroadcast(new Intent("action_process_paused"));
        host.waitFor(() -> home.currentStatus == 3);
        assertEquals(3, service.currentState);

        host.app.sendBroadcast(new Intent("force_stop_optimize"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, service.currentState);
        assertEquals(3, home.currentStatus);
    }

    @Test
    public void resumeContinuesWithTheRemainingAppsAndLaterStartsAreSilent() {
        // Marks package a done so the paused run has one fewer package left than its total.
        new ProgressUpdateTask(service, "com.example.a", true).run();
        press(tapMainButton(), DialogInterface.BUTTON_NEGATIVE);
        // The screen's optimizablePackages must have shrunk below totalPackage before resuming, so
        // the resume intent is built from the updated list.
        host.waitFor(() -> service.currentState == 3 && home.optimizablePackages.size() < home.totalPackage);
        int total = home.totalPackage;

        // While paused, the main button resumes by starting the service again: with three
        // installed and a done, the list holds 2 while key_total_package keeps the full 3.
        home.binding.statusButton.performClick();
        Intent resume = shadowOf(host.app).peekNextStartedService();
        assertEquals(new HashSet<>(service.remainPackages), new HashSet<>(resume.getStringArrayListExtra("list_package_compile")));
        assertEquals(total - 1, resume.getStringArrayListExtra("list_package_compile").size());
        assertEquals(total, resume.getIntExtra("key_total_package", 0));
        // key_set_silent is present and false in the resume intent, while the screen's own
        // isSilent is true.
        assertFalse(resume.getBooleanExtra("key_set_silent", true));
        assertEquals(2, home.currentStatus);
        assertTrue(home.isSilent);
        host.waitFor(() -> service.currentState == 2 && service.asyncTask.running);
        Notification running = notification();
        assertEquals("Optimizing apps…", running.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(running.extras.getCharSequence(Notification.EXTRA_BIG_TEXT));
        assertEquals("Pause", running.actions[0].title.toString());
        assertEquals("Stop", running.actions[1].title.toString());

        press(tapMainButton(), DialogInterface.BUTTON_POSITIVE);
        host.waitFor(() -> service.currentState == 4);
        assertTrue(service.isSetSilent);
    }

    @Test
    public void criticalThermalStatusAbortsTheRun() throws Exception {
        // Iterates over a copy so a listener that changes host.thermalListeners during its
        // callback cannot disturb the loop.
        for (IThermalStatusListener listener : new ArrayList<>(host.thermalListeners)) {
            // Status 3 does not stop the run, which stays at state 2; status 4 below ends it with
            // the too-hot text and releases the wake lock.
            listener.onStatusChange(3);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, service.currentState);

        for (IThermalStatusListener listener : new ArrayList<>(host.thermalListeners)) {
            listener.onStatusChange(4);
        }
        host.waitFor(() -> home.currentStatus == 4 && service.asyncTask.executor.isShutdown());
        host.waitFor(() -> notificationText().equals("Optimization stopped: the phone is too hot."));
        assertEquals("Done", home.binding.statusButton.getText().toString());
        assertFalse(service.wakeLock.isHeld());
    }

    @Test
    public void leavingDuringARunKeepsTheServiceAndRemovingTheTaskStopsIt() {
        // Back press finishes the activity but the service keeps going; only onTaskRemoved makes
        // it stop itself.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(home.isFinishing());
        assertFalse(shadowOf(service).isStoppedBySelf());

        service.onTaskRemoved(null);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void doneAfterTheRunStopsTheServiceAndReopensTheHostApp() {
        // Registers a launcher activity for the utility app's package so the package manager can
        // resolve it when Done reopens that app.
        ActivityInfo utility = new ActivityInfo();
        utility.packageName = "com.android.samsung.utilityapp";
        utility.name = "com.android.samsung.utilityapp.Main";
        shadowOf(host.app.getPackageManager()).addOrUpdateActivity(utility);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(host.app.getPackageManager()).addIntentFilterForActivity(new ComponentName(utility.packageName, utility.name), filter);
        // Relaunches as if opened from the service, with is_service_started true.
        Intent fromService = new Intent(home.getIntent()).putExtra("is_service_started", true)
                .putExtra("is_not_start_from_good_guardian_screen", false);
        controller.pause().stop().destroy();
        home = host.launch(fromService).get();
        host.waitFor(() -> home.currentStatus == 2);

        // Releasing the latch lets the held compiles finish, after which the button reads Done.
        release.countDown();
        host.waitFor(() -> home.binding.statusButton.getText().toString().equals("Done"));
        home.binding.statusButton.performClick();
        host.waitFor(() -> shadowOf(service).isStoppedBySelf());
        // After Done the service stops itself and the activity starts the utility app's launcher
        // activity.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("com.android.samsung.utilityapp", next.getComponent().getPackageName());
    }

    @Test
    public void returningDuringARunShowsItsState() {
        // Advances the service by one package and adds it to packageList so the new activity has
        // non-empty progress, remaining list and app list to copy.
        new ProgressUpdateTask(service, "com.example.a", true).run();
        service.packageList.add("com.example.a");
        controller.pause().stop().destroy();
        // A fresh activity with no saved state must take all of this from the service.
        HomeActivity again = host.launch().get();
        host.waitFor(() -> again.currentStatus == 2);
        assertEquals(service.remainPackages, again.optimizablePackages);
        assertEquals(service.progress, again.currentPercent);
        assertEquals(service.totalPackage, again.totalPackage);
        assertEquals(service.packageList, again.adapter.packageNames);
        assertEquals("Stop", again.binding.statusButton.getText().toString());
    }

    @Test
    public void dismissedDialogStaysDismissedAfterRecreation() {
        assertNotNull(tapMainButton());
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved).pause().stop().destroy();
        // The dialog shown before the save is not found once the activity is rebuilt from that
        // saved state.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag(HomeDialogFragment.class.getName()));
    }
}
