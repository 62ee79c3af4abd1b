/*
 * Immutable pairing of a ClientInfo with a ClientType, read through abstract accessors and filled
 * through an abstract Builder whose concrete form comes from $AutoValue_ClientInfoHolder.Builder.
 */
package com.pelveno.internal.internal;

public abstract class ClientInfoHolder {

    public abstract ClientInfo clientInfo();
    public abstract ClientType clientType();

    public static ClientInfoHolder.Builder builder() {
        return new $AutoValue_ClientInfoHolder.Builder();
    }

    public abstract static class Builder {
        public abstract ClientInfoHolder.Builder setClientInfo(ClientInfo clientInfo);

        public abstract ClientInfoHolder.Builder setClientType(ClientType clientType);

        public abstract ClientInfoHolder build();
    }

    /**
     * Each constant carries a fixed integer code, set once through the private constructor.
     */
    public static enum ClientType {
        UNKNOWN(0),
        ANDROID_FIREBASE(23);

        private final int code;

        private ClientType(int code) {
            this.code = code;
        }
    }
}
