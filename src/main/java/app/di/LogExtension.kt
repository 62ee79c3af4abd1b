package app.di

/**
 * An add-on to one of the SDK's log sources, found among the Koin definitions (Firmware);
 * [source] is the log source it adds to. No extension is registered in this tree.
 */
internal interface LogExtension<T> {
    val source: CameraLogSource
}

/** What a log extension adds to its source's collection. */
internal interface LogCollection
