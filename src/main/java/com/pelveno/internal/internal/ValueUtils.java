/*
 * Static facade whose methods each forward their arguments unchanged to ValueDefaults or
 * ValueParsing, with no logic of their own. Results, defaults and handling of null or malformed
 * strings are therefore whatever those classes do. The two $default methods pass their trailing
 * int and Object arguments through untouched, in the shape of Kotlin default-argument bridges.
 */
package com.pelveno.internal.internal;

public abstract class ValueUtils {
    public static final int getDefault() {
        return ValueDefaults.getDefault();
    }

    /**
     * Argument order is kept exactly, so swapping values here changes which one ValueParsing
     * treats as each bound or default.
     */
    public static final int parseInt(String str, int i, int i2, int i3) {
        return ValueParsing.parseInt(str, i, i2, i3);
    }

    public static final long parseLong(String str, long j, long j2, long j3) {
        return ValueParsing.parseLong(str, j, j2, j3);
    }

    public static final String normalize(String str) {
        return ValueDefaults.normalize(str);
    }

    public static final String joinWith(String str, String str2) {
        return ValueParsing.joinWith(str, str2);
    }

    public static final boolean parseBoolean(String str, boolean z) {
        return ValueParsing.parseBoolean(str, z);
    }

    public static int parseIntWithDefault$default(String str, int i, int i2, int i3, int i4, Object obj) {
        return ValueParsing.parseIntWithDefault$default(str, i, i2, i3, i4, obj);
    }

    public static long parseLongWithDefault$default(String str, long j, long j2, long j3, int i, Object obj) {
        return ValueParsing.parseLongWithDefault$default(str, j, j2, j3, i, obj);
    }
}
