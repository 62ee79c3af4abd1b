package com.pelveno.internal.internal;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * Adds only getX on top of KeyMaterial and the JCA PrivateKey contract.
 */
public interface DsaPrivateKey extends KeyMaterial, PrivateKey {
    public BigInteger getX();
}
