/*
 * Base for operators over one upstream SourceBase; a null source throws NullPointerException with
 * the message "source is null".
 */
package com.pelveno.internal.internal;

import java.util.Objects;

abstract class SourceOperator extends SourceBase {
    protected final SourceBase source;

    SourceOperator(SourceBase source) {
        Objects.requireNonNull(source, "source is null");
        this.source = source;
    }
}
