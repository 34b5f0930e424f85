package menu;

/**
 * Told when a menu changes mode.
 */
public interface MenuCallback {
    void onModeChange(MenuModel menu);
}
