/*
 * Implements CaptureInfo by forwarding state, tags, EXIF population and timestamp to a wrapped
 * CaptureRecord; getFlags always returns 0.
 */
package com.pelveno.internal.internal;

public final class DelegatingSession implements CaptureInfo {
    private final CaptureRecord delegate;

    public DelegatingSession(CaptureRecord delegate) {
        this.delegate = delegate;
    }

    @Override
    public int getStateCode() {
        // Turns the delegate's state object into its integer code through code().
        return this.delegate.getState().code();
    }

    @Override
    public TagSet getTags() {
        return this.delegate.getTags();
    }

    @Override
    public void populate(ExifMetadata.Builder builder) {
        this.delegate.populate(builder);
    }

    @Override
    public long getTimestamp() {
        return this.delegate.getTimestamp();
    }

    @Override
    public int getFlags() {
        return 0;
    }

    public final CaptureRecord getDelegate() {
        return this.delegate;
    }
}
