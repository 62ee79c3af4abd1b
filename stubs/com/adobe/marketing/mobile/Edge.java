// Stand-in for the Adobe Experience Platform Mobile SDK (com.adobe.marketing.mobile, not served here):
// the Edge Network extension. With no Adobe server here, an event gets no response handles.
package com.adobe.marketing.mobile;

import android.util.Log;

import java.util.Collections;

public final class Edge {
    public static final Class<?> EXTENSION = Edge.class;

    private Edge() {
    }

    public static void sendEvent(ExperienceEvent experienceEvent, EdgeCallback callback) {
        Log.d("Edge", "not sent (no Edge Network here): " + experienceEvent.getXdmSchema());
        if (callback != null) {
            callback.onComplete(Collections.<EdgeEventHandle>emptyList());
        }
    }
}
