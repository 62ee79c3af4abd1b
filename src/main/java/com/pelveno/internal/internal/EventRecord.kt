/*
 * Turns a tracked event into the flat map that the Adobe SDK's XDM Schema interface asks for. The
 * type and context are sent as their value and eventName strings, and the nested details go
 * through toXdmMap. The other data classes only carry those details.
 */
package com.pelveno.internal.internal

import com.adobe.marketing.mobile.xdm.Schema
import com.pelveno.pharmacyonline.data.model.wellsync.MarketingBanner

/**
 * A simple tracked event (screen view, button, banner, popup, impression, survey answer), sent as
 * its XDM map.
 */
data class EventRecord(
    val eventType: EventType?,
    val screenName: String,
    val eventContext: AnalyticsEvent?,
    val userStatus: Boolean,
    val eventDetails: EventDetails?
) : Schema {
    /**
     * A null type, context or details value gives a null entry in the map; the key is kept, not
     * dropped.
     */
    override fun serializeToXdm(): Map<String, Any?> = mapOf(
        "eventType" to eventType?.value,
        "screenName" to screenName,
        "eventContext" to eventContext?.eventName,
        "userStatus" to userStatus,
        "eventDetails" to eventDetails?.let { toXdmMap(it) }
    )
}

data class EventDetails(
    val surveyDetails: SurveyData? = null,
    val promotions: List<MarketingBanner>? = null,
    val impressions: ImpressionList? = null
)

data class SurveyData(
    val answer: String,
    val id: String,
    val question: String,
    val nameFriendly: String
)

data class ImpressionList(val list: List<ImpressionItem>)

data class ImpressionItem(
    val status: String,
    val label: String,
    val name: String,
    val type: String
)
