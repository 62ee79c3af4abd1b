/*
 * Holds a 32-byte private key copied from a caller's array at an offset and derives the matching
 * public key lazily on first request. The derived key is cached, so later calls return the same
 * instance.
 */
package com.pelveno.internal.internal;

public final class X25519PrivateKey extends ToggleBase {
    private final byte[] secret = new byte[32];
    private Ed25519KeyParams publicKey;

    private static byte[] checkKeyLength(byte[] bArr) {
        if (bArr.length == 32) {
            return bArr;
        }
        throw new IllegalArgumentException("'buf' must have length 32");
    }

    public X25519PrivateKey(byte[] bArr) {
        // The length check runs before delegating, so a wrong-length array fails before super is
        // called; the copy starts at offset 0.
        this(checkKeyLength(bArr), 0);
    }

    public Ed25519KeyParams getPublicKey() {
        Ed25519KeyParams result;
        // Locking on the final secret array makes concurrent first calls derive the public key
        // once and share one instance.
        synchronized (this.secret) {
            if (this.publicKey == null) {
                byte[] bArr = new byte[32];
                Ed25519Ops.generatePublicKey(this.secret, 0, bArr, 0);
                this.publicKey = new Ed25519KeyParams(bArr, 0);
            }
            result = this.publicKey;
        }
        return result;
    }

    public byte[] getEncoded() {
        return ArrayHelper.clone(this.secret);
    }

    public X25519PrivateKey(byte[] bArr, int i) {
        super(true);
        // Copies 32 bytes starting at i; an array shorter than i + 32 makes arraycopy throw
        // IndexOutOfBoundsException.
        System.arraycopy(bArr, i, this.secret, 0, 32);
    }
}
