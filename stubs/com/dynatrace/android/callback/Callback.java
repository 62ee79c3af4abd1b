// Stand-in for the Dynatrace agent's com.dynatrace.android.callback.Callback (Dynatrace is not
// served): the click- and refresh-action hooks the app's click listeners call; they record nothing.
package com.dynatrace.android.callback;

import android.view.View;

public final class Callback {
    private Callback() {
    }

    public static void onClick_enter(View view) {
    }

    public static void onClick_exit() {
    }

    public static void onRefresh_enter() {
    }

    public static void onRefresh_exit() {
    }
}
