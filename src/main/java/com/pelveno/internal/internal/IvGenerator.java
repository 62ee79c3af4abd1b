/*
 * Produces 12-byte IVs, each a fresh random 8-byte nonce followed by a 4-byte big-endian counter.
 * Whenever the counter stands at Integer.MAX_VALUE, the KeyRotator is asked to reset and create
 * its key. One constructor starts a new sequence and the other restores the nonce and counter from
 * a saved IV.
 */
package com.pelveno.internal.internal;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

class IvGenerator {
    private int counter = 0;
    private byte[] nonce = null;
    private KeyRotator keyRotator = null;

    /**
     * With a null rotator every field keeps its default: counter 0, nonce null and rotator null.
     */
    IvGenerator(KeyRotator keyRotator) {
        if (keyRotator == null) {
            return;
        }
        this.keyRotator = keyRotator;
        // Forces a key rotation on the first IV request
        this.counter = Integer.MAX_VALUE;
        this.nonce = new byte[8];
        new SecureRandom().nextBytes(this.nonce);
    }

    /**
     * Returns the field itself rather than a copy, and nextIv replaces it on each call.
     */
    public byte[] getNonce() {
        return this.nonce;
    }

    public byte[] nextIv() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException {
        byte[] iv = new byte[12];
        // Trace from the first constructor: the counter is MAX_VALUE, so the key is rotated, then
        // counter++ wraps to Integer.MIN_VALUE and the IV ends in bytes 80 00 00 00. The next
        // rotation comes only when the counter climbs back to MAX_VALUE.
        if (this.counter == Integer.MAX_VALUE) {
            this.keyRotator.resetKey();
            this.keyRotator.createKey();
        }
        this.nonce = new byte[8];
        new SecureRandom().nextBytes(this.nonce);
        this.counter++;
        ByteBuffer buffer = ByteBuffer.wrap(iv);
        buffer.put(this.nonce);
        buffer.putInt(this.counter);
        return iv;
    }

    /**
     * An IV that is not 12 bytes or is all zeros leaves counter 0 and nonce and rotator null; a
     * null array throws NullPointerException in the loop.
     */
    IvGenerator(byte[] iv, KeyRotator keyRotator) {
        boolean allZero = true;
        for (byte value : iv) {
            if (value != 0) {
                allZero = false;
            }
        }
        if (iv.length != 12 || allZero) {
            return;
        }
        this.keyRotator = keyRotator;
        ByteBuffer buffer = ByteBuffer.wrap(iv);
        byte[] restoredNonce = new byte[8];
        this.nonce = restoredNonce;
        buffer.get(restoredNonce, 0, 8);
        // The absolute getInt reads bytes 8 to 11 whatever position the earlier get left.
        this.counter = buffer.getInt(8);
    }
}
