/*
 * The three visibility states of a bottom sheet; declaration order fixes each constant's ordinal.
 */
package com.pelveno.internal.internal;

public enum BottomSheetState {
    Hidden,
    Expanded,
    PartiallyExpanded,
}
