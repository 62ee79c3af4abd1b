/*
 * Callback interface receiving one long timestamp per onTimestamp call.
 */
package com.pelveno.internal.internal;

public interface TimestampListener {

    void onTimestamp(long timestamp);

}
