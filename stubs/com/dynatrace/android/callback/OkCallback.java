// Stand-in for the Dynatrace agent's com.dynatrace.android.callback.OkCallback (Dynatrace is not
// served): the agent's wrapper around OkHttp's Call.execute; it runs the call and records nothing.
package com.dynatrace.android.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public final class OkCallback {
    private OkCallback() {
    }

    public static Response execute(Call call) throws IOException {
        return call.execute();
    }
}
