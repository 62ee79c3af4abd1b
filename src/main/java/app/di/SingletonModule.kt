package app.di

import com.pelveno.internal.internal.KeyStoreCrypto
import com.pelveno.internal.internal.KeyVault
import com.pelveno.internal.internal.cf4
import com.pelveno.internal.internal.cf5
import com.pelveno.internal.internal.hq3
import com.pelveno.internal.internal.i95
import com.pelveno.internal.internal.k07
import com.pelveno.internal.internal.k10
import com.pelveno.internal.internal.mq3
import com.pelveno.internal.internal.o07
import com.pelveno.internal.internal.ph7

object SingletonModule: (cf4) -> Unit {
    override fun invoke(module: cf4) {
        with(module) {
            val factory = ph7(k10(o07.e.a(), KeyStoreCrypto::class, null, SingletonFactory(), hq3.Singleton, emptyList()))
            g(factory)
            if (e()) {
                i(factory)
            }
            // ContextModule also adds KeyVault for KeyStoreCrypto2, so two definitions carry
            // KeyVault when both modules load.
            i95.a(mq3(this, factory), SingleOfBinding)
        }
    }
    class SingletonFactory : (k07, cf5) -> KeyStoreCrypto {
        /**
         * Uses nothing from the scope or parameters. KeyStoreCrypto is built with no arguments.
         */
        override fun invoke(scope: k07, parameters: cf5): KeyStoreCrypto {
            return KeyStoreCrypto()
        }
    }
    // Adds KeyVault to the definition's secondary types.
    object SingleOfBinding : (k10) -> Unit {
        override fun invoke(o: k10) {
            // Appends to the existing secondary types instead of replacing them.
            o.g(o.e() + KeyVault::class)
        }
    }
}
