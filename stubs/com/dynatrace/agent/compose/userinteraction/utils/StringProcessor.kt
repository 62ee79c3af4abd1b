// Stand-in for the Dynatrace agent's StringProcessor (Dynatrace is not served): the one member the
// path processors in src/main/java implement.
package com.dynatrace.agent.compose.userinteraction.utils

interface StringProcessor {
  fun process(input: String): String
}
