/*
 * Library-scoped factory that builds a Volley RequestQueue from an Android Context;
 * OpsServiceFactory takes it as input.
 */
package com.pelveno.core.interfaces;

import android.content.Context;

import androidx.annotation.RestrictTo;

import com.android.volley.RequestQueue;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface VolleyRequestQueueFactory {
	RequestQueue generateRequestQueue(Context context);
}
