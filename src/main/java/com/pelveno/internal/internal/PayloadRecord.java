/*
 * Holds a name, a read-only view of an item list and a raw byte array.
 */
package com.pelveno.internal.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayloadRecord {
    private static final List EMPTY_LIST =
    Collections.unmodifiableList(new ArrayList());
    private String name;
    private List items;
    private byte[] data;

    public PayloadRecord(String name, List items, byte[] data) {
        this.name = name;
        // The view still shows later changes to the caller's list, and a null list throws
        // NullPointerException here.
        this.items = Collections.unmodifiableList(items);
        // Stored without copying, so getData hands callers the same array.
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public List getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

}
