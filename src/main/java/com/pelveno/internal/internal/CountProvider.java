/*
 * Interface for any object that reports an integer count on request.
 */
package com.pelveno.internal.internal;

public interface CountProvider {

    int getCount();
}
