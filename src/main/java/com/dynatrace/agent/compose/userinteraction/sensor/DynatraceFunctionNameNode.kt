package com.dynatrace.agent.compose.userinteraction.sensor

import androidx.compose.ui.Modifier.Node as ModifierNode

/** Provides dynatrace neutral function name to the sensor **/
class DynatraceFunctionNameNode(val text: String) : ModifierNode()
