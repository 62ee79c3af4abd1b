// Stand-in for the Dynatrace agent's com.dynatrace.android.agent.util.Utility (Dynatrace is not
// served): only devLog, which the event builders call; it writes to logcat.
package com.dynatrace.android.agent.util;

import android.util.Log;

public final class Utility {
    private Utility() {
    }

    public static void devLog(String tag, String message) {
        Log.d(tag, message);
    }
}
