/*
 * Definition option that appends MMENetworking to a BeanDefinition's list of secondary types. Only
 * dispatch branch 4 makes the change, branch 3 forwards to configure, and other branches do
 * nothing.
 */
package app.di

import com.belnevio.MMENetworking
import org.koin.core.definition.BeanDefinition
import kotlin.jvm.internal.Lambda

object MMENetworkingRegistration : Lambda<Any?>(1), Function1<BeanDefinition<*>, Any?> {
    override fun invoke(p1: BeanDefinition<*>): Any? {
        return dispatch(48243, p1)
    }

    fun configure(k: BeanDefinition<*>) {
        dispatch(71828, k)
    }

    // Picks the branch from the selector modulo a divisor supplied at runtime
    private fun dispatch(selector: Int, vararg args: Any?): Any? {
        val branch = selector % (DispatchKeys.seed() xor 0x8ee9e2e9.toInt())
        if (branch != 3) {
            if (branch != 4) {
                return null
            }
            val k = args[0] as BeanDefinition<*>
            // Also bind the definition to MMENetworking
            k.secondaryTypes = k.secondaryTypes + MMENetworking::class
            // plus appends without checking for duplicates, so a second run on the same definition
            // lists MMENetworking twice.
            return null
        }
        configure(args[0] as BeanDefinition<*>)
        return Unit
    }

}
