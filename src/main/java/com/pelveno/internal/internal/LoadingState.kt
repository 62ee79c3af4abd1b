package com.pelveno.internal.internal

/**
 * Progress of a screen's server call, posted to the screen's loading LiveData.
 */
enum class LoadingState {
    LOADING,
    LOADED,
    ERROR
}
