/*
 * Records usage heartbeats in HeartbeatStorage and reports them, wired up as a component built
 * from the container's context, app storage key, consumer set, SDK version provider and background
 * executor. registerHeartbeat stores the current time and SDK version, getHeartbeatsHeader drains
 * every stored heartbeat into a compressed and encoded JSON string, and getHeartbeatCode tells
 * whether a global heartbeat is due. Every storage access holds this object's monitor, either in a
 * synchronized block on the executor or in the synchronized method, so draining, storing and
 * status checks never interleave. Both background paths skip storage while UserState.isUnlocked
 * returns false.
 */
package com.pelveno.internal.internal;

import android.content.Context;
import android.util.Base64OutputStream;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeartbeatController implements HeartbeatHeaderProvider, HeartbeatStatusProvider {

    /**
     * Supplies the HeartbeatStorage and is read with get() at each use rather than cached.
     */
    private final ValueProvider storageProvider;
    /**
     * Only its size is read: an empty set makes registerHeartbeat do nothing.
     */
    private final Set heartbeatSources;
    private final Executor backgroundExecutor;
    private final ValueProvider sdkVersionProvider;
    private final Context context;

    @Override
    public Task getHeartbeatsHeader() {
        if (!UserState.isUnlocked(this.context)) {
            return Tasks.forResult("");
        }
        return Tasks.call(this.backgroundExecutor, () -> {
            HeartbeatController heartbeatController = this;
            synchronized (heartbeatController) {
                HeartbeatStorage storage = (HeartbeatStorage) heartbeatController.storageProvider.get();
                // Reading and then clearing under the same lock means each stored heartbeat
                // appears in at most one header.
                List results = storage.getAllHeartbeats();
                storage.clearStoredHeartbeats();
                // Builds {"heartbeats":[{"agent":...,"dates":[...]},...],"version":"2"}.
                JSONArray heartbeats = new JSONArray();
                for (int i = 0; i < results.size(); i++) {
                    HeartbeatResult result = (HeartbeatResult) results.get(i);
                    JSONObject entry = new JSONObject();
                    entry.put("agent", result.getUserAgent());
                    entry.put("dates", new JSONArray(result.getUsedDates()));
                    heartbeats.put(entry);
                }
                JSONObject payload = new JSONObject();
                payload.put("heartbeats", heartbeats);
                payload.put("version", "2");
                ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                // The streams nest as gzip into base64 into bytes, so the payload is compressed
                // first and the compressed bytes are then encoded.
                Base64OutputStream base64Stream = new Base64OutputStream(byteStream, 11);
                try {
                    GZIPOutputStream gzipStream = new GZIPOutputStream(base64Stream);
                    try {
                        gzipStream.write(payload.toString().getBytes("UTF-8"));
                    } catch (Throwable th) {
                        try {
                            gzipStream.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                    // Closing gzip writes its trailer through base64, and closing base64 flushes
                    // the last encoded characters; only after both closes is the buffer complete.
                    // On failure each stream is still closed, and any error from closing is
                    // attached as suppressed.
                    gzipStream.close();
                } catch (Throwable th3) {
                    try {
                        base64Stream.close();
                    } catch (Throwable th4) {
                        th3.addSuppressed(th4);
                    }
                    throw th3;
                }
                base64Stream.close();
                return byteStream.toString("UTF-8");
            }
        });
    }

    public static ComponentSpec getComponent() {
        QualifiedKey backgroundExecutorKey = QualifiedKey.of(BackgroundQualifier.class, Executor.class);
        // The factory looks up the Executor under the same background-qualified key that the
        // dependency declaration uses.
        return ComponentSpec.builder(HeartbeatController.class, HeartbeatHeaderProvider.class, HeartbeatStatusProvider.class).add(DependencySpec.required(Context.class)).add(DependencySpec.required(AppInstance.class)).add(DependencySpec.setOf(HeartbeatConsumer.class)).add(DependencySpec.requiredProvider(SdkVersionSource.class)).add(DependencySpec.requiredQualified(backgroundExecutorKey)).factory(container -> {
            Context context = (Context) container.get(Context.class);
            return new HeartbeatController(context, ((AppInstance) container.get(AppInstance.class)).getStorageKey(), container.setOf(HeartbeatConsumer.class), container.getProvider(SdkVersionSource.class), (Executor) container.getQualified(backgroundExecutorKey));
        }).build();
    }

    @Override
    public synchronized HeartbeatStatusProvider.Heartbeat getHeartbeatCode(String heartbeatsHeader) {
        long currentTimeMillis = System.currentTimeMillis();
        HeartbeatStorage storage = (HeartbeatStorage) this.storageProvider.get();
        if (!storage.shouldSendGlobalHeartbeat(currentTimeMillis)) {
            return HeartbeatStatusProvider.Heartbeat.NONE;
        }
        storage.postHeartbeatCleanUp();
        return HeartbeatStatusProvider.Heartbeat.GLOBAL;
    }

    public Task registerHeartbeat() {
        // Both early exits complete at once with a null result and store nothing.
        if (this.heartbeatSources.size() <= 0) {
            return Tasks.forResult(null);
        }
        if (!UserState.isUnlocked(this.context)) {
            return Tasks.forResult(null);
        }
        return Tasks.call(this.backgroundExecutor, () -> {
            HeartbeatController heartbeatController = this;
            synchronized (heartbeatController) {
                ((HeartbeatStorage) heartbeatController.storageProvider.get()).storeHeartbeat(System.currentTimeMillis(), ((SdkVersionSource) heartbeatController.sdkVersionProvider.get()).getVersion());
                return null;
            }
        });
    }

    HeartbeatController(ValueProvider storageProvider, Set heartbeatSources, Executor backgroundExecutor, ValueProvider sdkVersionProvider, Context context) {
        this.storageProvider = storageProvider;
        this.heartbeatSources = heartbeatSources;
        this.backgroundExecutor = backgroundExecutor;
        this.sdkVersionProvider = sdkVersionProvider;
        this.context = context;
    }

    private HeartbeatController(final Context context, final String appId, Set set, ValueProvider sdkVersionProvider, Executor executor) {
        // Storage is supplied through a LazyValue around a lambda that builds HeartbeatStorage
        // from the context and the app key.
        this(new LazyValue(() -> new HeartbeatStorage(context, appId)), set, executor, sdkVersionProvider, context);
    }
}
