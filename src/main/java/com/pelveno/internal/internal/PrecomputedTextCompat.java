package com.pelveno.internal.internal;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.util.ObjectsCompat;

/**
 * Text that has been measured and laid out in advance of being displayed.
 */
public abstract class PrecomputedTextCompat implements Spannable {

    /**
     * Used to cache some text layout properties and supports setting layout properties while
     * processing a PrecomputedText.
     */
    public static final class PrecomputedTextParams {
        /**
         * A builder class for TextParams
         */
        public static class Builder {
            private final TextPaint textPaint;
            private int breakStrategy;
            private int hyphenationFrequency;
            private TextDirectionHeuristic textDirection;

            /**
             * Builder constructor
             * @param paint The paint, this will not be copied and used as is by {@link PrecomputedTextCompat}
             */
            public Builder(TextPaint paint) {
                // Held by reference, so later changes to the paint show up in every params built
                // from it.
                textPaint = paint;
                // These defaults apply whenever the matching setter is not called.
                breakStrategy = 1;
                hyphenationFrequency = 1;
                textDirection = TextDirectionHeuristics.FIRSTSTRONG_LTR;
            }

            /**
             * @param breakStrategy The parameter that sets the line break strategy. See
             * {@link PrecomputedTextParams#getBreakStrategy()}
             */
            public Builder setBreakStrategy(int breakStrategy) {
                this.breakStrategy = breakStrategy;
                return this;
            }

            /**
             * @param hyphenationFrequency The parameter that sets the hyphenation frequency. See
             * {@link PrecomputedTextParams#getHyphenationFrequency()}
             */
            public Builder setHyphenationFrequency(int hyphenationFrequency) {
                this.hyphenationFrequency = hyphenationFrequency;
                return this;
            }

            /**
             * @param textDirection The text direction heuristic. See
             * {@link PrecomputedTextParams#getTextDirection()}
             */
            public Builder setTextDirection(TextDirectionHeuristic textDirection) {
                this.textDirection = textDirection;
                return this;
            }

            /**
             * Builds the {@link PrecomputedTextCompat.PrecomputedTextParams} instance
             */
            public PrecomputedTextParams build() {
                // Argument order differs from the field order here: direction comes before the two
                // ints.
                return new PrecomputedTextParams(textPaint, textDirection, breakStrategy,
                        hyphenationFrequency);
            }
        }

        /**
         * Platform params; null below API 29.
         */
        final PrecomputedText.Params mParams;

        /**
         * The paint is not copied; mutating it after construction changes comparisons, hash and
         * toString.
         */
        private final TextPaint textPaint;
        private final TextDirectionHeuristic textDirection;
        private final int breakStrategy;
        private final int hyphenationFrequency;

        /**
         * Build using the supplied text layout values
         * @param textPaint A {@link TextPaint}
         * @param textDirection The text direction heuristic
         * @param breakStrategy Line break strategy see {@link android.text.Layout.BreakStrategy}
         * @param hyphenationFrequency Hyphenation frequency see
         *                             {@link android.text.Layout.HyphenationFrequency}
         */
        PrecomputedTextParams(TextPaint textPaint,
                TextDirectionHeuristic textDirection,
                int breakStrategy,
                int hyphenationFrequency) {
            // Platform params are built only on API 29 and up; below that mParams stays null and
            // only the plain fields carry the values.
            if (Build.VERSION.SDK_INT >= 29) {
                mParams = new PrecomputedText.Params.Builder(textPaint)
                        .setBreakStrategy(breakStrategy)
                        .setHyphenationFrequency(hyphenationFrequency)
                        .setTextDirection(textDirection)
                        .build();
            } else {
                mParams = null; // Unavailable.
            }
            this.textPaint = textPaint;
            this.textDirection = textDirection;
            this.breakStrategy = breakStrategy;
            this.hyphenationFrequency = hyphenationFrequency;
        }

        /**
         * Check this precomputed text is applicable to display using the provided parameters.
         *
         * @return true if this text can be used for measure / layout with given parameters.
         */
        public boolean isSameMetrics(PrecomputedTextParams other) {
            // Compares only values that affect measurement; text direction is not checked here,
            // equals adds that check.
            if (breakStrategy != other.getBreakStrategy()) {
                return false;
            }

            if (hyphenationFrequency != other.getHyphenationFrequency()) {
                return false;
            }

            // Floats are compared exactly, so any difference, however small, counts as a mismatch.
            if (textPaint.getTextSize() != other.getTextPaint().getTextSize()) {
                return false;
            }
            if (textPaint.getTextScaleX() != other.getTextPaint().getTextScaleX()) {
                return false;
            }
            if (textPaint.getTextSkewX() != other.getTextPaint().getTextSkewX()) {
                return false;
            }
            if (textPaint.getLetterSpacing() != other.getTextPaint().getLetterSpacing()) {
                return false;
            }
            if (textPaint.isElegantTextHeight() != other.getTextPaint().isElegantTextHeight()) {
                return false;
            }
            // TextUtils.equals treats two null feature-settings strings as equal, unlike calling
            // equals on a null.
            if (!TextUtils.equals(textPaint.getFontFeatureSettings(),
                    other.getTextPaint().getFontFeatureSettings())) {
                return false;
            }
            if (textPaint.getFlags() != other.getTextPaint().getFlags()) {
                return false;
            }
            if (!textPaint.getTextLocales().equals(other.getTextPaint().getTextLocales())) {
                return false;
            }
            // A null typeface matches only another null typeface.
            if (textPaint.getTypeface() == null) {
              return other.getTextPaint().getTypeface() == null;
            } else {
              return textPaint.getTypeface().equals(other.getTextPaint().getTypeface());
            }
        }

        /**
         * Returns the line break strategy.
         */
        public int getBreakStrategy() {
            return breakStrategy;
        }

        /**
         * Returns the frequency of automatic hyphenation.
         */
        public int getHyphenationFrequency() {
            return hyphenationFrequency;
        }

        /**
         * Returns the text direction heuristic.
         */
        public TextDirectionHeuristic getTextDirection() {
            return textDirection;
        }

        /**
         * Returns the {@link TextPaint} used to determine text metric values
         */
        public TextPaint getTextPaint() {
            return textPaint;
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof PrecomputedTextParams)) {
                return false;
            }
            PrecomputedTextParams other = (PrecomputedTextParams) o;
            if (!isSameMetrics(other)) {
                return false;
            }
            // Compared by reference with !=, so two distinct but equivalent heuristic objects
            // count as unequal.
            if (textDirection != other.getTextDirection()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return ObjectsCompat.hash(textPaint.getTextSize(), textPaint.getTextScaleX(),
                    textPaint.getTextSkewX(), textPaint.getLetterSpacing(), textPaint.getFlags(),
                    textPaint.getTextLocales(), textPaint.getTypeface(),
                    textPaint.isElegantTextHeight(), textDirection, breakStrategy,
                    hyphenationFrequency);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("{");

            sb.append("textSize=").append(textPaint.getTextSize());

            sb.append(", textScaleX=").append(textPaint.getTextScaleX());

            sb.append(", textSkewX=").append(textPaint.getTextSkewX());

            sb.append(", letterSpacing=").append(textPaint.getLetterSpacing());
            sb.append(", elegantTextHeight=").append(textPaint.isElegantTextHeight());

            sb.append(", textLocale=").append(textPaint.getTextLocales());

            sb.append(", typeface=").append(textPaint.getTypeface());

            sb.append(", variationSettings=").append(textPaint.getFontVariationSettings());

            sb.append(", textDir=").append(textDirection);
            sb.append(", breakStrategy=").append(breakStrategy);
            sb.append(", hyphenationFrequency=").append(hyphenationFrequency);
            sb.append("}");
            return sb.toString();
        }

        /**
         * @param params A {@link PrecomputedText.Params}
         */
        public PrecomputedTextParams(PrecomputedText.Params params) {
            // Reads every value from the platform params, so params must not be null.
            textPaint = params.getTextPaint();
            textDirection = params.getTextDirection();
            breakStrategy = params.getBreakStrategy();
            hyphenationFrequency = params.getHyphenationFrequency();
            // The platform object is kept only on API 29 and up, matching the gate in the other
            // constructor.
            mParams = Build.VERSION.SDK_INT < 29 ? null : params;
        }
    }
}
