/*
 * Holds a modulus, public exponent and private exponent as BigIntegers plus an optional
 * ParameterSpec; none change after construction because there are no setters. Equality and hashing
 * use only the three numbers.
 */
package com.pelveno.internal.internal;

import java.math.BigInteger;

public class KeyParams implements KeyParameters {
    private BigInteger modulus;
    private BigInteger privateExponent;
    private BigInteger publicExponent;
    private ParameterSpec parameters;

    /**
     * Argument order is public exponent, private exponent, modulus, so the last argument becomes
     * the modulus; parameters stays null with this constructor.
     */
    public KeyParams(BigInteger bigInteger, BigInteger bigInteger2, BigInteger bigInteger3) {
        this.modulus = bigInteger3;
        this.publicExponent = bigInteger;
        this.privateExponent = bigInteger2;
    }

    public BigInteger getModulus() {
        return this.modulus;
    }

    public BigInteger getPublicExponent() {
        return this.publicExponent;
    }

    public BigInteger getPrivateExponent() {
        return this.privateExponent;
    }

    public ParameterSpec getParameters() {
        return this.parameters;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof KeyParams)) {
            return false;
        }
        KeyParams keyParams = (KeyParams) obj;
        // ParameterSpec is not compared, so two keys differing only in parameters are equal.
        return keyParams.getPublicExponent().equals(this.publicExponent) &&
                keyParams.getPrivateExponent().equals(this.privateExponent) &&
                keyParams.getModulus().equals(this.modulus);
    }

    @Override
    public int hashCode() {
        // XOR of the three hashes agrees with equals; equal exponent hashes cancel each other,
        // leaving just the modulus hash.
        return getPublicExponent().hashCode() ^ getPrivateExponent().hashCode() ^
                getModulus().hashCode();
    }

    public KeyParams(BigInteger bigInteger, BigInteger bigInteger2, BigInteger bigInteger3,
                              ParameterSpec parameterSpec) {
        this.modulus = bigInteger3;
        this.publicExponent = bigInteger;
        this.privateExponent = bigInteger2;
        this.parameters = parameterSpec;
    }
}
