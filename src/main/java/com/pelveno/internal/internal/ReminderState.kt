package com.pelveno.internal.internal

/**
 * Why the reminder setup screen opens: a new reminder, an edit of a stored one, or a new reminder
 * for the prescription it was opened from. The value travels in the REMINDER_STATE argument.
 */
enum class ReminderState(val value: Int) {
    Add(0),
    Edit(1),
    RX(2);

    companion object {
        fun fromCode(value: Int): ReminderState? = entries.firstOrNull { it.value == value }
    }
}
