package com.pelveno.internal.internal

/**
 * Keeps the patient row a list is scrolled under pinned at its top; the adapter tells which
 * positions are patient rows.
 */
class StickyHeaderHelper {
    interface StickyHeaderCallback {
        fun isPatientRow(position: Int): Boolean
    }
}
