package com.pelveno.internal.internal

/**
 * Click on a list footer action, such as adding a reminder or searching again.
 */
interface ReminderClickListener {
    fun onItemClicked()
}
