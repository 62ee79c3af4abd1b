/*
 * Combines Closeable, LifecycleAware and OptionalModuleApi. close carries an annotation naming
 * ON_DESTROY and declares no IOException, and detectAsync returns a Play services Task.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.tasks.Task;

import java.io.Closeable;

public interface ImageDetector extends Closeable, LifecycleAware, OptionalModuleApi {
    @Override
    @androidx.lifecycle.p(androidx.lifecycle.f.a.ON_DESTROY)
    void close();

    Task detectAsync(ImageInput input);
}
