/*
 * Implements VolleyRequestQueueFactory by delegating to Volley's own queue builder, keeping no
 * state between calls.
 */
package com.pelveno.core.services;

import android.content.Context;

import androidx.annotation.RestrictTo;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pelveno.core.interfaces.VolleyRequestQueueFactory;

/**
 * Factory to generate a RequestQueue from the newRequestQueue Volley utility class.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VolleyRequestQueue implements VolleyRequestQueueFactory {

    @Override
    public RequestQueue generateRequestQueue(Context context) {
        // Each call builds and starts a separate queue with Volley's default network stack and
        // disk cache.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        return requestQueue;
    }
}
