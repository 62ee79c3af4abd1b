package app.di

import com.pelveno.internal.internal.ErrorCategory
import com.pelveno.internal.internal.SettingBinding

/** Attributes not collected for the same category and cause (one entry of a log's "failures"). */
class FailureGroup(val category: ErrorCategory, val cause: String, val attributes: List<String>)

object DiagnosticEvent {
    fun groupFailures(bindings: List<SettingBinding>): List<FailureGroup> =
        bindings.groupBy { it.category to it.message }
            .map { (key, group) -> FailureGroup(key.first, key.second, group.map { it.attribute.name }) }
}
