/*
 * Reports a TVM key request: onTVMresponse delivers the TvmKey, and onTVMError signals failure
 * without details.
 */
package com.pelveno.core.interfaces;

import com.pelveno.core.models.TvmKey;

public interface TVMCallback {
	void onTVMresponse(TvmKey keyData);
	void onTVMError();
}
