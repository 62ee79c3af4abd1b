package app.di

import android.content.Context
import com.pelveno.internal.internal.Evaluator
import com.pelveno.internal.internal.OsInfoService
import com.pelveno.internal.internal.withLines

/**
 * Reads system properties via the {@code getprop} command: all of them, those whose
 * names are in a given set, or a single one.
 */
class SystemPropertyReader(
    private val appContext: Context,
    evaluator: Evaluator,
    private val osInfoService: OsInfoService,
    private val settings: SettingsReader
) : CameraLogSource(EnvKeys.Sources.systemProperties(), evaluator) {

    private val buffer = Attribute.permissionFactory.create(28)

    override suspend fun collectInto(collector: JsonAttributeCollector) {
        collector.collect(PropertyLoadAction(this))
    }

    /**
     * Runs {@code getprop}, parsing each {@code [key]: [value]} line, optionally
     * restricted to the names in [props].
     */
    private fun readProperties(props: Set<String>? = null): Map<String, String?> {
        // Both groups need at least one character, so a line such as "[name]: []" with an empty
        // value does not match and is left out of the map.
        val regex = Regex("\\[(.+?)]: \\[(.+?)]")
        val process = Runtime.getRuntime().exec("getprop")
        return try {
            process.inputStream.use { inputStream ->
                inputStream.withLines { lines ->
                    val matches = lines.mapNotNull { regex.find(it)?.let { m -> m.groupValues[1] to m.groupValues[2] } }
                    // Names must match exactly; with props null every parsed line is kept.
                    val filtered = if (props != null) matches.filter { props.contains(it.first) } else matches
                    filtered.toMap()
                }
            }
        } finally {
            // Runs even when reading throws, so the getprop process never outlives the call.
            process.destroy()
        }
    }

    /** Reads a single property via [readProperties]. */
    private fun lookupProperty(property: String): String? =
        readProperties(setOf(property))[property]
}
