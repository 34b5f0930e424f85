package task;

import android.os.PowerManager;

import app.booster.service.ThermalStatusListener;

import com.samsung.android.appbooster.provider.OptimizeService;

import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * One optimization run: OptimizeService schedules a compile job per package on executor, and the
 * thermal listener aborts the run when the device gets too hot.
 */
public final class OptimizeTask {
    public ScheduledExecutorService executor;
    public final HashSet packages;
    public final OptimizeService service;
    public final ThermalStatusListener listener;
    public final ExecutorService listenerExecutor;
    public final PowerManager powerManager;
    public boolean running;

    public OptimizeTask(HashSet packages, OptimizeService service, PowerManager powerManager) {
        this.packages = packages;
        this.service = service;
        this.powerManager = powerManager;
        this.listener = new ThermalStatusListener(this);
        this.listenerExecutor = Executors.newSingleThreadExecutor();
    }

    /**
     * Interrupts the compile jobs, so none of them reports progress afterwards, and drops the
     * thermal listener.
     */
    public final void cancel() {
        if (this.executor != null) {
            this.executor.shutdownNow();
        }
        if (this.running) {
            this.powerManager.removeThermalStatusListener(this.listener);
        }
        this.listenerExecutor.shutdown();
        this.running = false;
    }
}
