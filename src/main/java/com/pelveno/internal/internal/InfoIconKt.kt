/*
 * Builds a filled 24 by 24 info vector icon on first access. It keeps the result in a file-level
 * variable so later reads return the same instance.
 */
package com.pelveno.internal.internal

/**
 * The filled "Info" vector icon, built on first access and cached afterwards.
 */
val Icons.Filled.InfoIcon: ImageVector
    get() {
        val cached = infoIcon
        if (cached != null) {
            return cached
        }
        // Width, height and viewport are all 24, so one path unit maps to one dp.
        val builder = ImageVector.Builder("Filled.Info", Dp(24.0f), Dp(24.0f), 24.0f, 24.0f, autoMirror = false)
        val fillType = VectorDefaults.defaultFillType()
        val fill = SolidColor(Color.a())
        val strokeCap = StrokeCap.a()
        val strokeJoin = StrokeJoin.a()
        val path = PathBuilder()
        path.i(12.0f, 2.0f)
        path.b(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
        path.k(4.48f, 10.0f, 10.0f, 10.0f)
        path.k(10.0f, -4.48f, 10.0f, -10.0f)
        path.j(17.52f, 2.0f, 12.0f, 2.0f)
        path.a()
        path.i(13.0f, 17.0f)
        path.f(-2.0f)
        path.m(-6.0f)
        path.f(2.0f)
        path.m(6.0f)
        path.a()
        path.i(13.0f, 9.0f)
        path.f(-2.0f)
        path.g(11.0f, 7.0f)
        path.f(2.0f)
        path.m(2.0f)
        path.a()
        // The stroke argument is null, so the icon is drawn by the solid fill alone.
        val icon = builder.addPath(
            path.d(),
            fillType,
            "",
            fill,
            1.0f,
            null,
            1.0f,
            1.0f,
            strokeCap,
            strokeJoin,
            1.0f
        ).f()
        // Stored so that the check above returns this instance on later accesses.
        infoIcon = icon
        return icon
    }

private var infoIcon: ImageVector? = null
