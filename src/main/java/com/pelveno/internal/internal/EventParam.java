/*
 * Enumerates event parameter keys, each paired with the string that getValue returns; a Kotlin
 * entries list is also built once from values().
 */
package com.pelveno.internal.internal;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EventParam {
    EVENT("event"),
    SCREEN_NAME("screenName"),
    CONTEXT("context"),
    LOGGED_IN("isUserLoggedIn"),
    CONTENT("content");

    private final String value;
    private static final EnumEntries<EventParam> entries = EnumEntriesKt.enumEntries(values());

    EventParam(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
