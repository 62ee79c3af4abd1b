package com.pelveno.core.security;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pelveno.core.interfaces.TVMCallback;
import com.pelveno.core.interfaces.TVMNetworkService;
import com.pelveno.core.models.PopsVolleyRequest;
import com.pelveno.core.models.TVMRequest;
import com.pelveno.core.models.TvmKey;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * This class will take a RequestQueue from Volley and use it to make requests.
 */
public class TVMNetworkServiceWrapper implements TVMNetworkService {

  private RequestQueue mRequestQueue;

  TVMNetworkServiceWrapper(RequestQueue volleyRequestQueue) {
    mRequestQueue = volleyRequestQueue;
  }

  /**
   * This method will attempt to generate a TVM key from a provided URL.
   *
   * @param url         The TVM URl to use to attempt generation.
   * @param authtoken          The Authorization Token associated with PBX-OLP.
   * @param tvmRequest  The JSON object that helps TVM Generate objects.
   * @param tvmCallback The callback to ping when TVM is complete.
   */
  @Override
  public void generateTVMKey(String url, final String authtoken, TVMRequest tvmRequest, TVMCallback tvmCallback) {
    // Success, a failed request and a malformed reply are all reported through this callback.
    // Nothing is thrown to the caller.
    final TVMCallback callReceiver = tvmCallback;
    final String mRequestBody;
    Gson gson = new Gson();

    try {
      mRequestBody = gson.toJson(tvmRequest);

      Request volleyRequest = new PopsVolleyRequest(Request.Method.POST, url,
              new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                  try {
                    // Gson returns null for an empty body, so onTVMresponse can receive null.
                    // Invalid JSON is reported as an error.
                    TvmKey t = gson.fromJson(response, TvmKey.class);
                    callReceiver.onTVMresponse(t);
                  } catch (JsonSyntaxException e) {
                    callReceiver.onTVMError();
                  }

                }
              }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          callReceiver.onTVMError();
        }
      }) {
        @Override
        public Map<String, String> getHeaders() {
          Map<String, String> headers = new HashMap<>();
          // The token is sent as a bearer value. A null authtoken is sent as the text "Bearer
          // null".
          headers.put("Pbx-Olp-Auth", "Bearer " + authtoken);
          return headers;
        }

        @Override
        public byte[] getBody() {
          return mRequestBody == null ? null : mRequestBody.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public String getBodyContentType() {
          return "application/json; charset=utf-8";
        }
      };
      // 25 s timeout, one retry, multiplier 1.0. The retry waits 25 + 25 × 1.0 = 50 s, so it takes
      // up to about 75 s before onTVMError.
      volleyRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 1, 1.0f));
      mRequestQueue.add(volleyRequest);
    } catch (Exception e) {
      // Any exception while building or queueing the request is reported as an error rather than
      // thrown.
      callReceiver.onTVMError();
    }
  }
}
