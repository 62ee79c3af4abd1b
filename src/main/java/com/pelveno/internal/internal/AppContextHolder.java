/*
 * Contract that hands out the Application, its context, an Activity and a ConnectivityManager, and
 * lets the Application be set.
 */
package com.pelveno.internal.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

public interface AppContextHolder {

    Application getApplication();

    Activity getActivity();

    ConnectivityManager getConnectivityManager();

    void setApplication(Application application);

    Context getApplicationContext();

}
