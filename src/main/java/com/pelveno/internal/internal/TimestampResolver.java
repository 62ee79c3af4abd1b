/*
 * Single method that computes a long from an IntRect, an anchor timestamp and related inputs.
 */
package com.pelveno.internal.internal;

public interface TimestampResolver {
   long internalResolve(IntRect $this$internalResolve, long anchorTimestamp, Differentiator differentiator, long placed);
}
