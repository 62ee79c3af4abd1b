/*
 * Fixed LengthTableBase settings with a row-dependent code and minimum width 10.
 */
package com.pelveno.internal.internal;

final class BitLengthTable extends LengthTableBase {

    BitLengthTable() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }

    @Override
    public int pickCode(int row) {
        return row <= 8 ? 156 : 155;
    }

    @Override
    public int getMinWidth() {
        return 10;
    }
}
