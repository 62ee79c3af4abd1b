/*
 * Holds a Diffie-Hellman style public value y, checked at construction against KeyParams when they
 * are given; null params skip the check.
 */
package com.pelveno.internal.internal;

import java.math.BigInteger;

public class DHPublicKeyParameters extends KeyParameterBase {
    private static final BigInteger ONE;
    private static final BigInteger TWO;
    private BigInteger y;

    static {
        ONE = BigInteger.valueOf(1);
        TWO = BigInteger.valueOf(2);
    }

    public DHPublicKeyParameters(BigInteger y, KeyParams keyParams) {
        super(false, keyParams);
        this.y = validateY(y, keyParams);
    }

    private BigInteger validateY(BigInteger y, KeyParams keyParams) {
        if (keyParams != null) {
            BigInteger two = TWO;
            // Rejects y unless 2 <= y <= getPublicExponent() - 2 and y^getPrivateExponent() mod
            // getPublicExponent() is 1: with 23 and 11, y = 2 passes as 2048 mod 23 = 1, y = 22
            // fails.
            if (two.compareTo(y) > 0 || keyParams.getPublicExponent().subtract(two).compareTo(y) < 0 || !ONE.equals(y.modPow(keyParams.getPrivateExponent(), keyParams.getPublicExponent()))) {
                throw new IllegalArgumentException("y value does not appear to be in correct group");
            }
        }
        return y;
    }

    public BigInteger getY() {
        return this.y;
    }
}
