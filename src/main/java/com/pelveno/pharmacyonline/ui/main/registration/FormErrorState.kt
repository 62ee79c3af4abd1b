/*
 * One flag per registration form field marks an error; every flag defaults to false, meaning no
 * errors.
 */
package com.pelveno.pharmacyonline.ui.main.registration

data class FormErrorState(
    val firstNameError: Boolean = false,
    val lastNameError: Boolean = false,
    val zipcodeError: Boolean = false,
    val emailError: Boolean = false,
    val passwordError: Boolean = false,
    val confirmPasswordError: Boolean = false
)
