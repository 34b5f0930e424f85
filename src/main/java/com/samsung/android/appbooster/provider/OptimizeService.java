/*
 * Runs a foreground optimization pass over a set of package names, driven by start intents.
 * onCreate builds the progress notification, its pause and force-stop broadcasts, a wake lock and
 * the receivers. onStartCommand then either force-stops a live run (state 3 or 4) or, when no
 * state extra is given, schedules one job per remaining package on a three-thread pool. While a
 * run is live, a 400 ms timer and a handler keep progress current, and the wake lock stays held.
 * forceStopService, onDestroy and onTaskRemoved undo that state, and they share cancelTimer so the
 * timer is torn down the same way on every path.
 */
package com.samsung.android.appbooster.provider;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.appbooster.app.presentation.home.HomeActivity;
import com.samsung.android.ibs.IntelligentBatterySaver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.work.DispatchRunnable;

import app.booster.service.ListProgressTask;
import app.booster.service.NotificationUpdater;
import app.booster.service.OptimizeActionReceiver;
import app.booster.service.ProgressHandler;
import app.booster.service.ServiceBinder;
import app.booster.service.ThermalStatusListener;

import task.OptimizeTask;

import constants.AppConstants;

import flags.FeatureFlags;

import logging.AppBoosterLog;

public class OptimizeService extends Service {
    public static final int STATE_IDLE;

    static {
        STATE_IDLE = 0;
    }

    public OptimizeTask asyncTask;

    /**
     * Comes from the "key_force_stop_service" extra. It is -1 when that extra is absent, which
     * starts a run; 3 or 4 ends a live run, and 4 marks a full stop rather than a pause; 2 is set
     * once a run starts.
     */
    public int currentState;
    public NotificationCompat.Builder notificationBuilder;

    public boolean isServiceStarted = false;
    public boolean isNotStartFromGoodGuardianScreen;
    public boolean isSetSilent;
    public NotificationManager notificationManager;
    public PendingIntent pausedPendingIntent;
    public ProgressHandler uiHandler;
    public int progress;

    public int totalPackage;

    public String statusText = "";
    public Timer timer;

    public long startTime;

    public PowerManager.WakeLock wakeLock;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ServiceBinder binder = new ServiceBinder(this);

    public final ArrayList packageList = new ArrayList();

    /**
     * The packages still to process. It is replaced by the incoming list on each start, handed to
     * the new task as its work set, and sent back to the UI when a run is stopped or paused.
     */
    public HashSet remainPackages = new HashSet();


    public final OptimizeActionReceiver forceStopReceiver = new OptimizeActionReceiver(this, 0);

    public final OptimizeActionReceiver stopServiceReceiver = new OptimizeActionReceiver(this, 1);

    public PendingIntent forceStopPendingIntent;

    public PendingIntent activityPendingIntent;

    /**
     * Cancelling, purging and then nulling the field makes repeat calls no-ops, so every stop path
     * and every restart can call this without checking state first.
     */
    public final void cancelTimer() {
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
    }

    /**
     * Callers only reach this while the task is live, because onStartCommand checks that before
     * calling. The task is cancelled and the wake lock released before any UI update, so nothing
     * keeps the CPU awake after the stop.
     */
    public final void forceStopService() {
        Intent intent;
        AppBoosterLog.info("AppBoosterOptimizeService", "forceStopService with state : " + this.currentState);
        this.asyncTask.cancel();
        cancelTimer();
        if (this.wakeLock.isHeld()) {
            this.wakeLock.release();
        }
        // State 4 is a full stop: the notification gets the stop text and the UI hears
        // "force_stop_optimize_ui". Any other state is treated as a pause and posts the paused
        // text with updater mode 0.
        if (this.currentState == 4) {
            updateNotificationText("");
            intent = new Intent("force_stop_optimize_ui");
        } else {
            String string = getString(2131820755);
            SpannableString spannableString = new SpannableString(string);
            spannableString.setSpan(new StyleSpan(1), 0, string.length() - 1, 33);
            // Pending progress messages are cleared first so a late progress update cannot
            // overwrite the paused text posted 50 ms later.
            this.uiHandler.removeCallbacksAndMessages(null);
            this.uiHandler.postDelayed(new NotificationUpdater(this, spannableString, 0), 50L);
            intent = new Intent("action_process_paused_ui");
        }
        stopForeground(2);
        // The remaining set goes with either broadcast, so the screen that receives it can offer
        // to resume with exactly the packages not yet done.
        intent.putExtra("key_list_package_optimizable", this.remainPackages);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * The text depends only on whether reason equals "THERMAL_STATUS_CRITICAL"; any other value,
     * including the "" passed by forceStopService, picks the other string.
     */
    public final void updateNotificationText(String reason) {
        this.uiHandler.removeCallbacksAndMessages(null);
        String string = getString("THERMAL_STATUS_CRITICAL".equals(reason) ? 2131820747 : 2131820837);
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new StyleSpan(1), 0, string.length() - 1, 33);
        this.uiHandler.postDelayed(new NotificationUpdater(this, spannableString, 1), 50L);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        AppBoosterLog.info("AppBoosterOptimizeService", "onCreate");
        Intent homeIntent = new Intent(this, HomeActivity.class);
        homeIntent.setFlags(603979776);
        // This intent only opens the home screen. onStartCommand replaces the field on the first
        // start with one that also carries the launch extras.
        this.activityPendingIntent = PendingIntent.getActivity(this, 0, homeIntent, 201326592);
        AppBoosterLog.info("AppBoosterOptimizeService", "createNotify");
        this.notificationManager = (NotificationManager) getSystemService("notification");
        // The service always posts under id 98, the same id used for startForeground, so this
        // clears any notification left by an earlier instance.
        this.notificationManager.cancel(98);
        Intent intent = new Intent("force_stop_optimize");
        this.forceStopPendingIntent = PendingIntent.getBroadcast(this, 0, intent, 201326592);
        this.pausedPendingIntent = PendingIntent.getBroadcast(this, 0, new Intent("action_process_paused"), 201326592);
        NotificationChannel notificationChannel = new NotificationChannel("OPTIMIZE_PROGRESS_CHANEL", getString(2131820738), 3);
        notificationChannel.setShowBadge(false);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "OPTIMIZE_PROGRESS_CHANEL");
        notificationBuilder.setSmallIcon(2131230796);
        notificationBuilder.setContentText(getString(2131820742));
        notificationBuilder.setContentIntent(this.activityPendingIntent);
        notificationBuilder.setOnlyAlertOnce(true);
        this.notificationBuilder = notificationBuilder;
        // The two action buttons fire the "action_process_paused" and "force_stop_optimize"
        // broadcasts. Both are caught by forceStopReceiver, which is registered for those two
        // actions further down.
        notificationBuilder.addAction(0, getString(2131820741), this.pausedPendingIntent);
        this.notificationBuilder.addAction(0, getString(2131820743), this.forceStopPendingIntent);
        this.notificationManager.createNotificationChannel(notificationChannel);
        // The wake lock is created here but held only between the start of a run and its cancel,
        // stop or destroy.
        this.wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(1, "AppBoosterOptimizeService");
        this.uiHandler = new ProgressHandler(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("force_stop_optimize");
        intentFilter.addAction("action_process_paused");
        int sdkInt = Build.VERSION.SDK_INT;
        OptimizeActionReceiver optimizeActionReceiver = this.forceStopReceiver;
        if (sdkInt >= 34) {
            registerReceiver(optimizeActionReceiver, intentFilter, 4);
        } else {
            registerReceiver(optimizeActionReceiver, intentFilter);
        }
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("key_stop_service");
        // Stop requests from inside the app come through LocalBroadcastManager, separate from the
        // notification actions that arrive as system broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.stopServiceReceiver, intentFilter2);
    }

    @Override
    public final void onDestroy() {
        AppBoosterLog.info("AppBoosterOptimizeService", "onDestroy");
        super.onDestroy();
        OptimizeTask asyncTask = this.asyncTask;
        // The task is cancelled, and the wake lock released, only when its executor is still live.
        // A run that never started or already shut down needs neither.
        if (asyncTask != null && asyncTask.executor != null && !((ScheduledExecutorService) asyncTask.executor).isShutdown()) {
            AppBoosterLog.info("AppBoosterOptimizeService", "onDestroy cancel asyncTask");
            this.asyncTask.cancel();
            if (this.wakeLock.isHeld()) {
                this.wakeLock.release();
            }
        }
        cancelTimer();
        NotificationManager notificationManager = this.notificationManager;
        if (notificationManager != null) {
            notificationManager.cancel(98);
            this.uiHandler.removeCallbacksAndMessages(null);
        }
        // Both receivers are registered unconditionally in onCreate, so unregistering them here
        // keeps the pair balanced.
        unregisterReceiver(this.forceStopReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.stopServiceReceiver);
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is read without a null check. Each call overwrites the state and the silent
        // flag, so the last start intent decides both.
        this.currentState = intent.getIntExtra("key_force_stop_service", -1);
        this.isSetSilent = intent.getBooleanExtra("key_set_silent", false);
        // The launch extras are fixed on the first start only. Later starts keep the same
        // home-screen intent even if their extras differ.
        if (!this.isServiceStarted) {
            this.isServiceStarted = true;
            this.isNotStartFromGoodGuardianScreen = intent.getBooleanExtra("is_not_start_from_good_guardian_screen", true);
            Intent intent2 = new Intent(this, HomeActivity.class);
            intent2.putExtra("is_not_start_from_good_guardian_screen", this.isNotStartFromGoodGuardianScreen);
            intent2.putExtra("is_service_started", this.isServiceStarted);
            this.activityPendingIntent = PendingIntent.getActivity(this, 0, intent2, 201326592);
        }
        AppBoosterLog.info("AppBoosterOptimizeService", "onStartCommand  currentState: " + this.currentState + " isSetSilent : " + this.isSetSilent);
        int sdkInt = Build.VERSION.SDK_INT;
        NotificationCompat.Builder notificationBuilder = this.notificationBuilder;
        notificationBuilder.setSilent(this.isSetSilent);
        // startForeground runs on every call, before any branch, so the service is in the
        // foreground even when the call only stops a run or does nothing.
        Notification build = notificationBuilder.build();
        if (sdkInt >= 34) {
            startForeground(98, build, 1073741824);
        } else {
            startForeground(98, build);
        }
        OptimizeTask asyncTask = this.asyncTask;
        boolean isRunning = true;
        // A run counts as live only if a task exists and its scheduled executor exists and is not
        // shut down. The checks short-circuit in that order, so a null task or executor is never
        // dereferenced.
        if (asyncTask == null || asyncTask.executor == null || ((ScheduledExecutorService) asyncTask.executor).isShutdown()) {
            isRunning = false;
        }
        if (isRunning && (this.currentState == 3 || this.currentState == 4)) {
            AppBoosterLog.info("AppBoosterOptimizeService", "receive intent KEY_EXTRA_FORCE_STOP_SERVICE with state: " + this.currentState);
            forceStopService();
            return 2;
        }
        // Any other state, or a state 3 or 4 arriving when nothing is live, falls through to
        // return without side effects beyond the foreground notification.
        if (this.currentState == -1) {
            this.totalPackage = intent.getIntExtra("key_total_package", 0);
            ArrayList stringArrayListExtra = intent.getStringArrayListExtra("list_package_compile");
            if (stringArrayListExtra != null) {
                this.remainPackages = new HashSet(stringArrayListExtra);
            }
            AppBoosterLog.info("AppBoosterOptimizeService", "onStartCommand - remain package : " + this.remainPackages.size());
            // An empty or missing package list leaves the service in the foreground without
            // starting a task.
            if (!this.remainPackages.isEmpty()) {
                AppBoosterLog.info("AppBoosterOptimizeService", "startForeground service ");
                this.currentState = 2;
                // A run still going is ended first, so that only one task and one wake lock hold
                // remain.
                if (isRunning) {
                    this.asyncTask.cancel();
                    if (this.wakeLock.isHeld()) {
                        this.wakeLock.release();
                    }
                }
                HashSet hashSet = this.remainPackages;
                PowerManager powerManager = (PowerManager) getApplicationContext().getSystemService("power");
                OptimizeTask asyncTask2 = new OptimizeTask(hashSet, this, powerManager);
                this.asyncTask = asyncTask2;
                // A fresh task normally has no live executor, so the else branch does the
                // scheduling. If its executor is already running, it is shut down instead, and no
                // jobs are scheduled.
                if (asyncTask2.executor != null && !((ScheduledExecutorService) asyncTask2.executor).isShutdown()) {
                    ((ScheduledExecutorService) asyncTask2.executor).shutdownNow();
                } else {
                    // Stagger the package jobs only when a recent enough battery saver is present
                    IntelligentBatterySaver batterySaver;
                    int delayStep;
                    // With the battery saver present at version 109 or later, each package starts
                    // 100 ms after the previous one. Three packages are scheduled at 0, 100 and
                    // 200 ms. Otherwise all of them are scheduled at 0 and the three threads take
                    // them as they free up.
                    if (FeatureFlags.ibsEnabled && (batterySaver = (IntelligentBatterySaver) AppConstants.ibsHolder.ibs) != null && batterySaver.getVersionCode() >= 109) {
                        delayStep = 100;
                    } else {
                        delayStep = 0;
                    }
                    asyncTask2.executor = Executors.newScheduledThreadPool(3);
                    long delay = 0;
                    for (String packageName : (HashSet<String>) asyncTask2.packages) {
                        ((ScheduledExecutorService) asyncTask2.executor).schedule(new DispatchRunnable(packageName, (OptimizeService) asyncTask2.service, 8, false), delay, TimeUnit.MILLISECONDS);
                        delay += delayStep;
                    }
                    ThermalStatusListener thermalStatusListener = (ThermalStatusListener) asyncTask2.listener;
                    ((PowerManager) asyncTask2.powerManager).addThermalStatusListener((ExecutorService) asyncTask2.listenerExecutor, thermalStatusListener);
                    asyncTask2.running = true;
                }
                // The wake lock is acquired only after scheduling. Every live run therefore holds
                // exactly one acquisition, and each cancel path releases it.
                this.startTime = System.currentTimeMillis();
                this.wakeLock.acquire();
                // Any earlier timer is cancelled first so two progress tasks never tick at once.
                // The new one fires immediately and then every 400 ms.
                cancelTimer();
                Timer timer = new Timer();
                this.timer = timer;
                timer.schedule(new ListProgressTask(this), 0L, 400L);
                int currentProgress = this.progress;
                ProgressHandler progressHandler = this.uiHandler;
                if (progressHandler != null) {
                    progressHandler.removeCallbacksAndMessages(null);
                }
                // Message 100 carries the last known progress in arg1. It is sent after clearing
                // queued messages, so the notification starts from that value rather than from a
                // stale update.
                this.uiHandler.sendMessageDelayed(this.uiHandler.obtainMessage(100, currentProgress, 0), 50L);
            }
        }
        return 2;
    }

    @Override
    public final void onTaskRemoved(Intent intent) {
        // Removing the app's task stops the timer and foreground state right away. stopSelf then
        // asks the system to stop the service, and the task, wake lock and receivers are released
        // in onDestroy.
        AppBoosterLog.info("AppBoosterOptimizeService", "onTaskRemoved");
        cancelTimer();
        stopForeground(true);
        stopSelf();
        super.onTaskRemoved(intent);
    }
}
