package com.pelveno.ui.viewmodels

/**
 * Success holds untyped items, so consumers must cast each element.
 */
sealed class DataState {
    /**
     * Represents a successful data fetch
     * @property data The fetched items
     */
    data class Success(val data: List<Any>) : DataState()

    /**
     * Represents a loading state
     */
    object Loading : DataState()

    /**
     * Represents an error state
     * @property error The throwable that caused the error
     */
    data class Error(val error: Throwable) : DataState()
}
