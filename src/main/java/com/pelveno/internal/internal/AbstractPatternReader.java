/*
 * Supplies a OneDReader subclass with reusable count and score arrays plus static helpers. The
 * helpers nudge counts toward a target sum, screen a four-count pattern for acceptable
 * proportions, and pick the first matching reference pattern. Subclasses fill the arrays they
 * reach through the getters. The getters hand back the arrays themselves, so writes persist across
 * calls on the same instance and no array is reallocated per row.
 */
package com.pelveno.internal.internal;

import com.google.zxing.NotFoundException;
import com.google.zxing.oned.OneDReader;

/**
 * Shared counters and pattern helpers for one-dimensional barcode readers.
 */
public abstract class AbstractPatternReader extends OneDReader {

    private final int[] barCounts = new int[4];
    private final int[] patternCounts = new int[8];
    private final float[] barScores = new float[4];
    private final float[] scoreWork = new float[4];
    /**
     * Half the length of patternCounts, so four entries, the same as countsWorkB.
     */
    private final int[] countsWorkA = new int[patternCounts.length / 2];
    private final int[] countsWorkB = new int[patternCounts.length / 2];

    protected AbstractPatternReader() {
    }

    /**
     * Lowers by one the count whose score is smallest. Ties go to the earliest index because the
     * comparison is strict. The loop runs over pairCounts.length, so pairScores needs at least
     * that many entries.
     */
    protected static void decrementMinIndex(int[] pairCounts, float[] pairScores) {
        int minIndex = 0;
        float minVal = pairScores[0];
        for (int i = 1; i < pairCounts.length; i++) {
            float val = pairScores[i];
            if (val < minVal) {
                minIndex = i;
                minVal = val;
            }
        }
        pairCounts[minIndex]--;
    }

    /**
     * Mirror of decrementMinIndex: raises by one the count with the largest score, taking the
     * first index on ties.
     */
    protected static void incrementMaxIndex(int[] barCounts, float[] barScores) {
        int maxIndex = 0;
        float maxVal = barScores[0];
        for (int i = 1; i < barCounts.length; i++) {
            float val = barScores[i];
            if (val > maxVal) {
                maxIndex = i;
                maxVal = val;
            }
        }
        barCounts[maxIndex]++;
    }

    protected static boolean isBalancedPattern(int[] barCounts) {
        int first = barCounts[0] + barCounts[1];
        int last = barCounts[2] + barCounts[3];
        // Share of the total held by the first two counts; for counts 4,4,1,1 it is 8/10 = 0.8,
        // inside both bounds below.
        float runningAverage = (float) first / (first + last);
        if (runningAverage < 0.7916667F) {
            return false;
        }
        if (runningAverage > 0.89285713F) {
            return false;
        }
        int smallest = Integer.MAX_VALUE;
        int largest = Integer.MIN_VALUE;

        for (int barCount : barCounts) {
            if (barCount > largest) {
                largest = barCount;
            }
            if (barCount < smallest) {
                smallest = barCount;
            }
        }

        // Rejects patterns where one count is ten or more times another; for 4,4,1,1 the largest,
        // 4, is below 1*10, so the pattern passes.
        return largest < smallest * 10;
    }

    /**
     * @param counters bar counters
     * @param patterns a patterns array
     * @return index of the first pattern whose variance is below the limit
     */
    protected static int findBestPatternIndex(final int[] counters, final int[][] patterns)
            throws NotFoundException {
        // Returns the first pattern under the variance limit, not the one with the lowest
        // variance. 0.45 is the per-element cap passed to patternMatchVariance. NotFoundException
        // is thrown when no pattern qualifies.
        for (int i = 0; i < patterns.length; i++) {
            if (OneDReader.patternMatchVariance(counters, patterns[i], 0.45F) < 0.2F) {
                return i;
            }
        }
        throw NotFoundException.getNotFoundInstance();
    }

    protected final int[] getPatternCounts() {
        return patternCounts;
    }

    protected final int[] getBarCounts() {
        return barCounts;
    }

    protected final int[] getCountsWorkB() {
        return countsWorkB;
    }

    protected final float[] getScoreWork() {
        return scoreWork;
    }

    protected final int[] getCountsWorkA() {
        return countsWorkA;
    }

    protected final float[] getBarScores() {
        return barScores;
    }
}
