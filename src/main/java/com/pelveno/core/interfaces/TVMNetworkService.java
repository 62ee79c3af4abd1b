/*
 * Requests a TvmKey for a TVMRequest and delivers the result or a failure through a TVMCallback.
 */
package com.pelveno.core.interfaces;

import com.pelveno.core.models.TVMRequest;

public interface TVMNetworkService {
	void generateTVMKey(String sup, String pgn, TVMRequest request, TVMCallback callback);
}
