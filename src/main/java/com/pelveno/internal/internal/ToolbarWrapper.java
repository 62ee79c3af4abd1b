package com.pelveno.internal.internal;

import android.view.Menu;
import android.view.Window;

public interface ToolbarWrapper {

    void collapseActionView();
    void dismissPopupMenus();
    boolean hasExpandedActionView();
    boolean hasOverflowMenu();
    boolean hideOverflowMenu();
    boolean isOverflowMenuShowing();
    void setIcon(int i);
    void setMenu(Menu menu, androidx.appcompat.view.menu.j.a callback);
    void setWindowCallback(Window.Callback callback);
    void setWindowTitle(CharSequence charSequence);
    boolean showOverflowMenu();
}
