/*
 * Encrypts a string asynchronously and hands the resulting EncryptionMetadata to an
 * EncryptionCallback; Protect also takes a tvmId.
 */
package com.pelveno.core.interfaces;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface EncryptionService {
	void ProtectString(String dataToEncrypt, EncryptionCallback callback);
	void Protect(String dataToEncrypt, String tvmId, EncryptionCallback callback);
}
