/*
 * Keeps two string values in memory in a process-wide singleton and mirrors them to
 * SharedPreferences. init records the application context and loads the saved values on a new
 * background thread. store updates memory at once and writes both values on another new thread.
 * Getters read memory and turn null into an empty string, while the readStoredValue methods read
 * straight from preferences. All disk access goes through getPreferences, so nothing is read or
 * written until init has set a context.
 */
package com.pelveno.internal.internal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicReference;

public class PreferenceStore {
    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    private static final PreferenceStore INSTANCE = new PreferenceStore();
    /**
     * Volatile so the threads started by init and store see the context that init set.
     */
    private volatile Context context = null;
    private final AtomicReference primaryValue = new AtomicReference();
    private final AtomicReference secondaryValue = new AtomicReference();

    /**
     * Shares this instance's lock with loadFromPrefs and the other synchronized methods, so loads
     * and writes do not interleave. It reads the atomic values when it runs, so a later store can
     * land before this write. apply commits to memory at once and writes to disk in the
     * background.
     */
    private synchronized void saveToPrefs() {
        try {
            SharedPreferences preferences = getPreferences();
            if (preferences == null) {
                return;
            }
            preferences.edit().putString(StringLookup
                    .get(""), (String) this.primaryValue
                    .get()).putString(StringLookup
                    .get(""), (String) this.secondaryValue
                    .get()).apply();

        } catch (Exception e) { e.printStackTrace(); }

    }

    /**
     * Returns null instead of throwing when no context has been set or the lookup fails, and every
     * caller treats null as a reason to skip.
     */
    private SharedPreferences getPreferences() {
        SharedPreferences sharedPreferences = null;
        try {
            if (this.context == null) {
                Logger2.error(StringLookup
                        .get(""),
                        StringLookup.get(""));
                return null;
            }
            // Mode 0 is Context.MODE_PRIVATE.
            sharedPreferences = this.context.getSharedPreferences(StringLookup.get(""), 0);
        } catch (Exception ignored) {
        }
        return sharedPreferences;
    }

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    private synchronized void loadFromPrefs() {
        try {
            SharedPreferences preferences = getPreferences();
            if (preferences == null) {
                return;
            }
            // A value stored while this load was pending is newer than the saved one, so it stays.
            this.primaryValue.compareAndSet(null, preferences.getString(StringLookup.get(""), null));
            this.secondaryValue.compareAndSet(null, preferences.getString(StringLookup.get(""), null));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh() {
        Logger2.info(StringLookup.get(""), StringLookup.get(""));
        loadFromPrefs();
    }

    /**
     * Empty until store or the background load has set a value.
     */
    public String getPrimaryValue() {
        String value = (String) this.primaryValue.get();
        return value != null ? value : "";
    }

    public synchronized String readStoredValue() {
        try {
            SharedPreferences preferences = getPreferences();
            if (preferences == null) {
                return "";
            }
            String string = preferences.getString(StringLookup.get(""), null);
            return string == null ? "" : string;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String readStoredValueSafe() {
        try {
            SharedPreferences preferences = getPreferences();
            if (preferences == null) {
                return "";
            }
            String string = preferences.getString(StringLookup.get(""), null);
            return string != null ? string : "";
        } catch (Exception e) {

            e.printStackTrace();
            return "";
        }
    }

    public String getSecondaryValue() {

        return this.secondaryValue.get() != null ? (String) this.secondaryValue.get() : "";
    }

    /**
     * A null context is logged and ignored, which leaves the store memory-only. Keeping the
     * application context means the singleton does not hold the caller's context. The load runs on
     * a new thread, so the values may still be null right after this returns.
     */
    public final void init(Context context) {
        if (context == null) {
            Logger2.error(StringLookup.get(""), StringLookup.get(""));
            return;
        }
        this.context = context.getApplicationContext();
        try {
            new Thread(new Runnable() {
                @Override  // java.lang.Runnable
                public void run() {
                    try {
                        refresh();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            return;
        } catch (Exception ignored) {

        }
    }

    /**
     * Stays false until store or a load sets a non-null value.
     */
    public boolean hasPrimaryValue() {
        return this.primaryValue.get() != null;
    }

    /**
     * Memory is updated before the thread starts, so getters see the new pair at once. If init has
     * not run, the disk write is skipped and the values live only in memory.
     */
    public void store(String primary, String secondary) {
        try {
            this.primaryValue.set(primary);
            this.secondaryValue.set(secondary);
            new Thread(new Runnable() {
                @Override  // java.lang.Runnable
                public void run() {
                    saveToPrefs();
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one value under its key with apply; it does nothing if there is no context yet.
     */
    public synchronized void persistValue(String value) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        try {
            preferences.edit().putString(StringLookup.get(""), value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public synchronized void persistValueSynced(String value) {
        try {
            SharedPreferences preferences = getPreferences();
            if (preferences == null) {
                return;
            }
            preferences.edit().putString(StringLookup.get(""), value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
