/*
 * Holds the six colors of a switch as Long values and picks the checked or unchecked one for the
 * track, thumb and icon. Equality and hashing cover all six values, so two instances built from
 * the same colors compare equal and hash alike.
 */
package com.pelveno.internal.internal

/**
 * The constructor is internal, so instances can only be created from within this module.
 */
class SwitchColors internal constructor(
    private val checkedThumbColor: Long,
    private val checkedTrackColor: Long,
    private val checkedIconColor: Long,
    private val uncheckedThumbColor: Long,
    private val uncheckedTrackColor: Long,
    private val uncheckedIconColor: Long
) {
        fun trackColor(
            checked: Boolean
        ): Long {
            return if (checked) {
                checkedTrackColor
            } else {
                uncheckedTrackColor
            }
        }
        fun thumbColor(
            checked: Boolean
        ): Long {
            return if (checked) {
                checkedThumbColor
            } else {
                uncheckedThumbColor
            }
        }
    fun iconColor(checked: Boolean): Long = if (checked) checkedIconColor else uncheckedIconColor


    /**
     * Each of the six colors is compared in turn, and the first difference returns false.
     */
    override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SwitchColors) return false
            if (checkedThumbColor != other.checkedThumbColor) return false
            if (checkedTrackColor != other.checkedTrackColor) return false
            if (checkedIconColor != other.checkedIconColor) return false
            if (uncheckedThumbColor != other.uncheckedThumbColor) return false
            if (uncheckedTrackColor != other.uncheckedTrackColor) return false
            if (uncheckedIconColor != other.uncheckedIconColor) return false
            return true
        }

        /**
         * Folds the six hashes in field order with the multiplier 31, matching the fields that
         * equals compares.
         */
        override fun hashCode(): Int {
            var result = checkedThumbColor.hashCode()
            result = 31 * result + checkedTrackColor.hashCode()
            result = 31 * result + checkedIconColor.hashCode()
            result = 31 * result + uncheckedThumbColor.hashCode()
            result = 31 * result + uncheckedTrackColor.hashCode()
            result = 31 * result + uncheckedIconColor.hashCode()
            return result
        }
    }
