package menuview;

import android.view.View;

import menu.MenuModel;

/**
 * Presents a menu in menuView; overflowPopup is the shown overflow, pendingOpen the posted open.
 */
public final class MenuPresenter {
    public MenuModel menu;
    public View menuView;
    public PopupHelper overflowPopup;
    public Object pendingOpen;
}
