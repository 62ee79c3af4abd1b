/*
 * Caches border drawing objects; of these, only the path is created here, and only when first
 * requested.
 */
package com.pelveno.internal.internal

private data class BorderCache(
    private var imageBitmap: BitmapImage? = null,
    private var canvas: DrawingCanvas? = null,
    private var canvasDrawScope: CanvasDrawContext? = null,
    private var borderPath: ShapePath? = null
) {
    fun obtainBorderPath(): ShapePath {
        var innerPath: ShapePath? = borderPath
        // The first call stores a new path, and later calls return that same instance.
        return innerPath ?: newPath().also { this.borderPath = it }
    }
}
