package com.pelveno.core.models;

import com.android.volley.g;
import com.pelveno.internal.internal.it7;

/**
 * Exposes the parent's deliverResponse so that code outside the class can pass a response string
 * on.
 */
public class PopsVolleyRequest extends it7 {
    /**
     * For use by subclasses.
     */
    protected PopsVolleyRequest(int method, String url, g.b<String> listener, g.a errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * Allows access to the supers callers.
     */
    public void deliverCallResponse(String msg) {
        super.deliverResponse(msg);
    }
}
