package com.pelveno.internal.internal;

final class RectOutlineFactory implements OutlineShape {
    public static final RectOutlineFactory INSTANCE = new RectOutlineFactory();

    private RectOutlineFactory() {
    }

    @Override
    public Outline createOutline(long shapeDpSize, LayoutDirection layoutDirection, Density density) {
        float extraPaddingPx = density.toPx(OutlineDimens.extraPadding());
        // The size is packed as two float bit patterns: width in the high word, height in the low word.
        return new Outline.Rectangle(new FloatRect(-extraPaddingPx,
                0.0F, Float.intBitsToFloat((int) (shapeDpSize >> 32)) + extraPaddingPx,
                Float.intBitsToFloat((int) (shapeDpSize & 4294967295L))));
    }
}
