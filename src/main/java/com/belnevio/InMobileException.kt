package com.belnevio

/**
 * Base of the SDK's errors. The method code is the breadcrumb trail (or method id) of the API call that failed;
 * CallbackBridge.toInMobileException sets it.
 */
open class InMobileException(val debugMessage: String) : Exception(debugMessage) {
    var methodCode: String? = null
        private set

    fun setMethodCode(code: String?) {
        methodCode = code
    }
}

class InMobileFailedException(message: String) : InMobileException(message)

class InvalidParameterException(message: String) : InMobileException(message)

class InvalidResponseException(message: String) : InMobileException(message)

class InvalidConfigException(message: String) : InMobileException(message)

class InMobileNetworkException(message: String) : InMobileException(message)
