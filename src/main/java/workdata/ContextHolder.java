/*
 * Static holder for the app-wide AppContext, null until set.
 */
package workdata;

import appcontext.AppContext;

/**
 * Set once in AppBoosterApplication.onCreate.
 */
public final class ContextHolder {
    public static AppContext appBoosterContext;

    private ContextHolder() {
    }
}
