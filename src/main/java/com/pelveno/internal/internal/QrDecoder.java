/*
 * Turns the data bits of a QR symbol into text: decode reads a 4-bit mode indicator and dispatches
 * to one segment decoder per mode, each appending characters to a shared StringBuilder, until a
 * terminator or fewer than four bits remain. Flags from the FNC1 modes and the charset chosen by
 * an ECI segment carry over to later segments, and byte segments also keep their raw bytes. At the
 * end the FNC1 and ECI state picks a symbology modifier. Checked FormatExceptions leave decode
 * through sneakyThrow, so decode declares none.
 */
package com.pelveno.internal.internal;

import com.google.zxing.FormatException;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Decodes the data bits of a QR code into text and byte segments.
 */
abstract class QrDecoder {

    /**
     * @param bytes                 the encoded bits
     * @param version               version of QR Code which was detected
     * @param ecLevel               error-correction level of QR Code which was detected
     * @param hints                 decoding hints that were used
     * @return text and bytes encoded within the QR Code
     * @throws FormatException if the data cannot be decoded
     */
    static DecodedQrResult decode(byte[] bytes,
                                             QrVersion version,
                                             CorrectionLevel ecLevel,
                                             Map hints) {
        try {
            BitReader bits = new BitReader(bytes);
            StringBuilder result = new StringBuilder(50);
            List<byte[]> byteSegments = new ArrayList<>(1);
            // Both stay -1 unless a structured-append segment is read; they are passed unchanged
            // into the result.
            int symbolSequence = -1;
            int parityData = -1;

            // Set by either FNC1 mode and passed to every later alphanumeric segment, which then
            // rewrites % characters.
            boolean extraction = false;
            // readSymbol marks FNC1 in first position and constraint marks second position; both
            // only feed the modifier choice below.
            int readSymbol = 0;
            int constraint = 0;
            // Charset from the last ECI segment; it stays in force for all later byte segments and
            // also changes the modifier.
            CharsetEci config = null;

            try {
                QrMode mode;

                do {
                    // While still another segment to read...
                    if (bits.available() < 4) {
                        // Not enough bits left; treat it as the end of the data
                        mode = QrMode.TERMINATOR;
                    } else {
                        mode = QrMode.forBits(bits.readBits(4)); // mode is encoded by 4 bits
                    }


                    switch (mode) {
                        case TERMINATOR:
                            break;
                        case FNC1_FIRST_POSITION:
                            extraction = true;
                            readSymbol = 1;
                            break;
                        case FNC1_SECOND_POSITION:
                            extraction = true;
                            constraint = 1;
                            break;
                        case STRUCTURED_APPEND:
                            // Sequence and parity take 8 bits each, so 16 bits must remain.
                            if (bits.available() < 16) {
                                throw FormatException.getFormatInstance();
                            }
                            symbolSequence = bits.readBits(8);
                            parityData = bits.readBits(8);
                            break;
                        case ECI:
                            // An ECI value that CharsetEci.forValue maps to null is rejected.
                            config = CharsetEci.forValue(parseEciValue(bits));
                            if (config == null) {
                                throw FormatException.getFormatInstance();
                            }
                            break;
                        case HANZI:
                            // Subset indicator, then the character count
                            int subset = bits.readBits(4);
                            int countHanzi = bits.readBits(mode.getCharacterCountBits(version));
                            // The count is read for every subset, but characters are decoded only
                            // when the subset indicator is 1.
                            if (subset == 1) {
                                decodeHanziSegment(bits, result, countHanzi);
                            }
                            break;
                        default:
                            // Other modes are followed by their character count
                            int count = bits.readBits(mode.getCharacterCountBits(version));
                            switch (mode) {
                                case NUMERIC:
                                    decodeNumericSegment(bits, result, count);
                                    break;
                                case ALPHANUMERIC:
                                    decodeAlphanumericSegment(bits, result, count, extraction);
                                    break;
                                case BYTE:
                                    decodeByteSegment(bits, result, count, config, byteSegments, hints);
                                    break;
                                case KANJI:
                                    decodeKanjiSegment(bits, result, count);
                                    break;
                                // A mode with no decoder in this switch ends decoding with a
                                // FormatException after its count has been read.
                                default:
                                    throw FormatException.getFormatInstance();
                            }
                            break;
                    }
                } while (mode != QrMode.TERMINATOR);
            } catch (IllegalArgumentException ignored) {
                // Any IllegalArgumentException raised inside the segment loop is reported as a
                // FormatException.
                throw FormatException.getFormatInstance();
            }

            // Without ECI the modifier is 1, 3 or 5 and with ECI it is 2, 4 or 6, for no FNC1,
            // FNC1 first and FNC1 second; e.g. an ECI plus FNC1 first yields 4. First position
            // wins if both flags were set.
            int symbologyModifier;
            if (config != null) {
                if (readSymbol != 0) {
                    symbologyModifier = 4;
                } else if (constraint != 0) {
                    symbologyModifier = 6;
                } else {
                    symbologyModifier = 2;
                }
            } else {
                if (readSymbol != 0) {
                    symbologyModifier = 3;
                } else if (constraint != 0) {
                    symbologyModifier = 5;
                } else {
                    symbologyModifier = 1;
                }
            }

            // Byte segments become null rather than an empty list when no BYTE segment was read,
            // and the level is passed in its string form.
            return new DecodedQrResult(bytes,
                    result.toString(),
                    byteSegments.isEmpty() ? null : byteSegments,
                    ecLevel == null ? null : ecLevel.toString(),
                    symbolSequence,
                    parityData,
                    symbologyModifier);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only tells the compiler this path ends,
            // and the original throwable, checked or not, propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Pairs are packed as first*45+second in 11 bits; e.g. A (10) and C (12) give 462, which
     * splits back as 462/45=10 and 462%45=12. An odd count ends with one 6-bit character.
     */
    private static void decodeAlphanumericSegment(BitReader bits,
                                                 StringBuilder result,
                                                 int count,
                                                 boolean fnc1InEffect)
            throws FormatException {
        // Read two characters at a time
        int start = result.length();
        while (count > 1) {
            if (bits.available() < 11) {
                throw FormatException.getFormatInstance();
            }
            int nextTwoCharsBits = bits.readBits(11);
            result.append(toAlphanumericChar(nextTwoCharsBits / 45));
            result.append(toAlphanumericChar(nextTwoCharsBits % 45));
            count -= 2;
        }
        if (count == 1) {
            // special case: one character left
            if (bits.available() < 6) {
                throw FormatException.getFormatInstance();
            }
            result.append(toAlphanumericChar(bits.readBits(6)));
        }
        // Only characters appended by this segment, from start on, are rewritten. After a %% pair
        // is shortened, the loop moves past the kept %, so %%% becomes % followed by 0x1D.
        if (fnc1InEffect) {
            // We need to massage the result a bit if in an FNC1 mode:
            for (int i = start; i < result.length(); i++) {
                if (result.charAt(i) == '%') {
                    if (i < result.length() - 1 && result.charAt(i + 1) == '%') {
                        // %% is rendered as %
                        result.deleteCharAt(i + 1);
                    } else {
                        // In alpha mode, % should be converted to FNC1 separator 0x1D
                        result.setCharAt(i, (char) 0x1D);
                    }
                }
            }
        }
    }

    /**
     * Reads count whole bytes after checking that 8*count bits remain. It decodes them with the
     * ECI charset or, without one, a charset guessed from the bytes and hints, and records the raw
     * bytes as a segment too.
     */
    private static void decodeByteSegment(BitReader bits,
                                                StringBuilder result,
                                                int count,
                                                CharsetEci currentCharacterSetECI,
                                                Collection<byte[]> byteSegments,
                                                Map hints)
            throws FormatException {
        if (8 * count > bits.available()) {
            throw FormatException.getFormatInstance();
        }
        byte[] readBytes = new byte[count];
        for (int i = 0; i < count; i++) {
            readBytes[i] = (byte) bits.readBits(8);
        }

        Charset encoding;
        if (currentCharacterSetECI == null) {
            // No ECI given, so the charset is guessed from the bytes
            encoding = TextEncodings.guessCharset(readBytes, hints);
        } else {
            encoding = currentCharacterSetECI.getCharset();
        }
        result.append(new String(readBytes, encoding));
        byteSegments.add(readBytes);
    }

    /**
     * Each character takes 13 bits, split by 0x60 into high and low byte parts; e.g. 101 gives 1
     * and 5, so 0x0105, which is below 0xA00, plus 0xA1A1 gives the bytes A2 A6.
     */
    private static void decodeHanziSegment(BitReader bits,
                                                 StringBuilder result,
                                                 int count)
            throws FormatException {
        // Without the Hanzi charset nothing can be decoded, so a null charset is reported as a
        // format error.
        if (TextEncodings.HANZI_CHARSET == null) {
            throw FormatException.getFormatInstance();
        }
        // Each character will require 2 bytes. Read the characters as 2-byte pairs
        // and decode them afterwards
        if (13 * count > bits.available()) {
            throw FormatException.getFormatInstance();
        }
        byte[] buffer = new byte[2 * count];
        int offset = 0;
        while (count > 0) {
            // Each 13 bits encodes a 2-byte character
            int twoBytes = bits.readBits(13);
            int assembledTwoBytes = ((twoBytes / 0x060) << 8) | (twoBytes % 0x060);
            if (assembledTwoBytes < 0x00A00) {
                // In the 0xA1A1 to 0xAAFE range
                assembledTwoBytes += 0x0A1A1;
            } else {
                // In the 0xB0A1 to 0xFAFE range
                assembledTwoBytes += 0x0A6A1;
            }
            buffer[offset] = (byte) ((assembledTwoBytes >> 8) & 0xFF);
            buffer[offset + 1] = (byte) (assembledTwoBytes & 0xFF);
            offset += 2;
            count--;
        }
        result.append(new String(buffer, TextEncodings.HANZI_CHARSET));
    }

    /**
     * Same scheme as Hanzi with divisor 0xC0; e.g. 387 gives 2 and 3, so 0x0203, which is below
     * 0x1F00, plus 0x8140 gives the bytes 83 43.
     */
    private static void decodeKanjiSegment(BitReader bits,
                                                 StringBuilder result,
                                                 int count)
            throws FormatException {
        if (TextEncodings.KANJI_CHARSET == null) {
            throw FormatException.getFormatInstance();
        }
        // Each character will require 2 bytes. Read the characters as 2-byte pairs
        // and decode them afterwards
        if (13 * count > bits.available()) {
            throw FormatException.getFormatInstance();
        }
        byte[] buffer = new byte[2 * count];
        int offset = 0;
        while (count > 0) {
            // Each 13 bits encodes a 2-byte character
            int twoBytes = bits.readBits(13);
            int assembledTwoBytes = ((twoBytes / 0x0C0) << 8) | (twoBytes % 0x0C0);
            if (assembledTwoBytes < 0x01F00) {
                // In the 0x8140 to 0x9FFC range
                assembledTwoBytes += 0x08140;
            } else {
                // In the 0xE040 to 0xEBBF range
                assembledTwoBytes += 0x0C140;
            }
            // The cast to byte keeps only the low 8 bits, so no mask is needed here.
            buffer[offset] = (byte) (assembledTwoBytes >> 8);
            buffer[offset + 1] = (byte) assembledTwoBytes;
            offset += 2;
            count--;
        }
        result.append(new String(buffer, TextEncodings.KANJI_CHARSET));
    }

    /**
     * Digits are appended through toAlphanumericChar, whose first ten entries are 0 to 9. E.g. ten
     * bits holding 123 append 1, 2 and 3; values of 1000 or more cannot be three digits and are
     * rejected.
     */
    private static void decodeNumericSegment(BitReader bits,
                                                 StringBuilder result,
                                                 int count)
            throws FormatException {
        // Read three digits at a time
        while (count >= 3) {
            // Each 10 bits encodes three digits
            if (bits.available() < 10) {
                throw FormatException.getFormatInstance();
            }
            int threeDigitsBits = bits.readBits(10);
            if (threeDigitsBits >= 1000) {
                throw FormatException.getFormatInstance();
            }
            result.append(toAlphanumericChar(threeDigitsBits / 100));
            result.append(toAlphanumericChar((threeDigitsBits / 10) % 10));
            result.append(toAlphanumericChar(threeDigitsBits % 10));
            count -= 3;
        }
        if (count == 2) {
            // Two digits left over to read, encoded in 7 bits
            if (bits.available() < 7) {
                throw FormatException.getFormatInstance();
            }
            int twoDigitsBits = bits.readBits(7);
            // Seven bits can reach 127, so values from 100 up are rejected; the four bits for one
            // digit reject 10 to 15 the same way.
            if (twoDigitsBits >= 100) {
                throw FormatException.getFormatInstance();
            }
            result.append(toAlphanumericChar(twoDigitsBits / 10));
            result.append(toAlphanumericChar(twoDigitsBits % 10));
        } else if (count == 1) {
            // One digit left over to read
            if (bits.available() < 4) {
                throw FormatException.getFormatInstance();
            }
            int digitBits = bits.readBits(4);
            if (digitBits >= 10) {
                throw FormatException.getFormatInstance();
            }
            result.append(toAlphanumericChar(digitBits));
        }
    }

    /**
     * ECI values take 1, 2 or 3 bytes, marked by the leading bits of the first byte: 0 keeps 7
     * bits, 10 keeps 6 bits plus one byte, and 110 keeps 5 bits plus two bytes. E.g. 0x81 then
     * 0x02 gives (1<<8)|2 = 258. A first byte starting with 111 is rejected.
     */
    private static int parseEciValue(BitReader bits) throws FormatException {
        int firstByte = bits.readBits(8);
        if ((firstByte & 0x80) == 0) {
            // just one byte
            return firstByte & 0x7F;
        }
        if ((firstByte & 0xC0) == 0x80) {
            // two bytes
            int secondByte = bits.readBits(8);
            return ((firstByte & 0x3F) << 8) | secondByte;
        }
        if ((firstByte & 0xE0) == 0xC0) {
            // three bytes
            int secondThirdBytes = bits.readBits(16);
            return ((firstByte & 0x1F) << 16) | secondThirdBytes;
        }
        throw FormatException.getFormatInstance();
    }

    /**
     * The 45 alphanumeric characters in code order; indexes come from the pair arithmetic and from
     * 6-bit reads.
     */
    private static final char[] ALPHANUMERIC_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".toCharArray();

    private static char toAlphanumericChar(int value) throws FormatException {
        // Only the upper bound is checked; a value of 45 or more, e.g. 2047/45 = 45 from an 11-bit
        // pair, is a format error.
        if (value >= ALPHANUMERIC_CHARS.length) {
            throw FormatException.getFormatInstance();
        }
        return ALPHANUMERIC_CHARS[value];
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the throwable is rethrown as is, checked
        // exceptions included.
        throw (T) thrown;
    }

}
