/*
 * Builds a tagged object whose contents are the concatenated BER encodings of a vector's elements.
 * g writes it with tag flags 224 or 192 as c chooses, and these two values differ only in bit
 * 0x20.
 */
package org.bouncycastle.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class z
    extends o
{
    public z(int tagNo, d vec)
    {
        super(true, tagNo, q(vec));
    }

    private static byte[] q(d vec)
    {
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        int index = 0;

        do
        {
            if (index == vec.f())
            {
                return bOut.toByteArray();
            }

            try
            {
                // Each element must be a ContextHolder or the cast fails, and an IOException
                // becomes an ASN1ParsingException.
                bOut.write(((com.pelveno.internal.internal.ContextHolder)vec.d(index)).getEncoded("BER"));
            }
            catch (IOException e)
            {
                throw new ASN1ParsingException("malformed object: " + e, e);
            }
            ++index;
        }
        while (true);

    }

    @Override
    void g(m out, boolean withTag)
        throws IOException
    {
        out.o(withTag, c ? 224 : 192, d, e);
    }
}
