/*
 * Library-scoped callback that receives the PopsCreateSessionResponse from
 * OpsService.CreateSession.
 */
package com.pelveno.core.interfaces;

import androidx.annotation.RestrictTo;

import com.pelveno.core.models.PopsCreateSessionResponse;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface SessionCreateCallback {
	void onSessionCreateSuccess(PopsCreateSessionResponse response);
}
