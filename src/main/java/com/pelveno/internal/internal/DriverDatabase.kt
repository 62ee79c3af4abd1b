/*
 * Adapts SupportDriver to TransactionRunner: every runInTransaction call opens a new
 * DriverConnection on the helper's database name, falling back to ":memory:" when that name is
 * null.
 */
package com.pelveno.internal.internal

class DriverDatabase(val supportDriver: SupportDriver): TransactionRunner {

    private fun openConnection(): DriverConnection {
        return DriverConnection(
            supportDriver.open(supportDriver.openHelper.databaseName ?: ":memory:"),
        )
    }

    override suspend fun <R> runInTransaction(
        exclusive: Boolean,
        function: suspend (DriverConnection) -> R
    ): R {
        return function(openConnection())
    }

    override fun close() {
        supportDriver.openHelper.close()
    }
}
