package com.pelveno.internal.internal;

import java.math.BigInteger;
import java.security.PrivateKey;
import java.security.interfaces.DSAKey;

/**
 * Adds only getX on top of DSAKey and the JCA PrivateKey contract.
 */
public interface DsaPrivateKey extends DSAKey, PrivateKey {
    public BigInteger getX();
}
