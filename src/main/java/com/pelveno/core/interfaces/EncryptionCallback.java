/*
 * Library-scoped callback that delivers the EncryptionMetadata produced by an EncryptionService
 * call.
 */
package com.pelveno.core.interfaces;

import androidx.annotation.RestrictTo;

import com.pelveno.core.models.EncryptionMetadata;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface EncryptionCallback {
	public void onEncryptSuccess(EncryptionMetadata metadata);
}
