/*
 * Narrows the parent's equality so only ImageKey instances compare equal, leaving hashCode
 * unchanged.
 */
package com.pelveno.internal.internal;

public final class ImageKey extends com.bumptech.glide.h {

    @Override
    public boolean equals(Object o) {
        return (o instanceof ImageKey) && super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
