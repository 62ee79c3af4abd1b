/*
 * Shortens stack traces by collapsing back-to-back repeats of the same frame sequence, keeping at
 * most maxRepeats copies. A sequence is found when a frame recurs and the frames from its last
 * sighting repeat immediately after. fold returns the shortened copy only when something was
 * removed.
 */
package com.pelveno.internal.internal;

import java.util.HashMap;
import java.util.Map;

public class StackTraceFolder implements StackTraceStrategy {

    private final int maxRepeats;

    public StackTraceFolder(int maxRepeats) {
        this.maxRepeats = maxRepeats;
    }

    private static boolean isRepeatingSequence(StackTraceElement[] elements, int first, int next) {
        int sequenceLen = next - first;

        // A candidate sequence that would run past the array end cannot repeat.
        if ((next + sequenceLen) > elements.length) {
            return false;
        }

        for (int i = 0; i < sequenceLen; i++) {
            if (!elements[first + i].equals(elements[next + i])) {
                return false;
            }
        }

        return true;
    }

    private static StackTraceElement[] collapseRepeats(StackTraceElement[] elements, final int maxRepeats) {
        Map<StackTraceElement, Integer> lastIndex = new HashMap<>();

        StackTraceElement[] folded;
        folded = new StackTraceElement[elements.length];
        int foldedIndex = 0;
        int repeats = 1;

        for (int index = 0; index < elements.length; index++) {
            StackTraceElement element = elements[index];
            Integer prevIndex = (Integer) lastIndex.get(element);
            // Remember where this frame was seen before skipping over a repeated sequence
            lastIndex.put(element, index);

            // E.g. A B A B A B C with maxRepeats 2: A and B are copied, at index 2 the A B pair
            // repeats and is copied (repeats 2), at index 4 it repeats again and is skipped, then
            // C resets repeats, giving A B A B C.
            if (prevIndex != null && isRepeatingSequence(elements, prevIndex, index)) {
                int sequenceLen = index - prevIndex;

                if (repeats < maxRepeats) {
                    System.arraycopy(elements, index, folded, foldedIndex, sequenceLen);
                    foldedIndex += sequenceLen;
                    ++repeats;
                }

                index += (sequenceLen - 1);
            } else {
                folded[foldedIndex++] = elements[index];
                repeats = 1;
            }
        }

        StackTraceElement[] result = new StackTraceElement[foldedIndex];
        System.arraycopy(folded, 0, result, 0, foldedIndex);
        return result;
    }

    @Override
    public StackTraceElement[] fold(StackTraceElement[] elements) {
        final StackTraceElement[] folded = collapseRepeats(elements, maxRepeats);
        // When nothing was folded, the caller gets back the original array rather than the copy.
        return (folded.length < elements.length) ? folded : elements;
    }
}
