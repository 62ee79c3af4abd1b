package com.pelveno.internal.internal

/** The kind of a tracked event; value is what is sent. */
enum class EventType(val value: String) {
    BANNER_CLICKED("banner_clicked"),
    BANNER_SCROLLED("banner_scrolled"),
    BUTTON_CLICKED("button_clicked"),
    IMPRESSION("impression"),
    POPUP_SHOWN("popup_shown"),
    PURCHASE("purchase"),
    SURVEY_RESPONSE("survey_response")
}

enum class ImpressionStatus(val value: String) {
    DISPLAYED("displayed")
}

enum class ImpressionType(val value: String) {
    ELEMENT("element")
}

/** A button whose impressions are tracked. */
enum class ButtonName(val value: String) {
    IM_HERE("im_here")
}

/** An answer to the rate-the-app survey. */
enum class SurveyAnswer(val value: String) {
    ASK_ME_LATER("ask_me_later"),
    LEAVE_RATING("leave_rating"),
    NOT_NOW("not_now"),
    SUBMIT_FEEDBACK("submit_feedback"),
    THUMBS_DOWN("thumbs_down"),
    THUMBS_UP("thumbs_up")
}
