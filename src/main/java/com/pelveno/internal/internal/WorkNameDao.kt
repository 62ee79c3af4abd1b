/*
 * Reads and writes work names for a work spec id through SqlDatabase. Queries run on a read-only
 * connection outside a transaction, while inserts run inside a write transaction through one
 * shared WorkNameInsertAdapter.
 */
package com.pelveno.internal.internal

class WorkNameDao(
    private val database: SqlDatabase
) : WorkNameStore {

    // Reuses a single insert adapter instance for all work name insertions.
    private val insertAdapter = WorkNameInsertAdapter()

    /**
     * Returns work names for the given work spec id using a read-only connection.
     */
    override fun getWorkNames(workSpecId: String): List<String> {
        return DatabaseHelpers.runBlocking(
            db = database,
            readOnly = true,
            inTransaction = false
        ) { connection ->
            connection.queryNames(
                sql = "SELECT name FROM workname WHERE work_spec_id=?",
                workSpecId = workSpecId
            )
        }
    }

    /**
     * Inserts a work name record.
     */
    override fun addWorkName(workName: WorkNameEntry) {
        DatabaseHelpers.runBlocking(
            db = database,
            readOnly = false,
            inTransaction = true
        ) { connection ->
            connection.insertWorkNameInTransaction(workName)
        }
    }

    /**
     * Returns an empty list when no row matches, and closes the statement in finally even if
     * binding or stepping throws.
     */
    private fun DbConnection.queryNames(sql: String, workSpecId: String): List<String> {
        val statement = this.prepare(sql)
        val result = mutableListOf<String>()
        try {
            // Bind indexes start at 1, while the column index passed to getText starts at 0.
            statement.bindText(1, workSpecId)
            while (statement.step()) {
                result += statement.getText(0)
            }
        } finally {
            statement.close()
        }
        return result
    }

    private fun DbConnection.insertWorkNameInTransaction(workName: WorkNameEntry) {
        // Runs on the connection that DatabaseHelpers opened with inTransaction set, so the insert
        // is part of that transaction.
        insertAdapter.insert(this, workName)
    }

    companion object {
        fun emptyNames(): List<String> = emptyList()
    }
}
