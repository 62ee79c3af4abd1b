package com.dynatrace.agent.compose.userinteraction.sensor

import androidx.compose.ui.Modifier.Node as ModifierNode

/** Provides dynatrace neutral text to the sensor **/
class DynatraceBasicTextNode(val text: String) : ModifierNode()
