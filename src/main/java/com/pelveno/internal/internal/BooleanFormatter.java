/*
 * Turns a boolean into text through one switch. dispatch reduces its selector modulo a value
 * derived from DispatchKeys.seed() and picks one of three modes: an upper-case word, a 1 or 0
 * digit, or a call to toDigitString. Any other mode returns null. The three public methods differ
 * only in the fixed selector they pass.
 */
package com.pelveno.internal.internal;

import app.di.DispatchKeys;

public abstract class BooleanFormatter {
    public static Object dispatch(int selector, Object... args) {
        int mode = selector % (DispatchKeys.seed() ^ 0x8ee9e2e9);
        switch (mode) {
            case 1:
                // args[0] must be a Boolean: another type throws ClassCastException, and an empty
                // array throws ArrayIndexOutOfBoundsException.
                return ((Boolean) args[0]).booleanValue() ? "TRUE" : "FALSE";
            case 2:
                return ((Boolean) args[0]).booleanValue() ? "1" : "0";
            case 3:
                return toDigitString(((Boolean) args[0]).booleanValue());
            default:
                return null;
        }
    }

    public static final String toDigitString(boolean value) {
        return (String) dispatch(66465, Boolean.valueOf(value));
    }

    public static final String toFlagString(boolean value) {
        return (String) dispatch(13938, Boolean.valueOf(value));
    }

    public static final String toWordString(boolean value) {
        return (String) dispatch(57891, Boolean.valueOf(value));
    }
}
