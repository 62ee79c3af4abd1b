/*
 * Encodes UPC-A by prepending a zero to the contents and encoding the result as EAN-13, since a
 * UPC-A code is an EAN-13 code with a leading zero.
 */
package com.pelveno.internal.internal;

import java.util.Map;

public final class Ean13UpcAWriter implements BarcodeWriter {
    private final Ean13Writer ean13Writer = new Ean13Writer();

    @Override
    public BitMatrix encode(String contents, BarcodeFormat firstValue, int firstAlignmentPatternCenter, int firstDimModule, Map totalDimModule) {
        if (firstValue != BarcodeFormat.UPC_A) {
            throw new IllegalArgumentException("Can only encode UPC-A, but got ".concat(String.valueOf(firstValue)));
        }
        // Apart from the prefix, the contents, dimensions and hints go to Ean13Writer unchanged.
        return this.ean13Writer.encode("0" + contents, BarcodeFormat.EAN_13, firstAlignmentPatternCenter, firstDimModule, totalDimModule);
    }
}
