/*
 * Declares one method that builds an Interval from four ints and a mask.
 */
package com.pelveno.internal.internal;

public interface IntervalFactory {

    Interval create(int source, int parent, int first, int last, long mask);
}
