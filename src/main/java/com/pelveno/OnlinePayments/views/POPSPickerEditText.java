/*
 * An input field for picker-style values that can redirect focus and translate autofill data.
 * clearFocus hands focus to the view set through setFocustheif instead of clearing it. When an
 * autofill map is set, autofill shows the mapped display text for the incoming value rather than
 * the raw value.
 */
package com.pelveno.OnlinePayments.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.autofill.AutofillValue;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

public class POPSPickerEditText extends TextInputEditText {
    HashMap<String, String> mAutofillMap = null;
    private View mThief;

    public POPSPickerEditText(Context context) {
        super(context);
    }

    public POPSPickerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public POPSPickerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * super.clearFocus is never called, so with no focus target set this does nothing and the
     * field keeps focus.
     */
    @Override
    public void clearFocus() {
        if (mThief != null) mThief.requestFocus();
    }

    @Override
    public void autofill(AutofillValue value) {
        // An autofilled key absent from the map leaves the field empty; for example, a map of CA
        // to California shows California for CA and an empty field for TX.
        if (mAutofillMap != null) {
            String nameEnumString = value.getTextValue().toString();
            String display_val = mAutofillMap.getOrDefault(nameEnumString, "");
            this.setText(display_val, TextView.BufferType.NORMAL);
            return;
        }
        super.autofill(value);
    }

    public void setAutofillMap(HashMap<String, String> autofillMap) {
        mAutofillMap = autofillMap;
    }

    public void setFocustheif(View focustheif) {
        this.mThief = focustheif;
    }
}
