/*
 * Holds an HTTP status code, header list, content length and optional body stream. openStream
 * returns the given stream, else a new ByteArrayInputStream over the byte array if present, else
 * null.
 */
package com.pelveno.internal.internal;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

public final class HttpResponseData {
    private final int statusCode;
    private final List headers;
    private final int contentLength;
    private final InputStream stream;
    private final byte[] bytes;

    public HttpResponseData(int statusCode, List headers) {
        // Two-argument form: content length -1 and no body stream.
        this(statusCode, headers, -1, null);
    }

    public final InputStream openStream() {
        InputStream currentStream = this.stream;
        if (currentStream != null) {
            return currentStream;
        } else {
            return this.bytes != null ? (InputStream) (new ByteArrayInputStream(this.bytes)) : null;
        }
    }

    public final int getContentLength() {
        return this.contentLength;
    }


    public final List getHeaders() {
        // A read-only view over the caller's list, so later changes the caller makes to that list
        // still show through; a null list throws here.
        return Collections.unmodifiableList(this.headers);
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public HttpResponseData(int statusCode, List headers, int contentLength, InputStream stream) {

        this.statusCode = statusCode;
        this.headers = headers;
        this.contentLength = contentLength;
        this.stream = stream;
        this.bytes = null;
    }
}
