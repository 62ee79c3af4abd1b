package com.pelveno.internal.internal;

public abstract class StringIds {
    /**
     * StringIds.java
     * <p>
     * Holds string resource ids.
     */

    public static final int firstStringId = 2131953073;

    public static final int secondStringId = 2131953074;

    public static final int thirdStringId = 2131953075;

}
