package com.pelveno.internal.internal

/**
 * Both factories build a DriverTransactionRunner; only createVersioned passes the version and
 * flags on.
 */
abstract class DriverFileFactory {
    companion object {
        /** Creates a [TransactionRunner] for the given driver and file name with two extra settings. */
        @JvmStatic
        fun createVersioned(driver: DatabaseDriver, fileName: String, version: Int, flags: Int): TransactionRunner =
            DriverTransactionRunner(driver, fileName, version, flags)

        /** Creates a basic [TransactionRunner] for the given driver and file name. */
        @JvmStatic
        fun create(driver: DatabaseDriver, fileName: String): TransactionRunner =
            DriverTransactionRunner(driver, fileName)
    }
}
