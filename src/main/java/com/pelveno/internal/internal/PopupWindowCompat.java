/*
 * Static pass-throughs to PopupWindow. The overlap-anchor and window-layout-type setters go
 * through the nested PopupWindowImpl. showAsDropDown calls the popup directly through its gravity
 * overload. No platform version is checked, so each call runs the PopupWindow method as is.
 */
package com.pelveno.internal.internal;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A class that wraps {@link PopupWindow} for compatibility.
 */
public abstract class PopupWindowCompat {

    public static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
        PopupWindowImpl.setOverlapAnchor(popupWindow, overlapAnchor);
    }

    public static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
        PopupWindowImpl.setWindowLayoutType(popupWindow, layoutType);
    }

    public static void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff,
                                      int gravity) {
        // xoff and yoff are pixel offsets from the anchor, and gravity chooses which edge of the
        // anchor the popup lines up with.
        popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    static abstract class PopupWindowImpl {
        static void setOverlapAnchor(PopupWindow popupWindow, boolean overlapAnchor) {
            popupWindow.setOverlapAnchor(overlapAnchor);
        }

        static void setWindowLayoutType(PopupWindow popupWindow, int layoutType) {
            popupWindow.setWindowLayoutType(layoutType);
        }
    }
}
