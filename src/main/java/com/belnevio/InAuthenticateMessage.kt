package com.belnevio

/** An InAuthenticate message the server holds for the device; a customer response names it by [confirmationID]. */
class InAuthenticateMessage(val confirmationID: String?)
