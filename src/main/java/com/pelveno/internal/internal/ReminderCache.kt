package com.pelveno.internal.internal

/**
 * The medication reminders kept for the signed-in user; they go when the account is removed.
 */
object ReminderCache {

    private const val CACHE_KEY = "CACHE_REMINDERS"

    fun clear(cacheService: CacheService) {
        cacheService.remove(CACHE_KEY)
    }
}
