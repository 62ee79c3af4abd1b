/*
 * Encodes a set whose content length is computed once and cached in e. y sums each element's
 * encoded length on first use. g writes the tag, then the length, then each element into a
 * sub-stream. For sets of at most 16 elements with no cached length, g converts each element once
 * and keeps both the converted objects and the length, so nothing is built twice.
 */
package org.bouncycastle.asn1;

import java.io.IOException;

/**
 * A DER encoded SET object
 */
public class x0
    extends q
{
    /**
     * Cached content length, where -1 means not yet computed; once it is set, later changes to the
     * elements are not reflected.
     */
    private int e = -1;

    /**
     * @param obj - a single object that makes up the set.
     */
    public x0(com.pelveno.internal.internal.Log2 obj)
    {
        super(obj);
    }

    /**
     * @param arr - the objects making up the set.
     */
    public x0(com.pelveno.internal.internal.Log2[] arr) {
        super(arr, true);
    }

    private static boolean x(boolean isSorted)
    {
        if(!isSorted) {
            throw new IllegalStateException("DERSet elements should always be in sorted order");
        } else {
            return isSorted;
        }
    }

    x0(boolean isSorted, com.pelveno.internal.internal.Log2[] arr)
    {
        super(x(isSorted), arr);
    }

    private int y()
        throws IOException
    {
        if (this.e < 0)
        {
            int count = c.length;

            int aLength = 0;
            for (int i = 0; i < count; ++i)
            {
                n obj = c[i].toASN1Primitive();

                aLength += obj.n().i();
            }

            this.e = aLength;
        }

        return this.e;
    }

    @Override
    void g(m out, boolean withTag)
        throws IOException
    {
        if (withTag)
        {
            // SET tag with the constructed bit
            out.f(49);
        }

        u0 intOut = out.d();

        int count = c.length;

        // Once e is set, either here or in y, every later call takes the else branch.
        if (e < 0 && count <= 16)
        {
            n[] objs = new n[count];
            int totalLength = 0;

            for (int i = 0; i < count; ++i)
            {
                n dObj = c[i].toASN1Primitive().n();
                objs[i] = dObj;
                totalLength += dObj.i();
            }

            this.e = totalLength;

            out.r(totalLength);

            for (int i = 0; i < count; ++i)
            {
                objs[i].g(intOut, true);
            }
        }
        else
        {
            out.r(y());
            for (int i = 0; i < count; ++i)
            {
                n obj = c[i].toASN1Primitive();
                obj.n().g(intOut, true);
            }
        }
    }

    @Override
    int i()
        throws IOException
    {
        int length = y();

        // The size is one tag octet plus v1.a(length) plus the content length itself.
        return 1 + v1.a(length) + length;
    }

    @Override
    n n()
    {
        if (d_3)
        {
            return this;
        }
        else
        {
            return super.n();
        }
    }

    @Override
    n o()
    {
        return this;
    }
}
