/*
 * Gets the remote config by resolving AppEntryPoint's default through TaskHelper and casting the
 * result; any other type throws ClassCastException.
 */
package com.pelveno.internal.internal;

public abstract class RemoteConfigProvider implements ResultProvider {

    public static com.google.firebase.remoteconfig.a getRemoteConfig() {
        Object result = TaskHelper.resolve(AppEntryPoint.INSTANCE.getDefault());
        return (com.google.firebase.remoteconfig.a) result;
    }
}
