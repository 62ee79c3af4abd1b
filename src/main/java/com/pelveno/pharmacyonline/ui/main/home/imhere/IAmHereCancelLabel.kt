package com.pelveno.pharmacyonline.ui.main.home.imhere

import com.pelveno.internal.internal.b28
import com.pelveno.internal.internal.ft4
import com.pelveno.internal.internal.g68
import com.pelveno.internal.internal.g84
import com.pelveno.internal.internal.jt7
import com.pelveno.internal.internal.qp6
import com.pelveno.internal.internal.qx0
import com.pelveno.internal.internal.t48
import com.pelveno.pharmacyonline.R

/** Content of the cancel text button on the "I am here" screen. */
internal object IAmHereCancelLabel : Function3<qp6, qx0, Int, Unit> {
    override fun invoke(buttonScope: qp6, composer: qx0, changed: Int) {
        // Nothing changed and the composer allows skipping
        if ((changed and 0x11) == 16 && composer.j()) {
            composer.P()
            return
        }
        // Wording comes from R.string.i_am_here_cancel; change the resource, not this file, to
        // alter it.
        val text = jt7.a(R.string.i_am_here_cancel, composer, 6)
        val style = g68.e(
            g84.a.c(composer, g84.b).k(), 0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L,
            b28.b.d(), null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16773119, null
        )
        // Only the style built above customises the text, and it is rebuilt on every call that
        // gets past the skip check.
        t48.b(
            text, null, ft4.a.a(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style,
            composer, 384, 0, 65530
        )
    }
}
