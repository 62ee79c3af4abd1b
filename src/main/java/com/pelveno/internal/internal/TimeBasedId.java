/*
 * Builds an uppercase hex id from a 10-byte buffer filled in order with epoch seconds (4 bytes),
 * milliseconds (2), a shared counter (2) and the process id (2). Its hex form is followed by 12
 * characters of a SHA-1 hash computed once per class load from a random UUID and the current time.
 * getValue and toString both return that one string.
 */
package com.pelveno.internal.internal;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import com.google.firebase.crashlytics.internal.common.CommonUtils;

class TimeBasedId {
    private static final String seedHash = CommonUtils.sha1(UUID.randomUUID().toString() + System.currentTimeMillis());
    /**
     * Shared by all instances, so each id takes a new count. Only the low 16 bits are written, so
     * the stored count wraps every 65536 ids.
     */
    private static final AtomicLong counter = new AtomicLong();

    /**
     * Id string value: 12 hex characters of the time, 4 of the counter, 4 of the process id,
     * then the first 12 characters of the seed hash.
     */
    private final String value;

    TimeBasedId() {
        byte[] content = new byte[10];
        writeTimestamp(content);
        writeCounter(content);
        writeProcessId(content);
        String idHash = CommonUtils.hexify(content);
        // The 10 bytes give 20 hex characters, taken 12, 4 and 4 and joined with 12 hash
        // characters, for 32 in all.
        value = String.format(Locale.US, "%s%s%s%s", idHash.substring(0, 12), idHash.substring(12, 16),
                idHash.subSequence(16, 20), seedHash.substring(0, 12)
        ).toUpperCase(Locale.US);
    }

    /**
     * A new ByteBuffer is already big-endian, so putInt writes high byte first; the later order
     * call does not change bytes already written. Seconds above Integer.MAX_VALUE keep only their
     * low 32 bits.
     */
    private static byte[] intToBytes(long value) {
        ByteBuffer buffer = ByteBuffer.allocate(Integer.BYTES);
        buffer.putInt((int) value);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        return buffer.array();
    }

    private static byte[] shortToBytes(long value) {
        ByteBuffer buffer = ByteBuffer.allocate(Short.BYTES);
        buffer.putShort((short) value);
        buffer.order(ByteOrder.BIG_ENDIAN);
        ((Buffer) buffer).position(0);
        return buffer.array();
    }

    private void writeProcessId(byte[] content) {
        // The pid is narrowed to a short, so only its low 16 bits are kept: pid 70000 (0x11170) is
        // stored as 0x1170.
        byte[] processId = shortToBytes(Integer.valueOf(android.os.Process.myPid()).shortValue());
        content[8] = processId[0];
        content[9] = processId[1];
    }

    private void writeCounter(byte[] content) {
        byte[] countParts = shortToBytes(counter.incrementAndGet());
        content[6] = countParts[0];
        content[7] = countParts[1];
    }

    private void writeTimestamp(byte[] content) {
        long now = new Date().getTime();
        long seconds = now / 1000;
        // Milliseconds are 0 to 999 and fit in two bytes; e.g. 999 is written as 0x03 0xE7.
        long milliseconds = now % 1000;
        byte[] bytes = intToBytes(seconds);
        content[0] = bytes[0];
        content[1] = bytes[1];
        content[2] = bytes[2];
        content[3] = bytes[3];
        byte[] millisecondsBytes = shortToBytes(milliseconds);
        content[4] = millisecondsBytes[0];
        content[5] = millisecondsBytes[1];
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
