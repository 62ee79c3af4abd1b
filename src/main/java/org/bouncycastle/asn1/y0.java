/*
 * Holds a byte array as a string value encoded as a primitive with tag number 20. Its text comes
 * from LineSeparator.decode, while equality and hashing depend only on the bytes.
 */
package org.bouncycastle.asn1;

import com.pelveno.internal.internal.ByteArrayUtil;
import com.pelveno.internal.internal.LineSeparator;
import com.pelveno.internal.internal.StringValue;

import java.io.IOException;

public class y0
    extends n
    implements StringValue
{
    private byte[] c;

    public y0(byte[] contents)
    {
        this.c = ByteArrayUtil.copy(contents);
    }

    @Override
    public String d()
    {
        return LineSeparator.decode(this.c);
    }

    @Override
    boolean m()
    {
        return false;
    }

    @Override
    int i()
    {
        // The size is one tag octet plus v1.a(c.length) plus the bytes themselves.
        return 1 + v1.a(c.length) + c.length;
    }

    @Override
    void g(m out, boolean withTag)
        throws IOException
    {
        out.n(withTag, 20, c);
    }

    @Override
    boolean e(
        n o)
    {
        // Any other type is unequal, even if it holds the same bytes.
        if (!(o instanceof y0))
        {
            return false;
        }

        y0 other = (y0)o;

        return ByteArrayUtil.equal(c, other.c);
    }

    @Override
    public int hashCode()
    {
        return ByteArrayUtil.hash(c);
    }

    @Override
    public String toString() {
        return this.d();
    }
}
