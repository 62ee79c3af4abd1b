/*
 * Abstract base holding one int fixed at construction and readable by subclasses.
 */
package com.pelveno.internal.internal;

abstract class ValueHolder {
    private final int value;

    ValueHolder(int value) {
        this.value = value;
    }

    final int getValue() {
        return value;
    }
}
