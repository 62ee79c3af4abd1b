/*
 * Packs a list of character pairs into a bit array, 12 bits per value, most significant bit first.
 * The first pair contributes only its right value; each later pair contributes its left value and
 * then its right value when present.
 */
package com.pelveno.internal.internal;

import java.util.List;

/**
 * Generates the encoded binary bit stream from encodable character values.
 */
abstract class BitStreamBuilder {

    static BitArray encodeBits(List<CharacterPair> encodableCharacters) {
        // Counts 2n-1 values because the first pair's left value is skipped, and one fewer if the
        // last pair has no right value; three pairs ending without a right value give 4 values and
        // 48 bits. The list must be non-empty and its first pair must have a right value.
        int DATA_STRING_LENGTH = 2 * encodableCharacters.size() - 1;
        int IDX_LAST_ENCODABLE = encodableCharacters.size() - 1;
        if (encodableCharacters.get(IDX_LAST_ENCODABLE).getRightChar() == null) {
            DATA_STRING_LENGTH -= 1; // skip empty last char
        }

        BitArray encodedBits = new BitArray(DATA_STRING_LENGTH * 12);
        int currentBitPosition = 0;

        // The first pair contributes only its right value
        int firstVal = encodableCharacters.get(0).getRightChar().getValue();
        // Only bits 11 down to 0 are tested, so any higher bits of a value are dropped.
        for (int j = 11; j >= 0; --j) {
            if (((1 << j) & firstVal) != 0) {
                encodedBits.set(currentBitPosition);
            }
            currentBitPosition++;
        }

        // Remaining pairs: left value, then right value when present
        for (int i = 1; i < encodableCharacters.size(); ++i) {

            CharacterPair pair = encodableCharacters.get(i);
            int val = pair.getLeftChar().getValue();
            for (int j = 11; j >= 0; --j) {
                if (((1 << j) & val) != 0) {
                    encodedBits.set(currentBitPosition);
                }
                currentBitPosition++;
            }

            if (pair.getRightChar() == null) {
                continue;
            }

            val = pair.getRightChar().getValue();
            for (int j = 11; j >= 0; --j) {
                if (((1 << j) & val) != 0) {
                    encodedBits.set(currentBitPosition);
                }
                currentBitPosition++;
            }
        }
        return encodedBits;
    }
}
