/*
 * discoverComponents reads a Bundle whose keys are class names. It keeps the keys whose value
 * equals a string resource and whose class is an Initializer, then initializes each one.
 * initComponent builds a component through its no-argument constructor and initializes its
 * dependencies first by recursion. It then calls create with the application context and caches
 * the result by class. The set passed down the recursion holds classes still being built, which
 * catches cycles, and the instances map keeps any class from being created twice.
 */
package app.init;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

/**
 * Lazily created singleton. It creates the Initializer components listed in a Bundle and caches each one's
 * result by class.
 */
public final class AppInitializer {

    public static final Object lock = new Object();
    /**
     * volatile lets the double-checked locking in getInstance see a fully built object; the first
     * caller's context fixes appContext.
     */
    public static volatile AppInitializer instance;

    public final HashMap instances;
    /**
     * Only grows across discoverComponents calls, so components already handled are looked up
     * again and return their cached result.
     */
    public final HashSet components;
    public final Context appContext;

    public AppInitializer(Context context) {
        this.appContext = context.getApplicationContext();
        this.components = new HashSet();
        this.instances = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    public final void discoverComponents(Bundle bundle) {
        String initPrefix = appContext.getString(2131820574);
        if (bundle != null) {
            try {
                HashSet initialized = new HashSet();
                for (String componentName : bundle.keySet()) {
                    // Bundle.getString returns the null default for missing or non-String values,
                    // so such entries never match.
                    if (initPrefix.equals(bundle.getString(componentName, null))) {
                        Class componentCls = Class.forName(componentName);
                        if (Initializer.class.isAssignableFrom(componentCls)) {
                            components.add(componentCls);
                        }
                    }
                }
                for (Class componentCls : (HashSet<Class>) components)
                    initComponent(componentCls, initialized);
            } catch (ClassNotFoundException e) {
                // One unknown class name aborts the whole call before any component of this bundle
                // is initialized.
                throw new StartupException(e);
            }
        }
    }

    public final Object initComponent(Class componentCls, HashSet initialized) {
        boolean tracing = androidx.tracing.Trace.isEnabled();
        try {
            if (tracing) {
                androidx.tracing.Trace.beginSection(componentCls.getSimpleName());
            }
            // [a, b, ..]内部循环依赖, 抛出这个异常
            if (initialized.contains(componentCls)) {
                // Example: A depends on B and B on A; A enters the set, then B, then B's
                // dependency A is found here.
                throw new IllegalStateException("Cannot initialize " + componentCls.getName() + ". Cycle detected.");
            }
            Object object;
            if (!instances.containsKey(componentCls)) {
                initialized.add(componentCls);
                try {
                    // 获取初始化器对象
                    Initializer component = (Initializer) componentCls.getDeclaredConstructor().newInstance();
                    // 如果包含依赖，则加载其依赖的初始化器, componentCls, 为当前要初始化的对象, 例如: cl, 依赖的是 [e, f, g]
                    List dependencies = component.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class clazz : (List<Class>) dependencies) {
                            // 检查需要初始化的对象是否存在, 例如先加载 [e, f, g]
                            if (!instances.containsKey(clazz)) {
                                initComponent(clazz, initialized);
                            }
                        }
                    }
                    // 初始化自身组件, 例如: 正式加载 cl
                    object = component.create(appContext);
                    // The class leaves the in-progress set only after create succeeds, and its
                    // result is cached right after.
                    initialized.remove(componentCls);
                    instances.put(componentCls, object);
                } catch (Throwable e) {
                    // Failures from the constructor, from dependencies or from create are wrapped in
                    // StartupException, so a cycle found in a dependency also arrives wrapped.
                    throw new StartupException(e);
                }
            } else {
                object = instances.get(componentCls);
            }
            return object;
        } finally {
            Trace.endSection();
        }
    }
}
