package com.pelveno.internal.internal

/**
 * Receives the clicks of the home list's rows.
 */
interface HomeItemClickListener {
    fun onItemClicked(action: HomeAction)
}
