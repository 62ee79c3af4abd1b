/*
 * Exposes a BigInteger value together with its bit length.
 */
package com.pelveno.internal.internal;

import java.math.BigInteger;

public interface NumericValue {
    int getBitLength();

    BigInteger getValue();
}
