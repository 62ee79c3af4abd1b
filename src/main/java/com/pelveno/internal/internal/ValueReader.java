/*
 * Reads one value out of a PayloadRecord, failing with IOException.
 */
package com.pelveno.internal.internal;

import java.io.IOException;

public interface ValueReader {
    Object readFrom(PayloadRecord record) throws IOException;
}
