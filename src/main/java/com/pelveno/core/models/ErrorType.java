/*
 * Categories an error can fall into, from None through ClientError, fourteen constants in all.
 */
package com.pelveno.core.models;

public enum ErrorType {
    None,
    Authentication,
    Authorization,
    Communication,
    Database,
    General,
    Server,
    Validation,
    Configuration,
    BusinessRule,
    Timeout,
    UserCancel,
    MaxCardLimit,
    ClientError,
}
