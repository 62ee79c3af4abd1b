/*
 * Static facade over database helper functions. Each method forwards its arguments unchanged to
 * DatabaseHelpersAndroid, except releaseResources, which forwards to DatabaseHelpersCommon.
 */
package com.pelveno.internal.internal;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.File;
import java.io.IOException;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public abstract class DatabaseHelpers {
    public static final CancellationSignal createCancellationSignal() {
        return DatabaseHelpersAndroid.createCancellationSignal();
    }

    public static final void releaseResources(DatabaseConnection connection) {
        DatabaseHelpersCommon.releaseResources(connection);
    }

    public static final void attachObserver(SupportDatabase supportDatabase) {
        DatabaseHelpersAndroid.attachObserver(supportDatabase);
    }

    /**
     * The Continuation parameter follows the Kotlin suspend calling convention, so the Object
     * result may be a suspension marker rather than the final value.
     */
    public static final Object runInTransaction(DatabaseInstance database, boolean z, Continuation continuation) {
        return DatabaseHelpersAndroid.runInTransaction(database, z, continuation);
    }

    /**
     * Unlike runInTransactionSuspend, this takes no Continuation, so it returns its result
     * directly to a blocking caller.
     */
    public static final Object runBlocking(DatabaseInstance database, boolean z, boolean z2, Function1 function1) {
        return DatabaseHelpersAndroid.runBlocking(database, z, z2, function1);
    }

    public static final Object runInTransactionSuspend(DatabaseInstance database, boolean z, boolean z2, Function1 function1, Continuation continuation) {
        return DatabaseHelpersAndroid.runInTransactionSuspend(database, z, z2, function1, continuation);
    }

    /**
     * The CancellationSignal, for example one from createCancellationSignal, is passed through so
     * the query can be cancelled.
     */
    public static final Cursor queryWithSignal(DatabaseInstance database, DatabaseQuery query, boolean z, CancellationSignal cancellationSignal) {
        return DatabaseHelpersAndroid.queryWithSignal(database, query, z, cancellationSignal);
    }

    /**
     * An IOException from reading the file propagates to the caller.
     */
    public static final int readDatabaseVersion(File file) throws IOException {
        return DatabaseHelpersAndroid.readDatabaseVersion(file);
    }
}
