/*
 * Sends card data or a string to a remote protection client and reports the resulting metadata to
 * a callback. The host is read from configuration at construction, and the client is created on
 * first use and reused by later calls. Each request clears the client's cached settings, then
 * starts an asynchronous call whose listener maps a success into EncryptionMetadata or reports
 * null on error. Results that reach the callback through a success listener are converted and
 * delivered off the main thread.
 */
package com.pelveno.internal.internal;

import android.os.Looper;
import android.util.Log;

import com.pelveno.OnlinePayments.config.LifecycleType;
import com.pelveno.core.models.EncryptionMetadata;
import com.renralia.securedatamobile.sdw.VPException;

public class EncryptionWrapper implements EncryptionProvider {

    private EncryptionConfig protectFactory;
    private PieClient client = null;
    private String host = "secure-data.test.example";
    private String tenantName = "example-tenant";
    private LifecycleType lifecycle;

    public EncryptionWrapper(EncryptionConfig config, LifecycleType lifecycle) {
        this.protectFactory = config;
        this.lifecycle = lifecycle;
        loadHostFromConfig();
    }

    private void loadHostFromConfig() {
        // The stub lifecycle keeps the built-in host. Other lifecycles look up SECUREDATA_URL
        // under that lifecycle's entry, with an empty-string default.
        if (lifecycle != LifecycleType.STUB) {
            try {
                host = (String) ConfigStore.read(new String[]{ConfigKey.LIFECYCLE.toString(), lifecycle.toString(), "SECUREDATA_URL"}, "");
            }catch (ClassCastException e) {
                // A non-string configuration value is only logged and the default host stays;
                // other exceptions propagate out of the constructor.
                Log.e("Ops-CONFIGURATION",e.toString());
            }
        }
    }

    //Method to protect the cc and cvv.
    @Override
    public void protectCard(String card, String cvv, final EncryptionCallback callback) {

        // The client field is shared with protectString, so whichever method runs first creates it
        // with the configured host and tenant.
        try {
            // Without a factory the call returns with only a log line, and the callback is never
            // invoked.
            if (protectFactory == null) {
                Log.e("ENCRYPTION_WRAPPER","VPProtect Factory cannot be null.");
                return;
            }
            if (client == null) {
                client = protectFactory.createClient(host, tenantName);
            }
            // Cleared on every request, including the first one on a new client.
            client.clearCachedSettings();
            client.encryptAsync(card, cvv, new ProtectionListener() {
                @Override
                public void onError(VPException vpException, int i) {
                    Log.i("ENCRYPTION_WRAPPER", "Exception:" + vpException.toString());
                    // Errors reach the callback as a null result, so callers must handle null.
                    callback.onResult(null);
                }

                @Override
                public void onCardProtected(final CardProtectionResult result, int i) {
                    Log.i("ENCRYPTION_WRAPPER", "protectCardUsingExternalModeSucceeded was Successful");
                    // Conversion and callback run inline when this listener is not on the main
                    // thread. On the main thread, a new thread is started so the callback never
                    // runs there.
                    if (Looper.getMainLooper() != Looper.myLooper()) {
                        EncryptionMetadata metadata = toCardMetadata(result);
                        callback.onResult(metadata);
                    } else {
                        new Thread("EncryptionWrapper") {
                            @Override
                            public void run() {
                                EncryptionMetadata metadata = toCardMetadata(result);
                                callback.onResult(metadata);
                            }
                        }.start();
                    }
                }

                // Embedded and string results only log here, so the callback is not invoked for
                // them.
                @Override
                public void onEmbeddedCardProtected(EmbeddedCardResult result, int i) {
                    Log.i("ENCRYPTION_WRAPPER", "protectCardUsingEmbeddedModeSucceeded was Successful");
                }

                @Override
                public void onStringProtected(StringProtectionResult result, int i) {
                    Log.i("ENCRYPTION_WRAPPER", "protectStringSucceeded was Successful");
                }
            });

        } catch (Exception exception) {
            // Exceptions thrown while starting the request are logged at info level and swallowed;
            // the callback is not invoked.
            Log.i("ENCRYPTION_WRAPPER", "Exception:" + exception.toString());
        }
    }

    @Override
    public void protectString(String str, final EncryptionCallback callback) {
        try {
            if (protectFactory == null) {
                Log.e("ENCRYPTION_WRAPPER","VPProtect Factory cannot be null.");
                return;
            }
            if (client == null) {
                client = protectFactory.createClient(host, tenantName);
            }
            client.clearCachedSettings();
            // Hashes str with an empty second argument; only onStringProtected and onError reach
            // the callback.
            client.hashAsync(str, "", new ProtectionListener() {
                @Override
                public void onError(VPException vpException, int i) {
                    Log.i("ENCRYPTION_WRAPPER", "Exception:" + vpException.toString());
                    callback.onResult(null);
                }

                @Override
                public void onCardProtected(CardProtectionResult cardProtectionResult, int i) {
                    Log.i("ENCRYPTION_WRAPPER", "protectCardUsingEmbeddedModeSucceeded was Successful");
                }

                @Override
                public void onEmbeddedCardProtected(EmbeddedCardResult embeddedCardResult, int i) {
                    Log.i("ENCRYPTION_WRAPPER", "protectCardUsingEmbeddedModeSucceeded was Successful");
                }

                @Override
                public void onStringProtected(final StringProtectionResult result, int i) {
                    Log.i("ENCRYPTION_WRAPPER", "protectCardUsingEmbeddedModeSucceeded was Successful");
                    // Same thread rule as the card path: inline off the main thread, otherwise on
                    // a new thread.
                    if (Looper.getMainLooper() != Looper.myLooper()) {
                        EncryptionMetadata metadata = toStringMetadata(result);
                        callback.onResult(metadata);
                    } else {
                        new Thread("EncryptionWrapper") {
                            @Override
                            public void run() {
                                EncryptionMetadata metadata = toStringMetadata(result);
                                callback.onResult(metadata);
                            }
                        }.start();
                    }
                }
            });

        } catch (Exception exception) {
            Log.i("ENCRYPTION_WRAPPER", "Exception:" + exception.toString());
        }
    }

    //Method to set the encrypted value in the EncryptionMetadata object.
    private EncryptionMetadata toCardMetadata(CardProtectionResult result) {
        // Copies integrity, key id, phase bit, PAN and CVV from the card result.
        EncryptionMetadata metadata = new EncryptionMetadata();
        metadata.setIntegrity(result.getIntegrity());
        metadata.setKeyId(result.getKeyId());
        metadata.setPhaseBit(result.getPhaseBit());
        metadata.setPan(result.getPan());
        metadata.setCvv(result.getCvv());
        return metadata;
    }

    /**
     * Copies only the key id, the phase bit and the result's CVV value; integrity and PAN are not
     * set.
     */
    private EncryptionMetadata toStringMetadata(StringProtectionResult result) {
        EncryptionMetadata metadata = new EncryptionMetadata();
        metadata.setKeyId(result.getKeyId());
        metadata.setPhaseBit(result.getPhaseBit());
        metadata.setCvv(result.getCvv());
        return metadata;
    }
}
