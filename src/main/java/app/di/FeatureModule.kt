package app.di

import com.pelveno.internal.internal.cf4
import com.pelveno.internal.internal.cf5
import com.pelveno.internal.internal.d91
import com.pelveno.internal.internal.hq3
import com.pelveno.internal.internal.k07
import com.pelveno.internal.internal.k10
import com.pelveno.internal.internal.mq3
import com.pelveno.internal.internal.o07
import com.pelveno.internal.internal.ph7

object FeatureModule : (cf4) -> Unit {
    override fun invoke(module: cf4) {
        with(module) {
            val factory = ph7(k10(o07.e.a(), d91::class, null, FeatureFactory, hq3.Singleton, emptyList()))
            g(factory)
            if (e()) {
                i(factory)
            }
            mq3(this, factory)
        }
    }
    object FeatureFactory : (k07, cf5) -> d91 {
        override fun invoke(scope: k07, parameters: cf5): d91 {
            // Declared with hq3.Singleton, so the d91 that getScope returns at first resolution is
            // the one handed out afterwards.
            return InMobileCore.getScope()
        }
    }
}
