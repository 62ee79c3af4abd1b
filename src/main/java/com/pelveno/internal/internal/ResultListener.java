/*
 * Callback that receives a result payload tagged with the key it was requested under.
 */
package com.pelveno.internal.internal;

public interface ResultListener {
    void onResult(String requestKey, ResultPayload result);
}
