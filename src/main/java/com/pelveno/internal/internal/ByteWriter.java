/*
 * Builds a byte array by chaining appends onto one in-memory buffer; each write method returns the
 * same writer, and toByteArray copies out everything written so far. Multi-byte integers go most
 * significant byte first.
 */
package com.pelveno.internal.internal;

import java.io.ByteArrayOutputStream;

public class ByteWriter {

    private final ByteArrayOutputStream os;

    private ByteWriter() {
        this.os = new ByteArrayOutputStream();
    }

    public static ByteWriter create() {
        return new ByteWriter();
    }

    public ByteWriter writeBoolean(boolean b) {
        this.os.write(b ? 1 : 0);
        return this;
    }

    public byte[] toByteArray() {
        return this.os.toByteArray();
    }

    public ByteWriter writeEncodedKey(EncodedKey key) {
        try {
            this.os.write(key.getEncoded());
            return this;
        } catch (Exception e) {
            // Checked write errors are rethrown unchecked so the method can still return this for
            // chaining.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public ByteWriter writeBytes(byte[] bArr) {
        try {
            this.os.write(bArr);
            return this;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public ByteWriter writeAllBytes(byte[][] bArr) {
        try {
            for (byte[] bArr2 : bArr) {
                this.os.write(bArr2);
            }
            return this;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /** Appends the byte value {@code i} until the buffer holds {@code i2} bytes. */
    public ByteWriter padTo(int i, int i2) {
        // Writes the low 8 bits of i and does nothing if the buffer already holds i2 bytes; with 3
        // bytes written, padTo(0, 5) adds two zero bytes.
        while (this.os.size() < i2) {
            this.os.write(i);
        }
        return this;
    }

    // Big-endian, low 16 bits only.
    public ByteWriter writeShort(int i) {
        int i2 = i & 65535;
        // Example: writeShort(0x12345) keeps 0x2345 and writes 0x23, then 0x45.
        this.os.write((byte) (i2 >>> 8));
        this.os.write((byte) i2);
        return this;
    }

    public ByteWriter writeInt(int i) {
        this.os.write((byte) (i >>> 24));
        this.os.write((byte) (i >>> 16));
        this.os.write((byte) (i >>> 8));
        this.os.write((byte) i);
        return this;
    }

    public ByteWriter writeLong(long j) {
        // High 32 bits first, then low, giving 8 big-endian bytes.
        writeInt((int) (j >>> 32));
        writeInt((int) j);
        return this;
    }
}
