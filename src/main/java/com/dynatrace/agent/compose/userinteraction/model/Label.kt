package com.dynatrace.agent.compose.userinteraction.model

/**
 * Origin records where value came from; masked labels hold "***".
 */
data class Label(
    val value: String,
    val origin: Origin,
) {
    enum class Origin {
        /**
         * User text
         */
        TEXT,
        /**
         * User field that has been masked
         */
        MASKED,
        /**
         * Compose component clazz
         */
        COMPONENT,
    }
}
