/*
 * Receives the PopsGetConfigResponse when an asynchronous OpsService.GetConfig call finishes.
 */
package com.pelveno.core.interfaces;

import com.pelveno.core.models.PopsGetConfigResponse;

public interface GetConfigCallback {
	public void onGetConfigComplete(PopsGetConfigResponse response);
}
