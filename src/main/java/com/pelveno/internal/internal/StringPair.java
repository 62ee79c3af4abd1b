/*
 * Pair of nullable strings with null-aware, order-sensitive equality and hashing.
 */
package com.pelveno.internal.internal;

public class StringPair {
    private String first;
    private String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    private int hashString(String str) {
        return (str == null) ? 1 : str.hashCode();
    }

    private boolean equalStrings(String a, String b) {
        if (a == b)
            return true;

        // Past the identity check, null equals only null.
        if (a == null || b == null)
            return false;

        return a.equals(b);
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {

        // instanceof also admits subclasses of StringPair.
        if (! (o instanceof StringPair))
            return false;

        StringPair other = (StringPair) o;
        return other == this || (equalStrings(this.first, other.first) && equalStrings(this.second, other.second));
    }

    @Override
    public int hashCode() {
        // Swapped pairs usually differ: ("a","b") gives 97 + 31*98 = 3135 and ("b","a") gives 98 +
        // 31*97 = 3105; a null part counts as 1.
        return hashString(first) + hashString(second) * 31;
    }
}
