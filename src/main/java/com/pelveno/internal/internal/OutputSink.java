/*
 * Closeable, flushable sink that takes okio Buffers; flush and close are redeclared without a
 * checked IOException.
 */
package com.pelveno.internal.internal;

import java.io.Closeable;
import java.io.Flushable;

import okio.Buffer;
import okio.Timeout;

public interface OutputSink extends Closeable, Flushable {
    void write(Buffer buffer, long size);

    @Override
    void flush();

    Timeout timeout();

    @Override
    void close();
}
