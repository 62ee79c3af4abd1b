package com.belnevio

/** Configuration handed to MMEWrapper.start in place of the inmobile.properties asset. */
data class MMEWrapperConfiguration(
    val accountID: String,
    val serverKeyData: InMobileServerKeys,
    val applicationID: String? = null,
    val registrationURL: String? = null,
    val logURL: String? = null,
    val automaticUpdateInterval: Int? = null
)
