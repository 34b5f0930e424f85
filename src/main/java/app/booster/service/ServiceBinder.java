/*
 * Holds its OptimizeService only through a weak reference, so the binder alone does not keep the
 * service reachable, and readers must handle a cleared reference.
 */
package app.booster.service;

import android.os.Binder;

import com.samsung.android.appbooster.provider.OptimizeService;

import java.lang.ref.WeakReference;

public final class ServiceBinder extends Binder {
    public final WeakReference serviceReference;

    public ServiceBinder(OptimizeService service) {
        this.serviceReference = new WeakReference<>(service);
    }
}
