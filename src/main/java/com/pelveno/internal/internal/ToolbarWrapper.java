/*
 * Contract for a toolbar covering action-view collapse, showing and hiding the overflow menu and
 * reading its state, popup dismissal, the icon, a menu with its presenter callback, and the window
 * callback and title.
 */
package com.pelveno.internal.internal;

import android.view.Menu;
import android.view.Window;

import androidx.appcompat.view.menu.MenuPresenter;

public interface ToolbarWrapper {

    void collapseActionView();
    void dismissPopupMenus();
    boolean hasExpandedActionView();
    boolean hasOverflowMenu();
    boolean hideOverflowMenu();
    boolean isOverflowMenuShowing();
    void setIcon(int i);
    void setMenu(Menu menu, MenuPresenter.Callback callback);
    void setWindowCallback(Window.Callback callback);
    void setWindowTitle(CharSequence charSequence);
    boolean showOverflowMenu();
}
