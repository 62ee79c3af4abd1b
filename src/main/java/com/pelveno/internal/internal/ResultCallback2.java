/*
 * Callback interface that receives a CallResult through one method.
 */
package com.pelveno.internal.internal;

public interface ResultCallback2 {
    void onResult(CallResult result);
}
