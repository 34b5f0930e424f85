package ibs;

/**
 * The battery-saver SDK instance, or null when it could not be created.
 */
public final class IbsHolder {
    public Object ibs;
}
