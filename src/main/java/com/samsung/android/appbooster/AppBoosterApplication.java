/*
 * Runs once at process start to set up shared app-wide state and background work: an AppContext
 * wrapper is published through ContextHolder, diagnostic reporting is set up, an IbsHolder is
 * stored in AppConstants when FeatureFlags.ibsEnabled is set, and a weekly WorkManager job is
 * enqueued. Each stage has its own try/catch, so a failure in one is logged and the later stages
 * still run.
 */
package com.samsung.android.appbooster;

import appcontext.AppContext;

import workdata.ContextHolder;

import actionbar.BoosterActionBar;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.ExistingWorkPolicy;
import androidx.work.impl.WorkContinuationImpl;

import com.samsung.android.ibs.IntelligentBatterySaver;

import ibs.IbsHolder;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import constants.AppConstants;

import flags.FeatureFlags;

import logging.AppBoosterLog;

import androidx.work.PeriodicWorkRequest;

import androidx.work.impl.WorkManagerImpl;

public class AppBoosterApplication extends Application implements Configuration.Provider {

    @Override
    public final void onCreate() {
        super.onCreate();
        ContextHolder.appBoosterContext = new AppContext(this);

        AppBoosterLog.debug("GG-DiagMonLog", "setUp : " + getPackageName());
        // Error is caught as well as Exception so that a missing or broken diagnostics library
        // cannot crash application startup.
        try {
            BoosterActionBar.setUpDiagMon(this);
            BoosterActionBar.registerDiagMon(this);
        } catch (Exception e) {
            AppBoosterLog.error("GG-DiagMonLog", " setup exception " + e);
        } catch (Error e) {
            AppBoosterLog.error("GG-DiagMonLog", " setup error " + e);
        }

        if (FeatureFlags.ibsEnabled) {
            IbsHolder ibsHolder = new IbsHolder();
            // ibs stays null if loading fails, and the holder is still published below, so readers
            // of AppConstants.ibsHolder must handle a null ibs.
            ibsHolder.ibs = null;
            try {
                // The IBS SDK is only created when its shared library can be loaded
                boolean canAccessSharedLibrary = true;
                try {
                    // Class.forName checks that the class can be loaded before it is constructed;
                    // the nested catch turns a failed check into a logged skip instead of a thrown
                    // exception.
                    Class.forName("com.samsung.android.ibs.IntelligentBatterySaver");
                } catch (Exception e) {
                    AppBoosterLog.error("IBSHelper", "canAccessSharedLibrary Exception. : " + e);
                    canAccessSharedLibrary = false;
                }
                if (canAccessSharedLibrary) {
                    ibsHolder.ibs = new IntelligentBatterySaver(this);
                }
            } catch (Exception e) {
                AppBoosterLog.error("IBSHelper", "fail initIbsSDK " + e);
            }

            AppConstants.ibsHolder = ibsHolder;
        }

        Context context = getApplicationContext();
        Intrinsics.checkNotNullParameter(context, "context");

        try {
            // Repeats every 7 days, with the first run delayed by one hour below.
            PeriodicWorkRequest.Builder work = new PeriodicWorkRequest.Builder(WeeklyWorker.class, 7, TimeUnit.DAYS);
            TimeUnit timeUnit = TimeUnit.HOURS;
            Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
            work.setInitialDelay(1, timeUnit);
            // Checks that the current time in milliseconds plus the one-hour delay still fits in a
            // long; otherwise the IllegalArgumentException is thrown and the outer handler only
            // logs it.
            if (Long.MAX_VALUE - System.currentTimeMillis() > timeUnit.toMillis(1)) {
                work.addTag("GG.AB.Weekly.worker");
                PeriodicWorkRequest workRequest = (PeriodicWorkRequest) work.build();
                Context context1 = context.getApplicationContext();
                WorkManagerImpl wm = WorkManagerImpl.getInstance(context1);
                List<PeriodicWorkRequest> list = Collections.singletonList(workRequest);
                // Enqueued as unique work named "GG.AB.Weekly.worker"; with KEEP, an existing job
                // of that name is left in place and this request is dropped, so relaunching the
                // app does not reset the weekly schedule.
                new WorkContinuationImpl(wm, "GG.AB.Weekly.worker", ExistingWorkPolicy.KEEP, list).enqueue();
            } else {
                throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
            }
        } catch (Exception e) {
            AppBoosterLog.error("GG.WeeklyWorkManager", e.toString());
        }

    }

    /**
     * WorkManager initialises on demand from this configuration.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

}
