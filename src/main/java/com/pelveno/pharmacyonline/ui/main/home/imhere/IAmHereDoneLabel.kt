package com.pelveno.pharmacyonline.ui.main.home.imhere

import com.pelveno.internal.internal.g68
import com.pelveno.internal.internal.g84
import com.pelveno.internal.internal.jt7
import com.pelveno.internal.internal.m68
import com.pelveno.internal.internal.qp6
import com.pelveno.internal.internal.qx0
import com.pelveno.internal.internal.t48
import com.pelveno.internal.internal.xm2
import com.pelveno.pharmacyonline.R

/** Content of the done button on the "I am here" success screen. */
internal object IAmHereDoneLabel : Function3<qp6, qx0, Int, Unit> {
    /**
     * Same skip check as the cancel label; keep it first so no text or style is built when
     * skipping.
     */
    override fun invoke(buttonScope: qp6, composer: qx0, changed: Int) {
        // Nothing changed and the composer allows skipping
        if ((changed and 0x11) == 16 && composer.j()) {
            composer.P()
            return
        }
        // Text and style are built inline here; the wording lives in R.string.i_am_here_done.
        t48.b(
            jt7.a(R.string.i_am_here_done, composer, 6), null, 0L, 0L, null, null, null, 0L, null,
            null, 0L, 0, false, 0, 0, null,
            g68.e(
                g84.a.c(composer, g84.b).j(), 0L, m68.f(16), xm2.d.e(), null, null, null, null, 0L, null, null,
                null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777209, null
            ),
            composer, 0, 0, 65534
        )
    }
}
