package com.pelveno.OnlinePayments.config;

/**
 * Configurations for selecting encryption service and records logic to use for the SDK
 */
public enum LifecycleType {
    /**
     * Passed to configure and on to the encryption service factory.
     */
    STUB,
    DEV1,
    DEV2,
    DEV3,
    TEST1,
    TEST2,
    STAGE,
    PROD
}
