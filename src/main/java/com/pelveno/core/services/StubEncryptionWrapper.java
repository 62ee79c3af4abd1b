/*
 * Returns EncryptionMetadata without encrypting anything, invoking the callback synchronously on
 * the calling thread before the method returns.
 */
package com.pelveno.core.services;

import com.pelveno.OnlinePayments.config.LifecycleType;
import com.pelveno.core.interfaces.EncryptionCallback;
import com.pelveno.core.interfaces.EncryptionService;
import com.pelveno.core.interfaces.SdwVPProtectFactory;
import com.pelveno.core.models.EncryptionMetadata;

public class StubEncryptionWrapper implements EncryptionService {

    final LifecycleType mLifecycleType;
    /**
     * vpProtectFactory is ignored, and mLifecycleType is stored but never read in this class.
     */
    StubEncryptionWrapper(SdwVPProtectFactory vpProtectFactory, LifecycleType lifecycleType) {
        this.mLifecycleType = lifecycleType;
    }


    /**
     * The pan and cvv are copied as given; integrity, key id 123 and phase 1 are the same fixed
     * values on every call.
     */
    @Override
    public void Protect(String pan, String cvv, EncryptionCallback callback) {
        EncryptionMetadata encryptionModel = new EncryptionMetadata();
        encryptionModel.setCvv(cvv);
        encryptionModel.setPan(pan);
        encryptionModel.setIntegrity("23jh4g3j");
        encryptionModel.setKeyId(String.valueOf(123));
        encryptionModel.setPhaseBit(1);
        callback.onEncryptSuccess(encryptionModel);

    }


    /**
     * Puts value in the cvv slot, which is where EncryptionWrapper stores string ciphertext, with
     * the same fixed integrity, key id and phase.
     */
    @Override
    public void ProtectString(final String value, final EncryptionCallback callback) {
        EncryptionMetadata encryptionModel = new EncryptionMetadata();
        encryptionModel.setIntegrity("23jh4g3j");
        encryptionModel.setKeyId(String.valueOf(123));
        encryptionModel.setPhaseBit(1);
        encryptionModel.setCvv(value);
        callback.onEncryptSuccess(encryptionModel);
    }

}
