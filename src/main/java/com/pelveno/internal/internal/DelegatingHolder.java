/*
 * Holds a Tagged delegate set once at construction and declares no methods.
 */
package com.pelveno.internal.internal;

public class DelegatingHolder implements MarkerInterface {

    private final Tagged delegate;

    public DelegatingHolder(Tagged tagged) {
        this.delegate = tagged;
    }
}
