/*
 * Encodes text into a Data Matrix ECC200 symbol and scales it into a bit matrix. encode checks the
 * request and picks a high-level encoder from the hints. It then looks up a symbol size for the
 * encoded codewords, adds error correction and places the codewords into a DefaultPlacement grid.
 * buildMatrix adds the region borders around that data grid, and placeModules scales the finished
 * symbol into the requested width and height, centered.
 */
package com.pelveno.internal.internal;

import java.nio.charset.Charset;
import java.util.Map;

public final class DataMatrixWriter implements BarcodeWriter {
    /**
     * Picks the largest whole scale that fits both axes and centers the symbol. For a 10x10 symbol
     * in a 25x20 request the scale is min(2, 2) = 2, the left offset is (25 - 20) / 2 = 2 and the
     * top offset is 0.
     */
    private static BitMatrix placeModules(ByteMatrix symbol, int width, int height) {
        int symbolWidth = symbol.getWidth();
        int symbolHeight = symbol.getHeight();
        int max = Math.max(width, symbolWidth);
        int max2 = Math.max(height, symbolHeight);
        int min = Math.min(max / symbolWidth, max2 / symbolHeight);
        int i = (max - (symbolWidth * min)) / 2;
        int i2 = (max2 - (symbolHeight * min)) / 2;
        // A request smaller than the symbol on either axis is replaced by the symbol's own size at
        // scale 1. On that axis max equals the symbol size, so that quotient, and therefore min,
        // is 1.
        if (height < symbolHeight || width < symbolWidth) {
            i = 0;
            i2 = 0;
            width = symbolWidth;
            height = symbolHeight;
        }
        BitMatrix bitMatrix = new BitMatrix(width, height);
        bitMatrix.clear();
        // i3 walks symbol rows and i2 their output top. i4 walks output columns from the left
        // offset, and each dark module fills a min-by-min square.
        int i3 = 0;
        while (i3 < symbolHeight) {
            int i4 = i;
            int i5 = 0;
            while (i5 < symbolWidth) {
                if (symbol.get(i5, i3) == 1) {
                    bitMatrix.setRegion(i4, i2, min, min);
                }
                i5++;
                i4 += min;
            }
            i3++;
            i2 += min;
        }
        return bitMatrix;
    }

    /**
     * Builds the full symbol from the data grid. i is the current output row and i7 the output
     * column. Each region adds one border column on each side and one border row above and below
     * its data, so with 8 data columns per region each region takes 1 + 8 + 1 = 10 output columns.
     */
    private static BitMatrix buildMatrix(DefaultPlacement ecBlocks, SymbolInfo symbolInfo, int matrixWidth, int matrixHeight) {
        int dataWidth = symbolInfo.getSymbolDataWidth();
        int dataHeight = symbolInfo.getSymbolDataHeight();
        ByteMatrix matrix = new ByteMatrix(symbolInfo.getSymbolWidth(), symbolInfo.getSymbolHeight());
        int i = 0;
        for (int i3 = 0; i3 < dataHeight; i3++) {
            // Alignment pattern row at the top of each region
            if (i3 % symbolInfo.matrixHeight == 0) {
                // Counting from the first column, even columns are dark, so the pattern begins
                // with a dark module.
                int i4 = 0;
                for (int i5 = 0; i5 < symbolInfo.getSymbolWidth(); i5++) {
                    matrix.set(i4, i, i5 % 2 == 0);
                    i4++;
                }
                i++;
            }
            int i7 = 0;
            for (int i8 = 0; i8 < dataWidth; i8++) {
                if (i8 % symbolInfo.matrixWidth == 0) {
                    // Each region's left edge is a solid dark column.
                    matrix.set(i7, i, true);
                    i7++;
                }
                matrix.set(i7, i, ecBlocks.getBit(i8, i3));
                i7++;
                int i9 = symbolInfo.matrixWidth;
                // The region's right edge follows its last data column and is dark only on even
                // data rows, so it alternates down the column.
                if (i8 % i9 == i9 - 1) {
                    matrix.set(i7, i, i3 % 2 == 0);
                    i7++;
                }
            }
            // Moves past the data row just written, before any bottom border row.
            i++;
            int i10 = symbolInfo.matrixHeight;
            // Solid row at the bottom of each region
            if (i3 % i10 == i10 - 1) {
                int i11 = 0;
                for (int i12 = 0; i12 < symbolInfo.getSymbolWidth(); i12++) {
                    matrix.set(i11, i, true);
                    i11++;
                }
                i++;
            }
        }
        return placeModules(matrix, matrixWidth, matrixHeight);
    }

    @Override // com.pelveno.internal.internal.BarcodeWriter
    public BitMatrix encode(String contents, BarcodeFormat firstValue, int firstAlignmentPatternCenter, int firstDimModule, Map totalDimModule) {
        String encoded;
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (firstValue != BarcodeFormat.DATA_MATRIX) {
            throw new IllegalArgumentException("Can only encode DATA_MATRIX, but got ".concat(String.valueOf(firstValue)));
        }
        if (firstAlignmentPatternCenter < 0 || firstDimModule < 0) {
            throw new IllegalArgumentException("Requested dimensions can't be negative: " + firstAlignmentPatternCenter + "" + firstDimModule);
        }
        // Without a DATA_MATRIX_SHAPE hint the symbol shape is left unconstrained.
        SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
        boolean z = false;
        if (totalDimModule != null) {
            SymbolShapeHint requestedShape = (SymbolShapeHint) totalDimModule.get(EncodeHintType.DATA_MATRIX_SHAPE);
            if (requestedShape != null) {
                shape = requestedShape;
            }
            DimensionHint.check(totalDimModule.get(EncodeHintType.MIN_SIZE));
            DimensionHint.check(totalDimModule.get(EncodeHintType.MAX_SIZE));
        }
        if (totalDimModule != null) {
            EncodeHintType compactHint = EncodeHintType.DATA_MATRIX_COMPACT;
            // The compact hint switches to MinimalEncoder. Each boolean hint is read through
            // toString, so both a Boolean and a string such as "true" are accepted.
            if (totalDimModule.containsKey(compactHint) && Boolean.parseBoolean(totalDimModule.get(compactHint).toString())) {
                EncodeHintType gs1Hint = EncodeHintType.GS1_FORMAT;
                boolean z2 = totalDimModule.containsKey(gs1Hint) && Boolean.parseBoolean(totalDimModule.get(gs1Hint).toString());
                EncodeHintType charsetHint = EncodeHintType.CHARACTER_SET;
                // A CHARACTER_SET hint is resolved by name with Charset.forName, which throws for
                // unknown names; without the hint null is passed. A true GS1 hint passes 29 rather
                // than -1 as the third argument.
                encoded = MinimalEncoder.encodeHighLevel(contents, totalDimModule.containsKey(charsetHint) ? Charset.forName(totalDimModule.get(charsetHint).toString()) : null, z2 ? 29 : -1, shape);
                // The symbol size is chosen from the encoded codeword count and shape, and its
                // data width and height size the placement grid.
                SymbolInfo symbolInfo = SymbolInfo.lookup(encoded.length(), shape, null, null, true);
                String codewords = ErrorCorrection.encodeECC200(encoded, symbolInfo);
                DefaultPlacement placement = new DefaultPlacement(codewords, symbolInfo.getSymbolDataWidth(), symbolInfo.getSymbolDataHeight());
                // place must run before buildMatrix reads bits from the placement.
                placement.place();
                return buildMatrix(placement, symbolInfo, firstAlignmentPatternCenter, firstDimModule);
            }
        }
        if (totalDimModule != null) {
            EncodeHintType forceC40Hint = EncodeHintType.FORCE_C40;
            if (totalDimModule.containsKey(forceC40Hint) && Boolean.parseBoolean(totalDimModule.get(forceC40Hint).toString())) {
                z = true;
            }
        }
        // Otherwise HighLevelEncoder is used, with the FORCE_C40 hint as its last argument.
        encoded = HighLevelEncoder.encodeHighLevel(contents, shape, null, null, z);
        SymbolInfo symbolInfo2 = SymbolInfo.lookup(encoded.length(), shape, null, null, true);
        String codewords2 = ErrorCorrection.encodeECC200(encoded, symbolInfo2);
        DefaultPlacement placement2 = new DefaultPlacement(codewords2, symbolInfo2.getSymbolDataWidth(), symbolInfo2.getSymbolDataHeight());
        placement2.place();
        return buildMatrix(placement2, symbolInfo2, firstAlignmentPatternCenter, firstDimModule);
    }
}
