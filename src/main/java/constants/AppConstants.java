package constants;

import ibs.IbsHolder;

/**
 * App-wide holder of the battery-saver SDK, published by the Application when the flag is on.
 */
public final class AppConstants {
    public static IbsHolder ibsHolder;

    private AppConstants() {
    }
}
