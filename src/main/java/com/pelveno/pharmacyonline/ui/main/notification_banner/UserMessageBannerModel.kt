/*
 * Holds a user message banner as Gson reads it: an id, a message with a title and an info or
 * warning type, and an action that may carry a URL.
 */
package com.pelveno.pharmacyonline.ui.main.notification_banner

import com.google.gson.annotations.SerializedName

data class UserMessageBannerModel(
    val id: String,
    val message: Message,
    val action: Action,
) {

    companion object {
        /**
         * Fallback instance with an empty title and an empty URL.
         */
        val defaultUserMessageBannerModel = UserMessageBannerModel(
            "id",
            Message("", MessageType.INFO),
            Action(type = ActionType.URL, url = "")
        )
    }

    data class Message(
        val title: String,
        val type: MessageType
    )
    enum class MessageType {
        /**
         * SerializedName maps the lowercase JSON values to these constants.
         */
        @SerializedName("info")
        INFO,
        @SerializedName("warning")
        WARNING
    }

    data class Action(
        val type: ActionType?,
        val url: String?
    )
    enum class ActionType {
        @SerializedName("url")
        URL
    }

}
