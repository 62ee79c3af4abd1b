/*
 * Seven text element kinds, with a Kotlin EnumEntries list built from values() when the class
 * loads.
 */
package com.pelveno.internal.internal;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum TextElementType {
    Paragraph,
    Span,
    VerbatimTts,
    Url,
    Link,
    Clickable,
    String;

    private static final EnumEntries<TextElementType> entries = EnumEntriesKt.enumEntries(values());
}
