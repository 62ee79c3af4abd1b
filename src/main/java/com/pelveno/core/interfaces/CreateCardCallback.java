/*
 * Receives the PopsCreateCardResponse when an asynchronous OpsService.CreateCard call finishes.
 */
package com.pelveno.core.interfaces;

import com.pelveno.core.models.PopsCreateCardResponse;

public interface CreateCardCallback {
	public void onCreateCardComplete(PopsCreateCardResponse response);
}
