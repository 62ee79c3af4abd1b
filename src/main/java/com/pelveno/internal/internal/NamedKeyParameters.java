/*
 * Domain parameters passed straight to the ECDomainParams constructor, plus a name string stored
 * here and returned by getName.
 */
package com.pelveno.internal.internal;

import java.math.BigInteger;

public class NamedKeyParameters
    extends ECDomainParams
{
    private String          name;

    public NamedKeyParameters(
        String      name,
        CurveParameters   curve,
        Chunk   g,
        BigInteger  n,
        BigInteger  h,
        byte[]      seed)
    {
        super(curve, g, n, h, seed);

        this.name = name;
    }

    public String getName()
    {
        return name;
    }
}
