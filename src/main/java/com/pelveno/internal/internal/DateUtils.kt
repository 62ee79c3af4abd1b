package com.pelveno.internal.internal

import java.util.Date

object DateUtils {
    /**
     * A missing date counts as expired.
     */
    fun isExpired(date: Date?): Boolean = date == null || !date.after(Date())
}
