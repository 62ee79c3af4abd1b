/*
 * A Volley string request that outside code can hand a response string to. The string reaches the
 * Response.Listener given at construction, the same listener a network reply goes to.
 */
package com.pelveno.core.models;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class PopsVolleyRequest extends StringRequest {
    /**
     * For use by subclasses.
     */
    protected PopsVolleyRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Only subclasses or classes in this package can call this constructor.
        super(method, url, listener, errorListener);
    }

    /**
     * Allows access to the supers callers.
     */
    public void deliverCallResponse(String msg) {
        super.deliverResponse(msg);
    }
}
