/*
 * A mutable, Serializable reminder record. toContentValues maps it to named columns and leaves out
 * id. It joins days and times with "-" and drops null entries, so ["08:30", null, "20:00"] is
 * stored as "08:30-20:00".
 */
package com.pelveno.internal.internal

import android.content.ContentValues
import java.io.Serializable

data class ReminderData(
    var id: Int = 0,
    var name: String? = null,
    var medicine: String? = null,
    var desc: String? = null,
    var days: List<String?>? = null,
    var daily: Int = 0,
    var times: List<String?>? = null
) : Serializable {
    fun toContentValues(): ContentValues {
        val contentValues = ContentValues()
        contentValues.put("name", name)
        contentValues.put("medicine", medicine)
        contentValues.put("desc", desc)
        contentValues.put("daily", daily)
        // A null list leaves the key out of the values altogether, rather than storing an empty
        // string.
        days?.let {
            val joinedDays = it.filterNotNull().joinToString("-")
            contentValues.put("days", joinedDays)
        }
        times?.let {
            val joinedTimes = it.filterNotNull().joinToString("-")
            contentValues.put("times", joinedTimes)
        }
        return contentValues
    }
}
