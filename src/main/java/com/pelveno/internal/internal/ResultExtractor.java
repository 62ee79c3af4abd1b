/*
 * Gets a SessionManager from the given NetworkModule and passes it through
 * Preconditions.checkNotNull.
 */
package com.pelveno.internal.internal;

public abstract class ResultExtractor implements ResultProvider {
    public static SessionManager extractResult(NetworkModule networkModule) {
        return (SessionManager) Preconditions.checkNotNull(networkModule.provideSessionManager());
    }
}
