/*
 * Builds a 24 by 24 filled vector icon on first read and keeps it in a file-private cache, so
 * later reads return the same built object. The getter traces one closed path with solid black
 * fill and default stroke cap and join, hands its nodes to the image-vector builder, and stores
 * the result of build.
 */
package com.pelveno.internal.internal

private var cachedFlashOn: IconSource? = null

internal val FlashOnIcons.FlashOn: IconSource
    get() {
        if (cachedFlashOn != null) {
            return cachedFlashOn!!
        }
        val builder =
                IconSource.ImageVectorBuilder(
                        "Filled.FlashOn",
                        24.dp,
                        24.dp,
                        viewportWidth = 24f,
                        viewportHeight = 24f,
                        autoMirror = false
                )
        val pathFillType = DefaultFillType
        val fill = SolidColor(Color2.ColorValues.Black)
        val strokeLineCap = StrokeCap.Default
        val strokeLineJoin = StrokeJoin.Default
        val pathBuilder = PathBuilder()
        // The path starts at absolute (7,2). The relative steps reach (7,13), (10,13), (10,22),
        // (17,10), (13,10) and (17,2), and close returns to (7,2).
        pathBuilder.moveTo(7f, 2f)
        pathBuilder.verticalLineToRelative(11f)
        pathBuilder.horizontalLineToRelative(3f)
        pathBuilder.verticalLineToRelative(9f)
        pathBuilder.lineToRelative(7f, -12f)
        pathBuilder.horizontalLineToRelative(-4f)
        pathBuilder.lineToRelative(4f, -8f)
        pathBuilder.close()
        cachedFlashOn =
                builder.addPath(
                                pathBuilder.nodes,
                                pathFillType,
                                "",
                                fill,
                                1.0f,
                                null,
                                1.0f,
                                1.0f,
                                strokeLineCap,
                                strokeLineJoin,
                                1.0f
                        )
                        .build()

        return cachedFlashOn!!
    }
