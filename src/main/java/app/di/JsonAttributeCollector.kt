/*
 * Builds a JSON object from named values that callers supply, and records a categorized entry for
 * each value that is not written. collect wraps the object builder in an AttributeScope and runs
 * the caller's block, which adds attributes one at a time. It then optionally appends the failures
 * and stores the object, the declared attributes and the entries in results. For each attribute
 * the evaluator is consulted first, and a non-null result becomes an entry without running the
 * supplier. Otherwise the supplier runs, a fallback may replace a thrown error, and any error left
 * over is classified by its message into an entry.
 */
package app.di

import com.pelveno.internal.internal.LogEvaluator
import com.pelveno.internal.internal.AttributeResult
import com.pelveno.internal.internal.ErrorCategory
import com.pelveno.internal.internal.LogAttribute
import com.pelveno.internal.internal.SettingBinding
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class JsonAttributeCollector(
  evaluator: LogEvaluator,
  private val reportFailures: Boolean = false
) {
  private val _evaluator = evaluator
  
  /**
   * Holds the state of a single collect call, so declarations and entries never carry over between
   * calls.
   */
  inner class AttributeScope(private val builder: JsonObjectBuilder) {
    /**
     * Adding an attribute equal to one already in this set throws IllegalStateException before the
     * evaluator or the supplier runs, even if the earlier one failed.
     */
    val declared = mutableSetOf<LogAttribute>()
    /**
     * Gets one binding for each attribute that the evaluator resolved or whose collection failed;
     * collect reads it for the failures array and for results.
     */
    val entries = mutableListOf<SettingBinding>()
    
    private fun addEntry(attribute: LogAttribute, category: ErrorCategory, message: String) {
      entries.add(
        SettingBinding(
          attribute, category, message
        )
      )
    }
    
    /**
     * All five add methods pass their arguments unchanged to addAttributeImpl, so they behave the
     * same.
     */
    suspend fun addAttribute(
      name: String,
      includeNull: Boolean = true,
      constraint: Attribute = EmptyAttribute,
      collection: Collection<Attribute>? = null,
      fallback: (suspend (Throwable) -> Any?)? = null,
      supplier: () -> Any?
    ) = addAttributeImpl(
      name, includeNull, constraint, collection, fallback, supplier
    )
    
    @Suppress("unused")
    suspend fun addAttributeWithDefault(
      name: String,
      includeNull: Boolean = true,
      constraint: Attribute = EmptyAttribute,
      collection: Collection<Attribute>? = null,
      fallback: (suspend (Throwable) -> Any?)? = null,
      supplier: () -> Any?
    ) = addAttributeImpl(
      name, includeNull, constraint, collection, fallback, supplier
    )
    
    @Suppress("unused")
    suspend fun addRequiredAttribute(
      name: String,
      includeNull: Boolean = true,
      constraint: Attribute = EmptyAttribute,
      collection: Collection<Attribute>? = null,
      fallback: (suspend (Throwable) -> Any?)? = null,
      supplier: () -> Any?
    ) = addAttributeImpl(
      name, includeNull, constraint, collection, fallback, supplier
    )
    
    @Suppress("unused")
    suspend fun addOptionalAttribute(
      name: String,
      includeNull: Boolean = true,
      constraint: Attribute = EmptyAttribute,
      collection: Collection<Attribute>? = null,
      fallback: (suspend (Throwable) -> Any?)? = null,
      supplier: () -> Any?
    ) = addAttributeImpl(
      name, includeNull, constraint, collection, fallback, supplier
    )
    
    @Suppress("unused")
    suspend fun addCheckedAttribute(
      name: String,
      includeNull: Boolean = true,
      constraint: Attribute = EmptyAttribute,
      collection: Collection<Attribute>? = null,
      fallback: (suspend (Throwable) -> Any?)? = null,
      supplier: () -> Any?
    ) = addAttributeImpl(
      name, includeNull, constraint, collection, fallback, supplier
    )
    
    private suspend fun addAttributeImpl(
      name: String,
      includeNull: Boolean,
      constraint: Attribute,
      collection: Collection<Attribute>?,
      fallback: (suspend (Throwable) -> Any?)? = null,
      supplier: () -> Any?
    ) {
      // When collection is null, combine receives null as its second argument instead of a
      // combined set.
      val combined = AttributeFactory.combine(
        constraint, collection?.let { attrs -> AttributeFactory.combineAll(attrs) }
      )
      val attribute = LogAttribute(name, combined)
      if (!declared.add(attribute)) {
        throw IllegalStateException("Redeclaration: $name")
      }
      // A result from the evaluator is recorded instead of collecting the value
      val result = _evaluator.resolve(combined)
      // In this branch neither the supplier nor the fallback runs, and no key is written to the
      // JSON.
      if (result != null) {
        entries.add(
          SettingBinding(
            attribute, result.category, result.message
          )
        )
      } else {
        val ret = try {
          // A supplier error goes to the fallback if there is one, and the fallback's return value
          // becomes ret.
          try {
            supplier()
          } catch (t: Throwable) {
            if (fallback == null) {
              throw t
            }
            SdkLogger.logMessage(
              "Collection of attribute $name failed, but a fallback is defined. " +
                "Original error follows but fallback will activate."
            )
            SdkLogger.logThrowable(t)
            try {
              fallback(t)
            } catch (ft: Throwable) {
              SdkLogger.logMessage(
                "Fallback for attribute $name failed. " +
                  "Original collection error will be raised. Fallback error follows."
              )
              SdkLogger.logError(ft)
              // The supplier's original error is rethrown, not the fallback's, so the outer catch
              // classifies the first failure.
              throw t
            }
          }
        } catch (t: Throwable) {
          // Every error that reaches this point ends up as an entry, and the return skips writing
          // a key for this name.
          SdkLogger.logMessage("Collection of attribute $name failed.")
          SdkLogger.logError(t)
          recordFailure(attribute, t)
          return
        }
        // Example: if includeNull is false and the supplier returns null, no key is written; if
        // includeNull is true, the JSON gets name: null.
        if (includeNull || ret != null) {
          // A value of any other type throws IllegalArgumentException outside the try blocks, so
          // it leaves collect instead of becoming an entry.
          when (ret) {
            null -> builder.put(name, JsonNull)
            is String -> builder.put(name, ret)
            is Number -> builder.put(name, ret)
            is Boolean -> builder.put(name, ret)
            is JsonElement -> builder.put(name, ret)
            else -> throw IllegalArgumentException(
              "The following value is of an unsupported type: $ret"
            )
          }
        }
      }
    }
    
    private fun recordFailure(attribute: LogAttribute, t: Throwable) {
      handleFailure(attribute, t)
    }
    
    /**
     * Checks run in order and the first match wins; anything unmatched falls through to
     * GENERAL_ERROR.
     */
    private fun handleFailure(attribute: LogAttribute, t: Throwable) {
      // Classify the failure by the exception's message
      if (t is IllegalStateException
        && t.message?.startsWith("No DataProvider found for") == true
      ) {
        addEntry(
          attribute,
          ErrorCategory.UNAVAILABLE,
          "This data is not using this version of the SDK"
        )
        return
      }
      
      if (t is IllegalStateException && t.message != null
        && t.message!!.startsWith("DataIdentifier")
        && t.message!!.contains("unavailable due to missing permission")
      ) {
        // Example: "DataIdentifier X unavailable due to missing permission
        // android.permission.CAMERA" splits into two parts, and the entry message becomes
        // "android.permission.CAMERA".
        val splitMessage = t.message!!.split("android.permission.")
        addEntry(
          attribute,
          ErrorCategory.ANDROID_PERMISSION,
          "android.permission." + splitMessage[1]
        )
        return
      }
      
      // Example: an IllegalArgumentException with the message "bad" becomes
      // "IllegalArgumentException: bad".
      addEntry(
        attribute,
        ErrorCategory.GENERAL_ERROR,
        t::class.simpleName + ": " + t.message
      )
    }
  }
  
  /**
   * One AttributeResult is appended per collect call, and this class never clears the list.
   */
  val results = mutableListOf<AttributeResult>()
  
  suspend fun collect(block: suspend AttributeScope.() -> Unit): JsonObject {
    // The scope is created inside the builder lambda but is still needed after the lambda returns,
    // which is why it is lateinit.
    lateinit var scope: AttributeScope
    val json = buildJsonObject {
      scope = AttributeScope(this)
      block(scope)
      // This runs after the block, so the array covers every entry from this call, including
      // entries resolved by the evaluator.
      if (reportFailures) {
        addFailures(this, scope.entries)
      }
    }
    results.add(AttributeResult(json, scope.declared, scope.entries))
    return json
  }
  
  private fun addFailures(
    builder: JsonObjectBuilder,
    bindings: List<SettingBinding>
  ) {
    // The bindings are grouped by DiagnosticEvent.groupFailures and written under the key
    // "failures".
    builder.putJsonArray("failures", EventListBuilder(DiagnosticEvent.groupFailures(bindings)))
  }
}
