package com.pelveno.internal.internal

import app.di.Attribute
import kotlinx.serialization.json.JsonObject

/** A collected log attribute: its name and what collecting it requires. */
data class LogAttribute(val name: String, val attribute: Attribute)

/** Why an attribute was not collected. */
enum class ErrorCategory { UNAVAILABLE, ANDROID_PERMISSION, GENERAL_ERROR }

/** An attribute that was not collected, with the category and message of the reason. */
class SettingBinding(val attribute: LogAttribute, val category: ErrorCategory, val message: String)

/** One collect call's result: the JSON written, the attributes declared and those not collected. */
class AttributeResult(val json: JsonObject, val declared: Set<LogAttribute>, val entries: List<SettingBinding>)

/** A source of logs: the check subjects it answers and the log it gives for one of them. */
interface ThreatChecker {
    fun getLogIds(): List<CheckSubject>

    suspend fun evaluateLog(ld: CheckSubject): Any?
}

/** A collected log: the subject's id, the requirements it was collected under and the collect results. */
class LogEntry(val id: String, val attribute: Attribute, val results: List<AttributeResult>)
