/*
 * Creates the KeystoreService that stores TvmKey values, given an Android Context.
 */
package com.pelveno.core.interfaces;

import android.content.Context;

public interface KeystoreFactory {
	KeystoreService GetTVMKeystoreService(Context context);
}
