package flags;

/**
 * Build-time switches. ibsEnabled sends package compiles through the battery-saver SDK instead of
 * the shell command.
 */
public final class FeatureFlags {
    public static boolean ibsEnabled = true;

    private FeatureFlags() {
    }
}
