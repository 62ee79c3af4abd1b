/*
 * Contract for looking up a string's index and setting a table capacity.
 */
package com.pelveno.internal.internal;

public interface IndexedTable {
    int indexOf(String str);

    void setCapacity(int capacity);
}
