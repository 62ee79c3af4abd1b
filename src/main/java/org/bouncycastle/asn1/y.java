/*
 * Adapts a parser r into an octet-string source: a wraps the parser in an h0 stream, and c reads
 * that stream fully into an x with the default chunk size.
 */
package org.bouncycastle.asn1;

import com.pelveno.internal.internal.InputStreams;

import java.io.IOException;
import java.io.InputStream;

public class y
    implements com.pelveno.internal.internal.OctetStreamSource
{
    private r c;

    y(r parser)
    {
        c = parser;
    }

    @Override
    public InputStream a()
    {
        return new h0(c);
    }

    @Override
    public n c()
        throws IOException
    {
        return new x(InputStreams.readAll(a()));
    }

    @Override
    public n toASN1Primitive()
    {
        try
        {
            return c();
        }
        catch (IOException e)
        {
            // The IOException is rethrown unchecked with its cause kept.
            throw new ASN1ParsingException("IOException converting stream to byte array: " + e.getMessage(), e);
        }
    }
}
