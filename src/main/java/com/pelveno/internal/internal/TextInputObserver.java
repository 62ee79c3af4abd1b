/*
 * Classifies each text change into an input mode and notifies java.util.Observable observers with
 * a TextInputEvent that carries the uptime, the input id and the mode. All the logic is in
 * onTextChanged. It extracts the inserted text and compares multi-character insertions with the
 * first clipboard item to tell a paste from other bulk input. Otherwise it picks a code for a
 * space, a deletion, an uppercase letter or anything else. A suppressed observer still notifies,
 * but it always reports mode 0.
 */
package com.pelveno.internal.internal;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.Observable;

/**
 * TextInputObserver.java
 * <p>
 * Listens and observes text input.
 */
class TextInputObserver extends Observable implements TextWatcher {

    private int previousLength = 0;

    private boolean fromClipboard = false;

    private boolean typed = false;

    private final Context context;

    private final int inputId;

    private boolean suppressed;

    /*package*/ TextInputObserver(Context context, int inputId, boolean suppressed) {
        this.context = context;
        this.inputId = inputId;
        this.suppressed = suppressed;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            fromClipboard = false;
            typed = false;

            String insert = "";
            // The end is clamped to the text length. For example, length 5, start 3 and count 4
            // give the characters at 3 and 4. Any failure leaves insert empty.
            if (count > 0 && start >= 0) {
                try {
                    if (start < s.length()) {
                        int end = Math.min(start + count, s.length());
                        insert = s.subSequence(start, end).toString();
                    }
                } catch (Exception e) {
                    // do nothing
                }
            }

            int inputMode;

            // When several characters are inserted at once, the inserted text is compared
            // with the clipboard text to tell a clipboard paste from other input.
            if (count > 1) {
                CharSequence clipboardText = null;
                ClipboardManager manager = (ClipboardManager) context.getSystemService(
                        PrefKeyResolver.resolve("")
                );
                if (manager != null && manager.hasPrimaryClip()) {
                    ClipData clipData = manager.getPrimaryClip();
                    if (clipData != null && clipData.getItemCount() > 0) {
                        clipboardText = clipData.getItemAt(0).getText();
                    }
                }

                if (clipboardText != null && insert.equals(clipboardText.toString())) {
                    this.fromClipboard = true;
                } else {
                    this.typed = true;
                }
                // This branch always sets exactly one of fromClipboard or typed, so -1 is always
                // replaced by 1 or 2 below.
                inputMode = -1;
            } else if (count == 1 && " ".equals(insert)) {
                inputMode = 3;
            } else if (before >= 1) { // something was deleted
                inputMode = 4;
            } else if (count == 1 && insert.length() > 0 && Character.isUpperCase(insert.charAt(0))) {
                inputMode = 5;
            } else {
                inputMode = 0;
            }

            if (fromClipboard) {
                inputMode = 1;
            } else if (typed) {
                inputMode = 2;
            }

            // Suppression overrides every mode, including the paste detection above.
            if(this.suppressed) {
                inputMode = 0;
            }

            // Required because Observable.notifyObservers does nothing unless the changed flag is
            // set.
            this.setChanged();
            this.notifyObservers(new TextInputEvent(SystemClock.uptimeMillis(), "", inputId, inputMode));

            previousLength = s.length();
        } catch (Exception e) {
            // do nothing
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
