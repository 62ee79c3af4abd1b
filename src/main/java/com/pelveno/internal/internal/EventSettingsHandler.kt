/*
 * Holds Settings2 and an EventListener, with an EventHandler assigned after construction.
 */
package com.pelveno.internal.internal

class EventSettingsHandler(
    val settings: Settings2,
    val eventListener: EventListener
) : IdentifiedHolder(eventListener) {

    internal lateinit var eventHandler: EventHandler
}
