package menu;

/**
 * A menu; callback is told about its mode changes.
 */
public final class MenuModel {
    public MenuCallback callback;
}
