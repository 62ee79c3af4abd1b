/*
 * Encodes message characters in Data Matrix EDIFACT mode: each accepted character becomes a 6-bit
 * value, and every four values are packed into three codewords. The main loop stops at input end
 * or when the look-ahead test picks another mode. A value of 31 is then appended, and
 * encodeRemainder either writes the partial group or rewinds the position so another encoder
 * re-reads the pending characters, finally switching to mode 0.
 */
package com.pelveno.internal.internal;

final class EdifactEncoder implements Encoder {
    private static void encodeChar(char c, StringBuilder sb) {
        // Characters 32 to 63 are kept and 64 to 94 are reduced by 64, so every value fits in 6
        // bits; for example 'A' (65) becomes 1. Any other character goes to illegalCharacter.
        if (c >= ' ' && c <= '?') {
            sb.append(c);
        } else if (c >= '@' && c <= '^') {
            sb.append((char) (c - '@'));
        } else {
            DataMatrixEncoding.illegalCharacter(c);
        }
    }

    // Packs up to four 6-bit values into up to three bytes.
    private static String packFour(CharSequence charSequence) {
        int length = charSequence.length();
        if (length != 0) {
            // Example: values 1, 2, 3, 4 give 262144 + 8192 + 192 + 4 = 270532, which splits into
            // the bytes 4, 32 and 196.
            int charAt = (charSequence.charAt(0) << 18) + (length >= 2 ? charSequence.charAt(1) << '\f' : 0) + (length >= 3 ? charSequence.charAt(2) << 6 : 0) + (length >= 4 ? charSequence.charAt(3) : (char) 0);
            char k = (char) ((charAt >> 16) & 255);
            char k2 = (char) ((charAt >> 8) & 255);
            char k3 = (char) (charAt & 255);
            StringBuilder sb = new StringBuilder(3);
            sb.append(k);
            // A group of one, two or three values writes that many bytes, and a group of four
            // writes three.
            if (length >= 2) {
                sb.append(k2);
            }
            if (length >= 3) {
                sb.append(k3);
            }
            return sb.toString();
        }
        throw new IllegalStateException("StringBuilder must not be empty");
    }

    private static void encodeRemainder(EncoderContext context, CharSequence charSequence) {
        try {
            int length = charSequence.length();
            if (length != 0) {
                boolean rewind = true;
                // A lone value here is only the appended 31; when the remaining characters fit in
                // at most two free codewords, nothing is written and the finally block switches
                // mode.
                if (length == 1) {
                    context.updateSymbolInfo();
                    int available = context.getSymbolInfo().getDataCapacity() - context.getCodewordCount();
                    int remaining = context.getRemainingCharacters();
                    if (remaining > available) {
                        // If the rest does not fit, capacity is recomputed for a symbol one
                        // codeword larger before deciding.
                        context.updateSymbolInfoFor(context.getCodewordCount() + 1);
                        available = context.getSymbolInfo().getDataCapacity() - context.getCodewordCount();
                    }
                    if (remaining <= available && available <= 2) {
                        return;
                    }
                }
                if (length <= 4) {
                    // i counts the real characters before the 31, from 0 to 3.
                    int i = length - 1;
                    String packFour = packFour(charSequence);
                    // Rewinding stays possible only when the input is exhausted and at most two
                    // characters are pending.
                    if (context.hasMoreCharacters() || i > 2) {
                        rewind = false;
                    }
                    if (i <= 2) {
                        context.updateSymbolInfoFor(context.getCodewordCount() + i);
                        int availableAfter = context.getSymbolInfo().getDataCapacity() - context.getCodewordCount();
                        // With at least three codewords free after reserving the pending
                        // characters, the packed group is written instead of rewinding.
                        if (availableAfter >= 3) {
                            context.updateSymbolInfoFor(context.getCodewordCount() + packFour.length());
                            rewind = false;
                        }
                    }
                    if (rewind) {
                        context.resetSymbolInfo();
                        // Example: two pending characters give a group of length 3 and i = 2, so
                        // pos moves back 2 and the next encoder reads them again.
                        context.pos -= i;
                        return;
                    }
                    context.writeCodewords(packFour);
                    return;
                }
                throw new IllegalStateException("Count must not exceed 4");
            }
        } finally {
            // Runs on every exit, including the empty and early-return cases, so encoding always
            // leaves EDIFACT for mode 0.
            context.signalEncoderChange(0);
        }
    }

    @Override // com.pelveno.internal.internal.Encoder
    public void encode(EncoderContext context) {
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (!context.hasMoreCharacters()) {
                break;
            }
            encodeChar(context.getCurrentChar(), sb);
            context.pos++;
            // Full groups are flushed at once, so sb holds at most three values when the loop
            // ends.
            if (sb.length() >= 4) {
                context.writeCodewords(packFour(sb));
                sb.delete(0, 4);
                // Mode changes are checked only at group boundaries, so a switch never leaves data
                // values behind, only the appended 31.
                if (DataMatrixEncoding.lookAheadTest(context.getMessage(), context.pos, getEncodingMode()) != getEncodingMode()) {
                    context.signalEncoderChange(0);
                    break;
                }
            }
        }
        sb.append((char) 31);
        encodeRemainder(context, sb);
    }

    public int getEncodingMode() {
        return 4;
    }
}
