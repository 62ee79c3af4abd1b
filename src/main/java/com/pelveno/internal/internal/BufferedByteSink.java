/*
 * Declares a byte sink that is also a WritableByteChannel, with write methods for raw bytes, byte
 * ranges, integers in both byte orders, decimal longs, UTF-8 text and data read from a ByteSource.
 * Each write returns the sink, so calls can be chained. The redeclared flush has no throws clause,
 * so implementations cannot throw checked exceptions from it, while writeFrom may throw
 * EOFException.
 */
package com.pelveno.internal.internal;

import java.io.EOFException;
import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

public interface BufferedByteSink extends OutputSink, WritableByteChannel {
    BufferedByteSink emit();

    BufferedByteSink emitCompleteSegments();

    @Override
    void flush();

    Buffer2 getBuffer();

    OutputStream outputStream();

    long readAllFrom(ByteSource source);

    BufferedByteSink write(byte[] bytes);

    BufferedByteSink write(byte[] bytes, int offset, int byteCount);

    BufferedByteSink writeByte(int value);

    BufferedByteSink writeByteString(DataBlock dataBlock);

    BufferedByteSink writeDecimalLong(long value);

    BufferedByteSink writeFrom(ByteSource source, long byteCount) throws EOFException;

    BufferedByteSink writeInt(int value);

    BufferedByteSink writeIntLe(int value);

    BufferedByteSink writeIntUnsigned(int value);

    BufferedByteSink writeLong(long value);

    BufferedByteSink writeLongLe(long value);

    BufferedByteSink writeShort(int value);

    BufferedByteSink writeUtf8(String text);

    BufferedByteSink writeUtf8Range(String text, int beginIndex, int endIndex);
}
