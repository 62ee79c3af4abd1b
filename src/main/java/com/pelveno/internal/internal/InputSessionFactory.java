/*
 * Single-method factory that turns a ValueConverter into a VectorizedAnimation.
 */
package com.pelveno.internal.internal;

public interface InputSessionFactory {

    VectorizedAnimation createPresenter(ValueConverter converter);
}
