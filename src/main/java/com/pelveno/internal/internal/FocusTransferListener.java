/*
 * Single-method listener whose onFocusTransfer receives two androidx.compose.ui.focus.q arguments.
 */
package com.pelveno.internal.internal;

public interface FocusTransferListener {

    void onFocusTransfer(androidx.compose.ui.focus.q state, androidx.compose.ui.focus.q state2);
}
