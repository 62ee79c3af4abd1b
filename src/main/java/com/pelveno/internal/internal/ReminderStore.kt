/*
 * Lazily opens one SQLiteOpenHelper on reminders.db and runs every read and write against its
 * table, turning each row into ReminderData and back. Callers need not call initialize first,
 * because each query goes through database(), which creates the helper from the application
 * context on first use.
 */
package com.pelveno.internal.internal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.pelveno.pharmacyonline.PelvenoRxApplication

/**
 * Medication reminders kept in a small SQLite table. The row id is the reminder id, which is also
 * the id its alarm carries. Methods returning Int give -1 when nothing was stored or changed.
 */
object ReminderStore {
    private const val TABLE = "reminders"
    private var helper: SQLiteOpenHelper? = null

    fun initialize(context: Context) {
        if (helper == null) {
            // This is version 1, and onCreate builds the table the first time the file is opened.
            // AUTOINCREMENT keeps SQLite from handing out an id freed by delete or clear again, so
            // an old alarm id is not given to a new reminder.
            helper = object : SQLiteOpenHelper(context.applicationContext, "reminders.db", null, 1) {
                override fun onCreate(db: SQLiteDatabase) {
                    db.execSQL(
                        "CREATE TABLE $TABLE (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, medicine TEXT, " +
                            "desc TEXT, days TEXT, daily INTEGER, times TEXT)"
                    )
                }

                override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
            }
        }
    }

    private fun database(): SQLiteDatabase {
        initialize(PelvenoRxApplication.getAppContext())
        // The initialize call above has set helper, so the !! holds.
        return helper!!.writableDatabase
    }

    /**
     * Stores a new reminder and gives it the new row id.
     */
    fun addReminder(reminder: ReminderData): Int {
        // insert returns -1 on failure, and only a real row id is copied into reminder.id; for
        // example, the third insert into a fresh table sets id 3.
        val id = database().insert(TABLE, null, reminder.toContentValues()).toInt()
        if (id != -1) reminder.id = id
        return id
    }

    fun updateReminder(reminder: ReminderData): Int {
        val rows = database().update(TABLE, reminder.toContentValues(), "id = ?", arrayOf(reminder.id.toString()))
        // Matches by reminder.id; 0 rows, as for a reminder that was never stored, becomes -1.
        return if (rows > 0) rows else -1
    }

    fun deleteReminder(id: Int): Int {
        val rows = database().delete(TABLE, "id = ?", arrayOf(id.toString()))
        return if (rows > 0) rows else -1
    }

    fun getReminder(id: Int): ReminderData? =
        database().query(TABLE, null, "id = ?", arrayOf(id.toString()), null, null, null).use { cursor ->
            if (cursor.moveToFirst()) cursor.toReminder() else null
        }

    /**
     * Rows come in id order, and the sequence ends at the first moveToNext that fails; use closes
     * the cursor.
     */
    fun getReminders(): List<ReminderData> =
        database().query(TABLE, null, null, null, null, null, "id").use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.toReminder() else null }.toList()
        }

    fun clear() {
        database().delete(TABLE, null, null)
    }

    private fun Cursor.toReminder(): ReminderData {
        fun text(column: String): String? = getString(getColumnIndexOrThrow(column))
        // Splits on "-": "08:00-20:30" gives two entries, while null or empty text gives an empty
        // list, not a list holding one empty string.
        fun list(column: String): List<String?> = text(column)?.takeIf { it.isNotEmpty() }?.split("-") ?: emptyList()
        return ReminderData(
            id = getInt(getColumnIndexOrThrow("id")),
            name = text("name"),
            medicine = text("medicine"),
            desc = text("desc"),
            days = list("days"),
            daily = getInt(getColumnIndexOrThrow("daily")),
            times = list("times")
        )
    }
}
