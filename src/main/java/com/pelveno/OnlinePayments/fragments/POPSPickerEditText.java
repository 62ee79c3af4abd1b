/*
 * Text input field that can rewrite autofilled text through a lookup table before display and can
 * redirect focus requests to another view. Both behaviours are switched on by setters that may be
 * called at any time; each takes effect on the next autofill or clearFocus call.
 */
package com.pelveno.OnlinePayments.fragments;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.autofill.AutofillValue;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

public class POPSPickerEditText extends TextInputEditText {
    private View  mThief;
    /**
     * Null keeps the platform's normal autofill; a non-null map makes each autofilled text a
     * lookup key.
     */
    HashMap<String, String> mAutofillMap = null;

    public POPSPickerEditText(Context context) {
        super(context);

    }

    public POPSPickerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public POPSPickerEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void autofill(AutofillValue value){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || mAutofillMap == null) {
            super.autofill(value);
        }else{
            // Translate the autofilled text through the map before showing it
            String key = value.getTextValue().toString();
            // Text absent from the map leaves the field blank, e.g. autofilled "abc" with no "abc"
            // key.
            String val = mAutofillMap.getOrDefault(key,"");
            setText(val, TextView.BufferType.NORMAL);
        }
    }

    public void setAutofillMap(HashMap<String, String> value){
        mAutofillMap = value;
    }

    public void setFocustheif(View thief){
        mThief=thief;
    }

    @Override
    public void clearFocus() {
        // Hand focus to the configured view instead of clearing it
        if(null!=mThief) {
            // With no view set, the call does nothing and focus stays on this field.
            mThief.requestFocus();
        }
    }

}
