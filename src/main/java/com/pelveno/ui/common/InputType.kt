package com.pelveno.ui.common

/**
 * Kind of value an input field holds; it picks the keyboard, placeholder and formatting.
 */
enum class InputType {
    default,
    pan,
    panEdit,
    expiration,
    securityCode,
    securityCodeValidate,
    phoneNumber,
    pin,
    address,
    address2,
    city,
    postal,
    firstName,
    lastName,
    cardDescription
}
