/*
 * Callback interface with one method that receives a raw Map.
 */
package com.pelveno.internal.internal;

import java.util.Map;

public interface MapCallback {
    void accept(Map map);
}
