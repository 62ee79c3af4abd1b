/*
 * Contract for a parcelable date-selection source that builds its input view and exposes and sets
 * its current selection. It also has two static helpers, one for an accessibility check and one
 * for keyboard handling across text fields.
 */
package com.pelveno.internal.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.EditText;

import java.util.Collection;

public interface DatePickerContract extends Parcelable {

    static boolean isTouchExplorationEnabled(Context context) {
        // "accessibility" is the accessibility service name, and a missing service counts as touch
        // exploration being off.
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
        return accessibilityManager != null && accessibilityManager.isTouchExplorationEnabled();
    }

    static void attachFocusClearListeners(EditText... editTexts) {
        // An empty call returns here, which also keeps editTexts[0] below in range.
        if (editTexts.length == 0) {
            return;
        }
        // One listener is shared by every field. It hides the keyboard only when no field in the
        // group still has focus, so moving focus between the fields keeps it shown.
        View.OnFocusChangeListener myListener =
            (v, hasFocus) -> {
                for (EditText et : editTexts) {
                    if (et.hasFocus()) {
                        return;
                    }
                }
                KeyboardUtils.hideKeyboard(v, false);
            };

        for (EditText et : editTexts) {
            et.setOnFocusChangeListener(myListener);
        }
        final EditText first = editTexts[0];
        final long delay = 100L;
        Runnable focusFirst = () -> KeyboardUtils.requestFocusAndShowKeyboard(first, false);
        // Focus and the keyboard are requested for the first field 100 ms later through its
        // message queue, rather than at once.
        first.postDelayed(focusFirst, delay);
    }

    View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle, com.google.android.material.datepicker.a config, SelectionListener listener);

    Object getSelection();

    int getThemeResId();

    boolean isFullscreen();

    void setSelection(Object obj);

    Collection getSelectedDays();

    Collection getSelectedRanges();

    int getTitleStringRes(Context context);

    String getTitleText(Context context);

    String getHelperText(Context context);

    void setSelectedDate(long millis);
}
