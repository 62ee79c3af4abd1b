/*
 * Sends debug, verbose, error and warn messages to Android logcat at the matching priority. All of
 * them go under one fixed tag, with the caller's tag put in front of the message, as in "Net -
 * timeout".
 */
package com.pelveno.internal.internal;

import android.util.Log;

/**
 * Logger that writes to logcat.
 */
class LogcatLogger implements Logger {

    private static final String TAG = "AdobeExperienceSDK";

    @Override
    public void debug(String tag, String message) {
        Log.d(TAG, tag + " - " + message);
    }

    @Override
    public void verbose(String tag, String message) {
        Log.v(TAG, tag + " - " + message);
    }

    @Override
    public void error(String tag, String message) {
        Log.e(TAG, tag + " - " + message);
    }

    @Override
    public void warn(String tag, String message) {
        Log.w(TAG, tag + " - " + message);
    }
}
