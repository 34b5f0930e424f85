package com.samsung.android.appbooster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IThermalService;
import android.os.IThermalStatusListener;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.samsung.android.appbooster.app.presentation.home.HomeActivity;
import com.samsung.android.appbooster.provider.OptimizeService;
import com.samsung.android.ibs.IntelligentBatterySaver;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import constants.AppConstants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;
import org.robolectric.util.ReflectionHelpers;

/**
 * The system's part for tests and the example: installed and recently used apps, the thermal
 * service, and OptimizeService created in process and handed to whoever binds or starts it.
 */
public final class AppHost {
    public final Application app = RuntimeEnvironment.getApplication();
    public final SharedPreferences prefs = app.getSharedPreferences("app_booster_preference", 0);
    public final List<IThermalStatusListener> thermalListeners = new ArrayList<>();
    public ServiceController<OptimizeService> service;

    public AppHost() {
        // Frames come only as the clock advances, so the scan's endless animations can run.
        ShadowChoreographer.setPaused(true);
        // A fresh broadcaster, so receivers of an earlier test's screens hear nothing.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        IThermalService thermal = (IThermalService) Proxy.newProxyInstance(IThermalService.class.getClassLoader(),
                new Class<?>[] {IThermalService.class}, (proxy, method, args) -> {
                    if (method.getName().equals("registerThermalStatusListener")) {
                        return thermalListeners.add((IThermalStatusListener) args[0]);
                    }
                    return method.getName().equals("unregisterThermalStatusListener") && thermalListeners.remove(args[0]);
                });
        ReflectionHelpers.setField(app.getSystemService(PowerManager.class), "mThermalService", thermal);
    }

    public AppHost install(String... packages) {
        for (String pkg : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        return this;
    }

    /** Marks the packages as used a day ago. */
    public AppHost markRecent(String... packages) {
        long now = System.currentTimeMillis();
        for (String pkg : packages) {
            shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                    UsageStatsBuilder.newBuilder().setPackageName(pkg).setFirstTimeStamp(now - 86400000L).setLastTimeStamp(now).build());
        }
        return this;
    }

    /** Creates OptimizeService; bindService then delivers its binder. */
    public OptimizeService createService() {
        service = Robolectric.buildService(OptimizeService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OptimizeService.class), service.get().onBind(null));
        return service.get();
    }

    /**
     * Delivers the intents the app started OptimizeService with, as the system would. Robolectric
     * lists bindService intents among them too; those carry no extras and start nothing.
     */
    public void relayStarts() {
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getExtras() != null) {
                service.withIntent(started).startCommand(0, 1);
            }
        }
    }

    public ActivityController<HomeActivity> launch() {
        return launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public ActivityController<HomeActivity> launch(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup();
    }

    /** Makes each compile wait until release counts down, so that a run stays going. */
    public CountDownLatch holdCompiles() {
        CountDownLatch release = new CountDownLatch(1);
        AppConstants.ibsHolder.ibs = new IntelligentBatterySaver(app) {
            @Override
            public int dexoptPackage(String packageName) {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return 0;
                }
                return super.dexoptPackage(packageName);
            }
        };
        return release;
    }

    /** Scans, taps the main button and waits until the service runs the optimization. */
    public void startRun(HomeActivity home) {
        scanned(home);
        home.binding.statusButton.performClick();
        waitFor(() -> service.get().asyncTask != null && service.get().asyncTask.running);
    }

    /** Runs the main looper and relays service starts until done, for at most 30 s of waiting. */
    public void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            if (service != null) {
                relayStarts();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Waits until the scan result is on the home screen. */
    public void scanned(HomeActivity home) {
        waitFor(() -> home.currentStatus == 1
                && home.binding.compilingLayout.compilingContainer.getVisibility() == View.VISIBLE);
    }
}
