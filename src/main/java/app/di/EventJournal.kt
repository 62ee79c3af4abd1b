package app.di

/** The SDK's record of unexpected throwables (ErrorReporter): kept for the session and logged. */
class EventJournal {
    companion object {
        val events = java.util.concurrent.CopyOnWriteArrayList<Throwable>()

        fun report(e: Throwable) {
            events.add(e)
            SdkLogger.logError(e)
        }
    }
}
