package app.di

import android.content.Context
import com.pelveno.internal.internal.KeyStoreCrypto2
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

object ContextModule: (cf4) -> Unit {
    override fun invoke(module: cf4) {
        with(module) {
            val factory = ph7(k10(o07.e.a(), KeyStoreCrypto2::class, null, ContextFactory(), hq3.Singleton, emptyList()))
            g(factory)
            if (e()) {
                i(factory)
            }
            // SingletonModule also adds KeyVault for KeyStoreCrypto, so two definitions carry
            // KeyVault when both modules load.
            i95.a(mq3(this, factory), ContextBinding)
        }
    }
    // Adds KeyVault to the definition's secondary types.
    object ContextBinding : (k10) -> Unit {
        override fun invoke(o: k10) {
            // Appends rather than replaces, so any secondary types already set are kept.
            o.g(o.e() + KeyVault::class)
        }
    }
    // Builds KeyStoreCrypto2 from the Context held by the scope.
    class ContextFactory : (k07, cf5) -> KeyStoreCrypto2 {
        override fun invoke(scope: k07, parameters: cf5): KeyStoreCrypto2 {
            // Needs a Context definition in the same graph, such as the one AndroidModule
            // registers.
            val context: Context = scope.b(Context::class, null, null)
            return KeyStoreCrypto2(context)
        }
    }
}
