package com.pelveno.OnlinePayments.mobilesdk;

/**
 * Utility logging class
 */
class LoggingUtils {
}
