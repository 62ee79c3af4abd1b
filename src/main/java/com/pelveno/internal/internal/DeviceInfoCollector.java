/*
 * Gathers identifiers and two flags about the device on a background thread and exposes them
 * through getters. The class-level strings are filled from PrefKeyResolver when the class loads,
 * before any constructor runs. Each instance therefore starts with every identifier set to
 * emptyValue and the label set to fallback. startCollection overwrites these fields one by one
 * from the worker thread, so getters called before it finishes return the defaults or a mix of old
 * and new values.
 */
package com.pelveno.internal.internal;

import android.app.Application;
import android.os.SystemClock;
import android.util.Pair;

import java.util.ArrayList;

public class DeviceInfoCollector {
    static String tag;
    static String pairKey;
    static String errorMessage;
    static String emptyValue;
    static String fallback;

    static {
        resetStrings(false);
    }

    private final DeviceDataReader collector;

    private String primaryId;
    private String secondaryId;
    private String tertiaryId;
    private String quaternaryId;
    private String sessionId;
    private String label;
    private String platformId;
    private String deviceId;

    private final String initialTag;

    private boolean enabledA;
    private boolean enabledB;


    public DeviceInfoCollector() {
        this.collector = new DeviceDataReader();
        // Captures the tag value at construction; later resetStrings calls change the static field
        // but not this copy.
        this.initialTag = DeviceInfoCollector.tag;
        this.primaryId = emptyValue;
        this.secondaryId = emptyValue;
        this.tertiaryId = emptyValue;
        this.quaternaryId = emptyValue;
        this.sessionId = emptyValue;
        this.deviceId = emptyValue;
        this.platformId = emptyValue;
        this.label = fallback;
    }

    /**
     * Reassigns all five strings. With load set to true, the nested call resolves them once and
     * the following lines resolve them again, so the end state matches load false.
     */
    public static void resetStrings(boolean load) {
        if (load) {
            resetStrings(false);
        }
        tag = PrefKeyResolver.resolve("");
        errorMessage = PrefKeyResolver.resolve("");
        emptyValue = PrefKeyResolver.resolve("");
        fallback = PrefKeyResolver.resolve("");
        pairKey = PrefKeyResolver.resolve("");
    }

    private String buildKey() {
        try {
            ArrayList<Pair<String, String>> prefsWithDefault = new ArrayList<>();
            // The list holds a single entry, so the result is pairKey followed directly by the
            // reader's value; the empty string appended between them adds nothing.
            prefsWithDefault.add(new Pair<>(pairKey, collector.readPairValue()));

            StringBuilder sb = new StringBuilder();
            for (Pair<String, String> entry : prefsWithDefault) {
                String string = "";
                sb.append(entry.first);
                sb.append(string);
                sb.append(entry.second);
            }
            return sb.toString();
        } catch (Exception ex) {
            // Any failure is logged and reported, and the fallback label is returned instead of a
            // partial key.
            Logger2.logError(tag, errorMessage, ex);
            ErrorReporter.report(ex);
            return fallback;
        }
    }

    public void startCollection(final Application application) {
        try {
            Thread thread = new Thread(new Runnable() {
                // The worker keeps its own set of log strings, resolved separately from the outer
                // class's.
                static String tag;
                static String startMessage;
                static String prefix;
                static String suffix;

                static {
                    resetStrings(false);
                }

                public static void resetStrings(boolean load) {
                    if (load) {
                        resetStrings(false);
                    }
                    tag = PrefKeyResolver.resolve("");
                    startMessage = PrefKeyResolver.resolve("");
                    prefix = PrefKeyResolver.resolve("");
                    suffix = PrefKeyResolver.resolve("");
                }

                @Override
                public void run() {
                    Logger2.log(tag, startMessage);
                    try {
                        primaryId = collector.readPrimaryId(application);
                        // Timing starts after the primary id is read. The recorded duration covers
                        // the secondary id through the label, but not the primary id or the two
                        // flags read afterwards.
                        long t1 = SystemClock.uptimeMillis();
                        secondaryId = collector.readSecondaryId(application);
                        tertiaryId = collector.readTertiaryId(application);
                        quaternaryId = collector.readQuaternaryId(application);
                        sessionId = collector.readSessionId();
                        platformId = PlatformInfo.platformId();
                        deviceId = PlatformInfo.deviceId(application);
                        label = buildKey();
                        long t2 = SystemClock.uptimeMillis();
                        // Stored in a static field, so each collection run overwrites the previous
                        // duration.
                        CollectionStats.lastDurationMillis = t2 - t1;
                        enabledA = collector.readEnabledA(application);
                        enabledB = collector.readEnabledB(application);
                        Logger2.log(tag, prefix + CollectionStats.lastDurationMillis + suffix);
                    } catch (Exception ex) {
                        // The wrapped exception is thrown on the worker thread, not to
                        // startCollection's caller. Fields already assigned keep their new values,
                        // and the rest keep their old ones.
                        throw new RuntimeException(ex);
                    }
                }
            });
            thread.start();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public String getCombinedIds() {
        // Joins six values with no separator, in this fixed order, leaving out the primary id and
        // the label.
        return secondaryId + "" + tertiaryId + "" + quaternaryId + "" + sessionId + "" + deviceId + "" + platformId;
    }

    public String getLabel() {
        return label;
    }

    public String getPrimaryId() {
        return primaryId;
    }

    public boolean isEnabledA() {
        return enabledA;
    }

    public boolean isEnabledB() {
        return enabledB;
    }

    /**
     * Same as startCollection, but discards exceptions raised while creating or starting the
     * thread; failures inside the worker are unaffected.
     */
    public void start2(Application application) {
        try {
            startCollection(application);
        } catch (Exception ex) {
        }
    }
}
