package com.pelveno.internal.internal;

import java.io.Closeable;
import java.io.Flushable;

public interface OutputSink extends Closeable, Flushable {
    void write(Buffer2 buffer, long size);

    /**
     * Redeclared without IOException, so callers of flush and close need not catch it.
     */
    @Override
    void flush();

    SinkTimeout timeout();

    @Override
    void close();
}
