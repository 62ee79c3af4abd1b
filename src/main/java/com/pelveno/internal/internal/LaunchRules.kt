/*
 * Holds the rules array from a launch JSON root and, on evaluate, converts each element into an
 * ir3 by passing the array and a RuleTransform to pl3.a.
 */
package com.pelveno.internal.internal

import org.json.JSONArray
import org.json.JSONObject

public class LaunchRules private constructor(
    private val version: String,
    private val rules: JSONArray
) {

    public fun evaluate(extensionApi: qb2): List<ir3> {
        return pl3.a(rules, RuleTransform((extensionApi)))
    }

    /**
     * Each element must be a JSONObject that ql3.a accepts and whose result yields an ir3. Any
     * other element, or a null at either step, throws a plain Exception.
     */
    private class RuleTransform internal constructor(val extensionApi: qb2) : (Any) -> ir3 {
        override fun invoke(input: Any): ir3 {
            val ql: ql3? = ql3.a(if (input is JSONObject) input else null)

            val ir: ir3? = ql?.a((extensionApi))

            return ir ?: throw Exception()
        }
    }

    companion object Factory {

        /**
         * A missing or non-array "rules" entry returns null after a message is passed to i24.b,
         * and a missing version falls back to "0".
         */
        fun parse(jsonObject: JSONObject): LaunchRules? {
            val version = jsonObject.optString("version", "0")
            val rulesArray = jsonObject.optJSONArray("rules")
                ?: run {
                    i24.b("LaunchRulesEngine", "JSONRuleRoot", "Failed to extract [launch_json.rules]")
                    return null
                }
            return LaunchRules(version, rulesArray)
        }
    }
}
