/*
 * Caches several graphics defaults, read once from companion objects when the class loads, and
 * offers helpers on packed long colors: comparing without alpha, forcing full opacity, and testing
 * a color filter for null or one of two blend modes.
 */
package com.pelveno.internal.internal;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class ComposeDefaults {
   private static final List DEFAULT_STROKE_JOIN = CollectionsKt.emptyList();
   private static final int DEFAULT_FILTER_QUALITY;
   private static final int DEFAULT_TILE_MODE;
   private static final int DEFAULT_PAINT_STYLE;
   private static final int DEFAULT_COLOR_SPACE;
   private static final long DEFAULT_COLOR_VALUE;

   /**
    * Returns the PathFillMode default stored by the static block.
    */
   public static final int getDefaultStrokeJoin() {
      return DEFAULT_PAINT_STYLE;
   }

   public static final int getDefaultFilterQuality() {
      return DEFAULT_FILTER_QUALITY;
   }

   public static final int getDefaultTileMode() {
      return DEFAULT_TILE_MODE;
   }

   public static final List getEmptyList() {
      return DEFAULT_STROKE_JOIN;
   }

   /**
    * Only red, green and blue are compared, so colors that differ just in alpha count as equal.
    */
   public static final boolean colorsEqual(long $this$colorsEqual, long other) {
      return Color2.red($this$colorsEqual) == Color2.red(other) && Color2.green($this$colorsEqual) == Color2.green(other) && Color2.blue($this$colorsEqual) == Color2.blue(other);
   }

   /**
    * Null gives true; a BlendModeFilter gives true only if its blend mode matches the value from
    * z() or from B(); any other filter gives false.
    */
   public static final boolean isSrgbOrNull(androidx.compose.ui.graphics.d $this$isSrgbOrNull) {
      if ($this$isSrgbOrNull instanceof BlendModeFilter) {
         return androidx.compose.ui.graphics.c.G(((BlendModeFilter)$this$isSrgbOrNull).getBlendMode(), androidx.compose.ui.graphics.c.b.z()) || androidx.compose.ui.graphics.c.G(((BlendModeFilter)$this$isSrgbOrNull).getBlendMode(), androidx.compose.ui.graphics.c.b.B());
      } else {
         return $this$isSrgbOrNull == null;
      }
   }

   public static final long withFullAlpha(long $this$withFullAlpha) {
      // When alpha is already 1.0 the input comes back as is; otherwise copy sets alpha to 1.0,
      // and mask 14 marks the three trailing arguments as defaulted rather than zero.
      return Color2.alpha($this$withFullAlpha) == 1.0F ? $this$withFullAlpha : Color2.copy$default($this$withFullAlpha, 1.0F, 0.0F, 0.0F, 0.0F, 14, (Object)null);
   }

   static {
      DEFAULT_FILTER_QUALITY = StrokeCapType.Companion.getDefault();
      DEFAULT_TILE_MODE = StrokeJoinType.Companion.getDefault();
      DEFAULT_COLOR_SPACE = androidx.compose.ui.graphics.c.b.z();
      DEFAULT_COLOR_VALUE = Color2.Companion.getDefault();
      DEFAULT_PAINT_STYLE = PathFillMode.Companion.getDefault();
   }
}
