/*
 * Exposes integer view-type constants; identity returns its argument unchanged, so TYPE_0 through
 * TYPE_4 equal 0 through 4.
 */
package com.pelveno.internal.internal

abstract class ViewTypes {
    companion object {
        /**
         * Initialized in declaration order, which matters only because identity is called during
         * companion initialization.
         */
        private val TYPE_0 = identity(0)
        private val TYPE_1 = identity(1)
        private val TYPE_2 = identity(2)
        private val TYPE_3 = identity(3)
        private val TYPE_4 = identity(4)

        @JvmStatic
        fun getType0(): Int {
            return TYPE_0
        }

        @JvmStatic
        fun getType1(): Int {
            return TYPE_1
        }

        @JvmStatic
        fun getType4(): Int {
            return TYPE_4
        }

        @JvmStatic
        fun getType2(): Int {
            return TYPE_2
        }

        @JvmStatic
        fun identity(code : Int) : Int {
            return code
        }

        /**
         * Plain integer equality, e.g. isSame(getType2(), 2) is true.
         */
        @JvmStatic
        fun isSame(code: Int, other: Int) : Boolean {
            return code == other
        }
    }
}
