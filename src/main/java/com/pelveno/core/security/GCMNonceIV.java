package com.pelveno.core.security;

import com.pelveno.core.interfaces.KeystoreService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.NoSuchPaddingException;

/**
 * Object carry counter and encryption IV byte array
 *
 */
class GCMNonceIV {
    /**
     * A nonce is 12 bytes: this 8-byte prefix followed by the counter as 4 big-endian bytes, which
     * is ByteBuffer's default order.
     */
    private byte[] mPrefix = null;
    private int mCount = 0;
    private KeystoreService mKeystoreService = null;

    /**
     * GCMNonceIV constructor
     *
     * @param count intial counter value
     * @param keystoreService instance of the keystore service in use
     */
    GCMNonceIV(int count, KeystoreService keystoreService) {
        // A null keystoreService leaves every field at its default: null prefix, counter 0 and no
        // service.
        if (keystoreService != null) {
            mKeystoreService = keystoreService;
            mCount = count;
            mPrefix = new byte[8];
            SecureRandom random = new SecureRandom();
            random.nextBytes(mPrefix);
        }
    }

    /**
     * GCMNonceIV constructor
     *
     * @param keystoreService instance of the keystore service in use
     */
    GCMNonceIV(KeystoreService keystoreService) {
        if (keystoreService != null) {
            mKeystoreService = keystoreService;
            // Starting at Integer.MAX_VALUE makes the first nextNonce call reset the keys. The
            // increment then wraps the counter to Integer.MIN_VALUE, and it climbs from there.
            mCount = Integer.MAX_VALUE;
            mPrefix = new byte[8];
            SecureRandom random = new SecureRandom();
            random.nextBytes(mPrefix);
        }
    }

    /**
     * GCMNonceIV constructor
     *
     * @param nonceBytes 12 bytes array to build the nonce from
     * @param keystoreService instance of the keystore service in use
     */
    GCMNonceIV(byte[] nonceBytes, KeystoreService keystoreService) {
        boolean isInvalidNonce = true;
        // All bytes are scanned before the length check, and a null array throws
        // NullPointerException.
        for (byte nonceByte : nonceBytes) {
            if (nonceByte != 0x00) {
                isInvalidNonce = false;
            }
        }

        // A wrong length or an all-zero array leaves the object unset: null prefix, counter 0 and
        // null service.
        if ((nonceBytes.length == 12) && (!isInvalidNonce)) {
            mKeystoreService = keystoreService;
            ByteBuffer noncebuff = ByteBuffer.wrap(nonceBytes);
            mPrefix = new byte[8];
            noncebuff.get(mPrefix, 0, 8);
            // Example: bytes 8 to 11 holding 00 00 01 00 give a counter of 256.
            mCount = noncebuff.getInt(8);
        }
    }

    /**
     * nextNonce MUST BE THE ONLY WAY TO GET THE NEXT NONCE VALUE
     * <p>
     * the nonce MUST BE UNIQUE for the lifetime of the key
     * When the counter has reached Integer.MAX_VALUE the keys are removed and initialized again.
     * <p>
     * The Nonce is constructed as followed
     * - 8 random bytes for the prefix
     * - 4 bytes(Integer) for the counter
     * prefix(8bytes) + counter(4bytes) = 12 bytes for the IV
     * The prefix is regenerated and the counter incremented on each call.
     *
     * @param nonce array of exactly 12 bytes receiving the new nonce
     */
    public void nextNonce(byte[] nonce)
            throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, InvalidAlgorithmParameterException, NoSuchProviderException, InvalidKeyException, NoSuchPaddingException, UnrecoverableEntryException {
        // The key reset runs before the length check, so it happens even when the array is then
        // left untouched.
        if (mCount == Integer.MAX_VALUE) {
            mKeystoreService.removeKeys();
            mKeystoreService.initKeys();
        }


        // Any other length leaves the array, the prefix and the counter unchanged.
        if (nonce.length == 12) {
            mPrefix = new byte[8];
            SecureRandom random = new SecureRandom();
            random.nextBytes(mPrefix);
            mCount++;
            ByteBuffer noncebuff = ByteBuffer.wrap(nonce);
            noncebuff.put(mPrefix);
            noncebuff.putInt(mCount);


        }

    }

    /**
     * getCounter
     *
     * @return the current value of the counter
     */
    public int getmCount() {
        return mCount;
    }

    /**
     * Getter value of the prefix
     *
     * @return the prefix value
     */
    public byte[] getmPrefix() {
        // This returns the internal array itself, so changes made by the caller change this nonce.
        return mPrefix;
    }

    /**
     * copy current Nonce to the given array
     * <p>
     * The array MUST BE of exactly 12 bytes, otherwise nothing is copied
     *
     * @param nonce array receiving the current nonce
     **/
    public void getNonceBytes(byte[] nonce) {
        if ((mPrefix != null) && (nonce != null) && (nonce.length == 12)) {
            ByteBuffer noncebuff = ByteBuffer.wrap(nonce);
            noncebuff.put(mPrefix); // 8 bytes
            noncebuff.putInt(mCount); // 4 bytes
        }
    }
}
