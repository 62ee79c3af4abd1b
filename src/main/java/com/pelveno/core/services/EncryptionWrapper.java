/*
 * Encrypts a card number with its CVV, or a single string, through a VPProtect client and hands
 * the result to an EncryptionCallback as EncryptionMetadata. The constructor reads the service URL
 * from configuration. Protect or ProtectString then builds one VPProtect from the factory on first
 * use, reuses it on later calls, resets its settings and starts an asynchronous request. The
 * request's IVPCallback turns a success into metadata, and both failures and thrown exceptions
 * reach the caller as onEncryptSuccess(null).
 */
package com.pelveno.core.services;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.RestrictTo;

import com.hpe.securedatamobile.sdw.IVPCallback;
import com.hpe.securedatamobile.sdw.VPException;
import com.hpe.securedatamobile.sdw.VPProtect;
import com.hpe.securedatamobile.sdw.VPProtectedCardEmbeddedResult;
import com.hpe.securedatamobile.sdw.VPProtectedCardExternalResult;
import com.hpe.securedatamobile.sdw.VPProtectedStringResult;
import com.pelveno.OnlinePayments.config.LifecycleType;
import com.pelveno.core.config.ConfigurationGroups;
import com.pelveno.core.config.ConfigurationProviderService;
import com.pelveno.core.interfaces.EncryptionCallback;
import com.pelveno.core.interfaces.EncryptionService;
import com.pelveno.core.interfaces.SdwVPProtectFactory;
import com.pelveno.core.models.EncryptionMetadata;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class EncryptionWrapper implements EncryptionService {
    /**
     * Source of the VPProtect client; when it is null, both protect methods log and return without
     * invoking the callback.
     */
    private SdwVPProtectFactory vpProtectFactory;
    /**
     * Created on the first protect call from url and merchantID, then shared by Protect and
     * ProtectString for the life of this wrapper, so a later change to url would not reach it.
     */
    private VPProtect mCryptoApi = null;
    /**
     * Overwritten in initializeValues for any non-STUB lifecycle; keeps this initializer for STUB
     * or when the configured item is not a String.
     */
    private String url = "securedata-test.example";
    /**
     * Never reassigned in this class; it is passed with url to generateVPProtect when the client
     * is first created.
     */
    private String merchantID = "MERCHANT_ID_PLACEHOLDER";
    private LifecycleType mLifecycleType;

    /**
     * initializeValues must run after mLifecycleType is assigned, because the URL lookup reads it.
     */
    public EncryptionWrapper(SdwVPProtectFactory vpProtectFactory, LifecycleType lifecycleType) {
        this.vpProtectFactory = vpProtectFactory;
        this.mLifecycleType = lifecycleType;
        initializeValues();
    }

    /**
     * Starts external-mode protection of pan and cvv and returns before any result, which arrives
     * later through the IVPCallback. Only the external-mode success and protectFailed reach the
     * caller; the embedded-mode and string success callbacks only log.
     */
    @Override
    public void Protect(final String pan, final String cvv, final EncryptionCallback callback) {
        try {
            if(vpProtectFactory == null){
                Log.e("ENCRYPTION_WRAPPER", "VPProtect Factory cannot be null.");
                return;
            }
            if (mCryptoApi == null) {
                mCryptoApi = vpProtectFactory.generateVPProtect(url, merchantID);
            }
            // Runs on the cached client before every request, whether the client was just created
            // or is being reused.
            mCryptoApi.discardSettings();
            mCryptoApi.protectExternalModeWithPANandCVV(pan, cvv, new IVPCallback() {
                @Override
                public void protectCardUsingEmbeddedModeSucceeded(VPProtectedCardEmbeddedResult result, int i) {
                    Log.i("ENCRYPTION_WRAPPER", "protectCardUsingEmbeddedModeSucceeded was Successful");
                }

                @Override
                public void protectStringSucceeded(VPProtectedStringResult vpProtectedStringResult, int i) {
                    Log.i("ENCRYPTION_WRAPPER", "protectStringSucceeded was Successful");
                }

                /**
                 * Returns an encrypted card response; the callback is always delivered off the main thread.
                 */
                @Override
                public void protectCardUsingExternalModeSucceeded(VPProtectedCardExternalResult result, int i) {
                    Log.i("ENCRYPTION_WRAPPER", "protectCardUsingExternalModeSucceeded was Successful");
                    EncryptionMetadata encryptionModel;
                    // Looper.myLooper() is null on a thread without a looper, so any thread other
                    // than main, with or without a looper, takes this branch and calls back on the
                    // current thread.
                    if (Looper.getMainLooper() != Looper.myLooper()) {
                        encryptionModel = GetEncryptionMetdata(result);
                        callback.onEncryptSuccess(encryptionModel);
                    } else {
                        // A new thread is started for each result that arrives on the main looper;
                        // it is neither pooled nor joined.
                        new Thread("EncryptionWrapper") {
                            @Override
                            public void run() {
                                EncryptionMetadata encryptionModel;
                                encryptionModel = GetEncryptionMetdata(result);
                                callback.onEncryptSuccess(encryptionModel);
                            }
                        }.start();
                    }
                }

                @Override
                public void protectFailed(VPException e, int i) {
                    Log.i("ENCRYPTION_WRAPPER", "Exception:" + e.toString());
                    // A failure is reported through the success method with null metadata, so
                    // callers detect it by checking for null.
                    callback.onEncryptSuccess(null);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown before the request is handed off are logged and reported to the
            // callback as null metadata.
            Log.i("ENCRYPTION_WRAPPER", "Exception:" + e.toString());
            callback.onEncryptSuccess(null);
        }
    }

    /**
     * Maps an external-mode card result into metadata: integrity, key id as a hex string, phase,
     * and the protected PAN and CVV.
     */
    private EncryptionMetadata GetEncryptionMetdata(VPProtectedCardExternalResult result) {
        EncryptionMetadata em = new EncryptionMetadata();
        em.setIntegrity(result.getIntegrity());
        em.setKeyId(result.getKeyIdAsHexString());
        em.setPhaseBit(result.getPhase());
        em.setPan(result.getPAN());
        em.setCvv(result.getCVV());
        return em;
    }

    /**
     * String-result overload: copies key id and phase and stores the ciphertext in the cvv slot;
     * integrity and PAN are not set.
     */
    private EncryptionMetadata GetEncryptionMetdata(VPProtectedStringResult result) {
        EncryptionMetadata em = new EncryptionMetadata();
        em.setKeyId(result.getKeyIdAsHexString());
        em.setPhaseBit(result.getPhase());
        em.setCvv(result.getCiphertext());
        return em;
    }

    /**
     * Same flow as Protect but protects a single value with protectStringWithTweak; here only
     * protectStringSucceeded and protectFailed reach the callback, and the card-mode successes
     * only log.
     */
    @Override
    public void ProtectString(final String value, final EncryptionCallback callback) {
        try {
            if(vpProtectFactory == null){
                Log.e("ENCRYPTION_WRAPPER", "VPProtect Factory cannot be null.");
                return;
            }
            if (mCryptoApi == null) {
                mCryptoApi = vpProtectFactory.generateVPProtect(url, merchantID);
            }
            mCryptoApi.discardSettings();
            mCryptoApi.protectStringWithTweak(value, "", new IVPCallback() {
                @Override
                public void protectCardUsingEmbeddedModeSucceeded(VPProtectedCardEmbeddedResult result, int i) {
                    Log.i("ENCRYPTION_WRAPPER", "protectCardUsingEmbeddedModeSucceeded was Successful");
                }

                @Override
                public void protectCardUsingExternalModeSucceeded(VPProtectedCardExternalResult result, int i) {
                    Log.i("ENCRYPTION_WRAPPER", "protectCardUsingEmbeddedModeSucceeded was Successful");
                }

                /**
                 * Returns an encrypted string response; the callback is always delivered off the main thread.
                 */
                @Override
                public void protectStringSucceeded(VPProtectedStringResult result, int i) {
                    Log.i("ENCRYPTION_WRAPPER", "protectCardUsingEmbeddedModeSucceeded was Successful");
                    EncryptionMetadata encryptionModel;

                    // Same thread test as in Protect: off the main looper, the metadata is built
                    // and delivered on the current thread.
                    if (Looper.getMainLooper() != Looper.myLooper()) {
                        encryptionModel = GetEncryptionMetdata(result);
                        callback.onEncryptSuccess(encryptionModel);
                    } else {
                        new Thread("EncryptionWrapper") {
                            @Override
                            public void run() {
                                EncryptionMetadata encryptionModel;
                                encryptionModel = GetEncryptionMetdata(result);
                                callback.onEncryptSuccess(encryptionModel);
                            }
                        }.start();
                    }
                }

                @Override
                public void protectFailed(VPException e, int i) {
                    Log.i("ENCRYPTION_WRAPPER", "Exception:" + e.toString());
                    callback.onEncryptSuccess(null);

                }
            });
        } catch (Exception e) {
            Log.i("ENCRYPTION_WRAPPER", "Exception:" + e.toString());
            callback.onEncryptSuccess(null);
        }
    }

    /**
     * For a non-STUB lifecycle, reads SECUREDATA_URL from the path made of the LIFECYCLE group
     * name, the lifecycle's name and that key. A stored item that is not a String throws
     * ClassCastException, which is logged and leaves url unchanged. STUB skips the lookup, and
     * mLifecycleType must not be null on this path.
     */
    private void initializeValues(){
        if(mLifecycleType != LifecycleType.STUB){
            try {
                url = (String)ConfigurationProviderService.retrieveConfigItem(new String[]{ConfigurationGroups.LIFECYCLE.toString(), mLifecycleType.toString(), "SECUREDATA_URL"}, "");
            } catch (ClassCastException e){
                Log.e("Ops-CONFIGURATION", e.toString());
            }
        }
    }
}
