/*
 * PublicKey that adds getRawKey, which returns a byte array.
 */
package com.pelveno.internal.internal;

import java.security.Key;
import java.security.PublicKey;

public interface RawPublicKey extends Key, PublicKey
{
    byte[] getRawKey();
}
