/*
 * Converts key field sizes in bits to byte lengths and fits BigInteger values into fixed-length
 * big-endian byte arrays.
 */
package com.pelveno.internal.internal;

import java.math.BigInteger;

public class KeyByteUtil {
    public int getPrivateKeyByteLength(CurveParameters curveParameters) {
        // Rounds up to whole bytes: a 521-bit field needs (521 + 7) / 8 = 66 bytes, and a 256-bit
        // field needs 32.
        return (curveParameters.getFieldSize() + 7) / 8;
    }

    public int getPublicKeyByteLength(PublicKeyParams publicKeyParams) {
        return (publicKeyParams.getFieldSize() + 7) / 8;
    }

    // Trims leading bytes or left-pads with zeros to reach the requested length
    public byte[] toFixedLengthBytes(BigInteger value, int length) {
        // toByteArray is two's-complement, so a 256-bit value with its top bit set yields 33 bytes
        // with a leading zero, which the trim drops; zero padding keeps the value only for
        // non-negative inputs.
        byte[] bytes = value.toByteArray();
        if (length < bytes.length) {
            byte[] trimmed = new byte[length];
            System.arraycopy(bytes, bytes.length - length, trimmed, 0, length);
            return trimmed;
        }
        if (length > bytes.length) {
            byte[] padded = new byte[length];
            System.arraycopy(bytes, 0, padded, length - bytes.length, bytes.length);
            return padded;
        }
        return bytes;
    }
}
