/*
 * Value type for a backend name, priority and optional extras, built through builder(), which
 * starts from TransportContextImpl.Builder with DEFAULT priority.
 */
package com.pelveno.internal.internal;

import android.util.Base64;

public abstract class TransportContext {

    public static abstract class Builder {
        public abstract TransportContext build();

        public abstract Builder setBackendName(String backendName);

        public abstract Builder setExtras(byte[] extras);

        public abstract Builder setPriority(TransportPriority priority);
    }

    public static Builder builder() {
        return new TransportContextImpl.Builder().setPriority(TransportPriority.DEFAULT);
    }

    public abstract String getBackendName();

    public abstract byte[] getExtras();

    public abstract TransportPriority getPriority();

    /**
     * True whenever extras is non-null, including an empty array.
     */
    public boolean hasPayload() {
        return getExtras() != null;
    }

    /**
     * Builds a new instance with the same name and extras and only the priority replaced.
     */
    public TransportContext withPriority(TransportPriority priority) {
        return builder().setBackendName(getBackendName()).setPriority(priority).setExtras(getExtras()).build();
    }

    @Override
    public final String toString() {
        // Extras are printed Base64-encoded with flag 2, Base64.NO_WRAP, so no line breaks, or as
        // an empty string when absent.
        return String.format("TransportContext(%s, %s, %s)", new Object[]{getBackendName(), getPriority(), getExtras() == null ? "" : Base64.encodeToString(getExtras(), 2)});
    }
}
