/*
 * Float operation with a one-argument form and a two-argument form.
 */
package com.pelveno.internal.internal;

public interface FloatOp {

    float applyUnary(float x);

    float applyBinary(float x, float y);

}
