package app.di

/**
 * The one holder of the dispatch key: each dispatching class picks its branch by
 * `selector % (seed() xor 0x8ee9e2e9)`, i.e. selector modulo 1072.
 */
object DispatchKeys {
    @JvmStatic
    fun seed(): Int = 1072 xor 0x8ee9e2e9.toInt()
}
