package com.pelveno.internal.internal

/**
 * A screen (or adapter) that takes clicks on the items of its list.
 */
interface FragmentScreen<T> {
    fun onItemClicked(data: T)
}
