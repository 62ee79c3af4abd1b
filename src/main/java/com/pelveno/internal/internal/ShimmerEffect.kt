/*
 * Draws skeleton loading layouts for two screens out of rounded grey boxes with a moving
 * highlight. Each screen composable stacks ShimmerText and ShimmerBox calls in a padded Column,
 * separated by fixed Spacers, and uses a weighted Spacer to push a button-sized box toward the
 * bottom. ShimmerBox and ShimmerText set a height and clip to a rounded shape before calling
 * shimmerEffect, so the gradient is painted only inside that shape. Each element that uses
 * shimmerEffect keeps its own infinite transition, and no state is shared between elements.
 */
package com.pelveno.internal.internal

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * Shimmer loading placeholder for the Quick Refill existing Rx selection screen.
 */
@Composable
internal fun QuickRefillExistingRxSelectionShimmerPlaceholder() {
  // fillMaxSize bounds the column's height, which leaves the weighted Spacer below some space to
  // fill; horizontal padding of 16dp narrows every fillMaxWidth child by 32dp in total.
  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(horizontal = 16.dp, vertical = 0.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Spacer(modifier = Modifier.height(16.dp))
    // Title
    ShimmerText(modifier = Modifier.width(250.dp), height = 24)
    Spacer(modifier = Modifier.height(4.dp))
    // Subtitle
    ShimmerText(modifier = Modifier.width(200.dp), height = 14)
    Spacer(modifier = Modifier.height(12.dp))
    // Icon + label row
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // size(16.dp) comes before ShimmerBox's own height modifier, so it fixes the box at 16x16
      // and the default height of 48 has no effect; a corner radius of 8, half of 16, turns the
      // box into a circle.
      ShimmerBox(
        modifier = Modifier.size(16.dp),
        cornerRadius = 8,
      )
      Spacer(modifier = Modifier.width(8.dp))
      ShimmerText(modifier = Modifier.width(140.dp), height = 16)
    }
    Spacer(modifier = Modifier.height(16.dp))
    // 3 row placeholders
    repeat(3) {
      ShimmerBox(
        modifier = Modifier.fillMaxWidth(),
        height = 120,
      )
      // The Spacer follows each card, including the last, so the final card also has a 12dp gap
      // before the weighted Spacer.
      Spacer(modifier = Modifier.height(12.dp))
    }
    // Flexible spacer pushing the button to the bottom
    Spacer(modifier = Modifier.weight(1f))
    // Button
    ShimmerBox(
      modifier = Modifier.fillMaxWidth(),
      height = 48,
    )
    Spacer(modifier = Modifier.height(16.dp))
  }
}

/**
 * Shimmer loading placeholder for the Quick Refill review screen.
 */
@Composable
internal fun QuickRefillReviewShimmerPlaceholder() {
  Column(
    modifier = Modifier
      .fillMaxSize()
      .padding(horizontal = 16.dp, vertical = 0.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Spacer(modifier = Modifier.height(16.dp))
    // Title
    ShimmerText(modifier = Modifier.width(200.dp), height = 24)
    Spacer(modifier = Modifier.height(4.dp))
    // Subtitle
    ShimmerText(modifier = Modifier.width(150.dp), height = 14)
    Spacer(modifier = Modifier.height(16.dp))
    // Label + card
    ShimmerText(modifier = Modifier.width(80.dp), height = 14)
    Spacer(modifier = Modifier.height(8.dp))
    ShimmerBox(
      modifier = Modifier.fillMaxWidth(),
      height = 60,
    )
    Spacer(modifier = Modifier.height(12.dp))
    // Label + box
    ShimmerText(modifier = Modifier.width(100.dp), height = 14)
    Spacer(modifier = Modifier.height(8.dp))
    ShimmerBox(
      modifier = Modifier.fillMaxWidth(),
      height = 40,
    )
    Spacer(modifier = Modifier.height(12.dp))
    // Label
    ShimmerText(modifier = Modifier.width(120.dp), height = 14)
    Spacer(modifier = Modifier.height(8.dp))
    // Text line placeholders (3)
    repeat(3) {
      // Every line has the same fixed 180dp width; the trailing 4dp Spacer plus the 12dp Spacer
      // after the loop leaves a 16dp gap below the last line.
      ShimmerText(modifier = Modifier.width(180.dp), height = 14)
      Spacer(modifier = Modifier.height(4.dp))
    }
    Spacer(modifier = Modifier.height(12.dp))
    // Label
    ShimmerText(modifier = Modifier.width(100.dp), height = 14)
    Spacer(modifier = Modifier.height(8.dp))
    // Row with icon + text
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      // As on the selection screen, size(16.dp) overrides ShimmerBox's default height and radius 8
      // makes a 16dp circle.
      ShimmerBox(
        modifier = Modifier.size(16.dp),
        cornerRadius = 8,
      )
      Spacer(modifier = Modifier.width(8.dp))
      ShimmerText(modifier = Modifier.width(140.dp), height = 16)
    }
    Spacer(modifier = Modifier.height(16.dp))
    // Cards (2 stacked)
    repeat(2) {
      ShimmerBox(
        modifier = Modifier.fillMaxWidth(),
        height = 80,
      )
      Spacer(modifier = Modifier.height(8.dp))
    }
    // Flexible spacer pushing the button to the bottom
    Spacer(modifier = Modifier.weight(1f))
    // Button
    ShimmerBox(
      modifier = Modifier.fillMaxWidth(),
      height = 48,
    )
    Spacer(modifier = Modifier.height(16.dp))
  }
}

/**
 * Reusable shimmer rectangle for loading placeholders.
 */
@Composable
internal fun ShimmerBox(
  modifier: Modifier = Modifier,
  height: Int = 48,
  cornerRadius: Int = 8,
) {
  // The caller's modifier comes first, so any size it sets constrains the height applied here;
  // clip comes before shimmerEffect so the gradient background is cut to the rounded corners.
  Box(
    modifier = modifier
      .height(height.dp)
      .clip(RoundedCornerShape(cornerRadius.dp))
      .shimmerEffect()
  )
}

/**
 * Text-line placeholder.
 */
@Composable
internal fun ShimmerText(
  modifier: Modifier = Modifier,
  height: Int = 16,
) {
  // The corner radius is fixed at 4dp, and callers can change only the width through the modifier
  // and the height through the parameter.
  Box(
    modifier = modifier
      .height(height.dp)
      .clip(RoundedCornerShape(4.dp))
      .shimmerEffect()
  )
}

/**
 * Applies an animated shimmer gradient background to create a skeleton loading effect.
 * Uses a light grey base with a brighter highlight sweep moving across the placeholder.
 */
internal fun Modifier.shimmerEffect(): Modifier = composed {
  // composed gives each modified element its own remembered transition, so the animation survives
  // recomposition without being restarted.
  val transition = rememberInfiniteTransition(label = "shimmer")
  // translate rises linearly from 0 to 1000 over 800 ms and then jumps back to 0 because of
  // Restart; for example, at 400 ms it is 500.
  val translate by transition.animateFloat(
    initialValue = 0f,
    targetValue = 1000f,
    animationSpec = infiniteRepeatable(
      animation = tween(durationMillis = 800, easing = LinearEasing),
      repeatMode = RepeatMode.Restart
    ),
    label = "shimmer"
  )
  // The light colour sits between two darker ones, so the brightest band falls halfway along the
  // gradient.
  val colors = listOf(
    Color(0xFFE8E8E8),
    Color(0xFFF5F5F5),
    Color(0xFFE8E8E8),
  )
  // The gradient runs diagonally from the top-left corner to (translate, translate) in pixels, so
  // when translate is 500 the highlight is at (250, 250) and moves down and to the right as the
  // animation advances.
  val brush = Brush.linearGradient(
    colors = colors,
    start = Offset.Zero,
    end = Offset(x = translate, y = translate),
  )
  background(brush = brush)
}
