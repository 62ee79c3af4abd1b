/*
 * Receives the PopsRemoveCardResponse when an asynchronous OpsService.RemoveCard call finishes.
 */
package com.pelveno.core.interfaces;

import com.pelveno.core.models.PopsRemoveCardResponse;

public interface RemoveCardCallback {
	public void onRemoveCardComplete(PopsRemoveCardResponse response);
}
