package com.pelveno.internal.internal

import android.content.Context
import com.google.firebase.FirebaseApp

object FirebaseSetup {
    /**
     * Sets up the default FirebaseApp from the options in the app's resources, unless it exists.
     */
    fun initialize(context: Context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context)
        }
    }
}
