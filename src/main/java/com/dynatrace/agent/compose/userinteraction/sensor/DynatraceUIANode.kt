package com.dynatrace.agent.compose.userinteraction.sensor

import androidx.compose.ui.Modifier.Node as ModifierNode

/** Marker node for a custom user interaction identifier or name */
class DynatraceUIANode : ModifierNode()
