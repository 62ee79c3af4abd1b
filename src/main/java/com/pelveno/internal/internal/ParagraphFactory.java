/*
 * Builds StyledText paragraphs by forwarding to PlatformParagraphs and reordering the arguments on
 * the way. createTextStyleWithDefaults fills omitted trailing arguments according to a bit mask,
 * then calls createTextStyle, which makes the platform call.
 */
package com.pelveno.internal.internal;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ParagraphFactory {


    public static final StyledText createTextStyle(
            String text,
            FontFamilySpec fontFamily,
            long fontSize,
            ScreenDensity density,
            FontCache.FontCacheKey fontFamilyResolver,
            List typefaceCharacterStyles,
            List urlCharacterStyles,
            int maxWidth,
            int overflow) {
        // The style lists, max width and overflow move ahead of font size, density and resolver.
        return PlatformParagraphs.createParagraph(
                text,
                fontFamily,
                typefaceCharacterStyles,
                urlCharacterStyles,
                maxWidth,
                overflow,
                fontSize,
                density,
                fontFamilyResolver);
    }

    public static final StyledText createParagraphStyle(ParagraphInput input, long textStates, int textAlign, int ellipsisEnd) {
        // textStates moves from second to last position.
        return PlatformParagraphs.fromInput(input, textAlign, ellipsisEnd, textStates);
    }

    public static final int createParagraphStyle$ceilToInt(float value) {
        // Rounds up to the next integer; e.g. 12.1 gives 13 and -0.5 gives 0.
        return (int) (float) Math.ceil((double) value);
    }

    // Bits of defaultsMask select which trailing arguments take their defaults.
    public static StyledText createTextStyleWithDefaults(

            String text, FontFamilySpec fontFamily, long fontSize, ScreenDensity density, FontCache.FontCacheKey fontFamilyResolver, List styles, List urlStyles, int LineBreak_DEFAULT, int TextMotion_STATIC, int defaultsMask, Object unused) {
        // Bit 32 empties styles, 64 empties urlStyles, 128 sets LineBreak_DEFAULT to
        // Integer.MAX_VALUE, and 256 takes TextMotion_STATIC from TextRules. E.g. a mask of 160
        // empties styles and lifts the width limit, while urlStyles and TextMotion_STATIC stay as
        // passed.
        if ((defaultsMask & 32) != 0) {
            styles = CollectionsKt.emptyList();
        }
        List resolvedStyles = styles;
        if ((defaultsMask & 64) != 0) {
            urlStyles = CollectionsKt.emptyList();
        }
        List resolvedUrlStyles = urlStyles;
        if ((defaultsMask & 128) != 0) {
            LineBreak_DEFAULT = Integer.MAX_VALUE;
        }
        int resolvedMaxWidth = LineBreak_DEFAULT;
        if ((defaultsMask & 256) != 0) {
            TextMotion_STATIC = TextRules.Companion.getDefault();
        }
        // LineBreak_DEFAULT fills createTextStyle's maxWidth slot and TextMotion_STATIC fills
        // overflow; unused is ignored.
        return createTextStyle(text, fontFamily, fontSize, density, fontFamilyResolver, resolvedStyles, resolvedUrlStyles, resolvedMaxWidth, TextMotion_STATIC);
    }
}
