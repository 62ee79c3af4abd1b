/*
 * Receives the PopsGetCardsResponse when an asynchronous OpsService.GetCards call finishes.
 */
package com.pelveno.core.interfaces;

import com.pelveno.core.models.PopsGetCardsResponse;

public interface GetCardsCallback {
	public void onGetCardsComplete(PopsGetCardsResponse response);
}
