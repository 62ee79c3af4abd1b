/*
 * Decodes a field whose information is exactly 60 long into a string built by the inherited
 * compressed-GTIN helper (argument 5) and then the compressed-weight helper (arguments 45 and 15);
 * any other size throws NotFoundException.
 */
package com.pelveno.internal.internal;

import com.google.zxing.NotFoundException;

abstract class AbstractNumericDecoder extends FieldDecoder {
    AbstractNumericDecoder(BitVector bits) {
        super(bits);
    }

    @Override // com.pelveno.internal.internal.FieldDecoder
    public String decodeInformation() throws NotFoundException {
        if (getInformation().getSize() != 60) {
            throw NotFoundException.getNotFoundInstance();
        }
        StringBuilder sb = new StringBuilder();
        encodeCompressedGtin(sb, 5);
        encodeCompressedWeight(sb, 45, 15);
        return sb.toString();
    }
}
