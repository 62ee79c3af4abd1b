/*
 * Encodes a tagged wrapper around one object, and its length and header depend on d. When d is
 * set, the inner encoding keeps its own tag and gets a length field; otherwise the inner tag is
 * dropped.
 */
package org.bouncycastle.asn1;

import java.io.IOException;

/**
 * A tagged object: the contained object preceded by a [n] tag.
 */
public class z0
    extends s
{
    public z0(int tagNo, com.pelveno.internal.internal.Log2 obj)
    {
        super(true, tagNo, obj);
    }

    public z0(boolean explicit, int tagNo, com.pelveno.internal.internal.Log2 obj)
    {
        super(explicit, tagNo, obj);
    }

    @Override
    boolean m()
    {
        // Reports constructed when d is set or the inner object is constructed, which matches the
        // flag choice in g.
        return d || e.toASN1Primitive().n().m();
    }

    @Override
    int i()
        throws IOException
    {
        n primitive = e.toASN1Primitive().n();

        int length = primitive.i();

        if (d)
        {
            return v1.b(c) + v1.a(length) + length;
        }
        else
        {
            // The inner i() counts one tag octet that g omits by passing d = false, hence length -
            // 1; for example, an inner size of 5 adds 4.
            return v1.b(c) + (length - 1);
        }
    }

    @Override
    void g(
        m    out,
        boolean          withTag)
        throws IOException
    {
        n primitive = e.toASN1Primitive().n();

        // constructed context tag unless implicit over a primitive
        int flags = 160;
        if (!d)
        {
            if (!primitive.m())
            {
                flags = 128;
            }
        }

        out.v(withTag, flags, c);

        if (d)
        {
            out.r(primitive.i());
        }

        primitive.g(out.d(), d);
    }

    @Override
    n n()
    {
        return this;
    }

    @Override
    n o()
    {
        return this;
    }
}
