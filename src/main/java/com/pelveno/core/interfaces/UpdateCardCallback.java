/*
 * Receives the PopsUpdateCardResponse when an asynchronous OpsService.UpdateCard call finishes.
 */
package com.pelveno.core.interfaces;

import com.pelveno.core.models.PopsUpdateCardResponse;

public interface UpdateCardCallback {
	public void onUpdateCardComplete(PopsUpdateCardResponse response);
}
