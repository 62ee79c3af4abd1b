/*
 * Exposes static entry points for layout attach, detach and hit-test events. Each call passes its
 * arguments unchanged to one shared TouchUserInteractionHandler. All state therefore lives in that
 * single handler for the whole process.
 */
package com.dynatrace.agent.compose.userinteraction.sensor

import com.dynatrace.agent.compose.userinteraction.handler.TouchUserInteractionHandler
import com.pelveno.internal.internal.rq0 as LayoutInfo

import kotlin.jvm.JvmStatic

/** Public API for handling Compose user interactions */
object UserInteractionsApi {

  /**
   * A single handler instance is created with the object, so every entry point shares its state.
   */
  private val touchUserInteractionHandler = TouchUserInteractionHandler()

  @JvmStatic
  fun onAttach(layoutInfo: LayoutInfo) {
    touchUserInteractionHandler.onAttach(layoutInfo)
  }

  @JvmStatic
  fun onDetach(layoutInfo: LayoutInfo) {
    touchUserInteractionHandler.onDetach(layoutInfo)
  }

  @JvmStatic
  fun onNodeCoordinatorHit(
      layoutInfo: LayoutInfo,
      hasHit: Boolean,
      sequentialPathList: List<List<String>>
  ) {
    touchUserInteractionHandler.onNodeCoordinatorHit(
        layoutInfo,
        hasHit,
        sequentialPathList)
  }
}
