/*
 * Immutable step used to cost candidate encodings of a byte string. Each state holds a mode, the
 * bits spent so far, the length of an open binary-shift run and the newest token of a
 * backward-linked chain. Every operation returns a new state that extends the chain. isBetterThan
 * compares the costs of two states, and toBitArray replays the chain into bits.
 */
package com.pelveno.internal.internal;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class EncodingState {
   static final EncodingState INITIAL_STATE = new EncodingState(EncodingToken.EMPTY, 0, 0, 0);
   private final EncodingToken edge;
   private final int mode;
   private final int bitCount;
   private final int characterCount;
   private final int headerBits;

   private EncodingState(EncodingToken edge, int mode, int characterCount, int bitCount) {
      this.edge = edge;
      this.mode = mode;
      this.characterCount = characterCount;
      this.bitCount = bitCount;
      this.headerBits = headerBitsFor(characterCount);
   }

   /**
    * Example: a run of 0 bytes costs 0, 1 to 31 bytes cost 10, 32 to 62 bytes cost 20, and longer
    * runs cost 21.
    */
   private static int headerBitsFor(int characterCount) {
      if (characterCount > 62) {
         return 21;
      } else if (characterCount > 31) {
         return 20;
      } else {
         return characterCount > 0 ? 10 : 0;
      }
   }

   EncodingState advance(int bytes) {
      EncodingToken latch = this.edge;
      int nextMode = this.mode;
      int bitCount = this.bitCount;
      // Modes 4 and 2 first latch back to mode 0 through column 0 of the latch table, whose low 16
      // bits hold the code and high bits its length.
      if (nextMode == 4 || nextMode == 2) {
         int[] charBits = EncoderTables.LATCH_TABLE[nextMode];
         latch = latch.add(charBits[0] & '\uffff', charBits[0] >> 16);
         bitCount += charBits[0] >> 16;
         nextMode = 0;
      }

      byte countSize;
      // Each byte's cost folds in the header growth from headerBitsFor: the 1st and 32nd bytes
      // cost 18, the 63rd costs 9 and the rest cost 8, so three bytes from an empty run add 18+8+8
      // = 34 bits.
      if (this.characterCount == 0 || this.characterCount == 31) {
         countSize = 18;
      } else if (this.characterCount == 62) {
         countSize = 9;
      } else {
         countSize = 8;
      }

      EncodingState next = new EncodingState(latch, nextMode, this.characterCount + 1, bitCount + countSize);
      // The shift has reached its longest allowed length, so it is closed here.
      return next.characterCount == 2078 ? next.truncateBytes(bytes + 1) : next;
   }

   EncodingState appendEci(int eci) {
      byte eciBits;
      // Shifts to mode 4 with value 0, then writes a 3-bit field: 0 for a negative code, otherwise
      // the digit count followed by each digit plus 2 in 4 bits; e.g. 26 writes 2, then 4 and 8,
      // for 11 bits.
      EncodingToken eciEdge = shiftTo(4, 0).edge;
      if (eci < 0) {
         eciEdge = eciEdge.add(0, 3);
         eciBits = 3;
      } else {
         if (eci > 999999) {
            throw new IllegalArgumentException("ECI code must be between 0 and 999999");
         }

         byte[] eciDigits = Integer.toString(eci).getBytes(StandardCharsets.ISO_8859_1);
         eciEdge = eciEdge.add(eciDigits.length, 3);
         byte[] digits = eciDigits;
         int digitCount = eciDigits.length;

         for(int index = 0; index < digitCount; ++index) {
            byte eciDigit = digits[index];
            eciEdge = eciEdge.add(eciDigit - 46, 4);
         }

         eciBits = 3;
         eciBits += eciDigits.length * 4;
      }

      return new EncodingState(eciEdge, this.mode, 0, this.bitCount + eciBits);
   }

   /**
    * bytes is the index just past the run, so bytes 10 with 3 counted records a run of 3 starting
    * at index 7; the bit count is unchanged because advance already charged each byte.
    */
   EncodingState truncateBytes(int bytes) {
      if (this.characterCount == 0) {
         return this;
      } else {
         int diff = bytes - this.characterCount;
         EncodingToken truncated = this.edge.addBinaryShift(diff, this.characterCount);
         return new EncodingState(truncated, this.mode, 0, this.bitCount);
      }
   }

   int getCharacterCount() {
      return this.characterCount;
   }

   int getBitCount() {
      return this.bitCount;
   }

   int getMode() {
      return this.mode;
   }

   /**
    * Ties count as better. This state is charged the latch into other's mode, plus the header
    * difference when its run is shorter, or a flat 10 when its run is longer and other has a run
    * open.
    */
   boolean isBetterThan(EncodingState other) {
      int bitCount = this.bitCount + (EncoderTables.LATCH_TABLE[this.mode][other.mode] >> 16);
      if (this.characterCount < other.characterCount) {
         bitCount += other.headerBits - this.headerBits;
      } else if (this.characterCount > other.characterCount && other.characterCount > 0) {
         bitCount += 10;
      }

      return bitCount <= other.bitCount;
   }

   EncodingState switchMode(int modeValue, int modeBits) {
      int bitCount = this.bitCount;
      EncodingToken updatedEdge = this.edge;
      int currentMode = this.mode;
      if (modeValue != currentMode) {
         int[] info = EncoderTables.LATCH_TABLE[currentMode];
         updatedEdge = updatedEdge.add(info[modeValue] & '\uffff', info[modeValue] >> 16);
         bitCount += info[modeValue] >> 16;
      }

      int valueBits = modeValue == 2 ? 4 : 5;
      updatedEdge = updatedEdge.add(modeBits, valueBits);
      return new EncodingState(updatedEdge, modeValue, 0, bitCount + valueBits);
   }

   /**
    * A shift covers only one character, so the mode is kept; from mode 2 it adds 4+5 = 9 bits, and
    * from any other mode 10.
    */
   EncodingState shiftTo(int modeValue, int modeBits) {
      EncodingToken updatedEdge = this.edge;
      int currentMode = this.mode;
      int tBits = currentMode == 2 ? 4 : 5;
      updatedEdge = updatedEdge.add(EncoderTables.SHIFT_TABLE[currentMode][modeValue], tBits);
      updatedEdge = updatedEdge.add(modeBits, 5);
      return new EncodingState(updatedEdge, this.mode, 0, this.bitCount + tBits + 5);
   }

   BitBuffer toBitArray(byte[] keyIndices) {
      List padSize = new ArrayList();

      // Closes any run at the input length, then collects tokens newest first through the previous
      // links; the loop below replays them oldest first, so the bits come out in input order.
      for(EncodingToken endIndex = this.truncateBytes(keyIndices.length).edge; endIndex != null; endIndex = endIndex.getPrevious()) {
         padSize.add(endIndex);
      }

      BitBuffer result = new BitBuffer();

      for(int index = padSize.size() - 1; index >= 0; --index) {
         EncodingToken edge = (EncodingToken)padSize.get(index);
         edge.appendTo(result, keyIndices);
      }

      return result;
   }

   @Override
   public String toString() {
      Object[] args = new Object[]{EncoderTables.MODE_NAMES[this.mode], this.bitCount, this.characterCount};
      return String.format("%s bits=%d bytes=%d", args);
   }
}
