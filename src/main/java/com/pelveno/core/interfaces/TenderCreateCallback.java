/*
 * Library-scoped callback that receives the PopsSaveTenderResponse from OpsService.SaveTender.
 */
package com.pelveno.core.interfaces;

import androidx.annotation.RestrictTo;

import com.pelveno.core.models.PopsSaveTenderResponse;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface TenderCreateCallback {
	void onTenderCreateResponse(PopsSaveTenderResponse response);
}
