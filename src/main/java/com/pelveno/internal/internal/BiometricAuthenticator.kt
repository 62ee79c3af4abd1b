package com.pelveno.internal.internal

/** The biometric prompt service of the SDK's full variant; DeviceRegistrar looks it up in the SDK's Koin. */
interface BiometricAuthenticator
