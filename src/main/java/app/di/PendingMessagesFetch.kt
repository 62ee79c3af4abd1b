/*
 * Fetches pending messages in three sequential steps on the controller: submitToken builds a
 * payload from the auth token, network.uploadPayload sends it to url, and payloads.sendOpaque
 * turns the response into a map.
 */
package app.di

import com.belnevio.InAuthenticateMessage
import com.belnevio.InvalidResponseException
import com.belnevio.MMEController

class PendingMessagesFetch(private val controller: MMEController, private val authToken: String, private val url: String) {

    suspend fun fetch(): List<InAuthenticateMessage?> {
        val pendingMessagesFetchPayload = controller.inAuthenticate.submitToken(authToken)
        val pendingMessagesFetchResponse = controller.network.uploadPayload(url, pendingMessagesFetchPayload)
        val pendingMessagesMap = controller.payloads.sendOpaque(pendingMessagesFetchResponse)
        return if (pendingMessagesMap.containsKey("messages")) {
            // The messages value is rendered back to text and re-parsed as a list through
            // InAuthenticateMessageListToken; a missing key throws InvalidResponseException.
            val pendingMessagesString = pendingMessagesMap["messages"].toString()
            val pendingMessages = controller.serializer.deserialize<List<InAuthenticateMessage>>(
                pendingMessagesString, InAuthenticateMessageListToken().type)
            pendingMessages
        } else {
            throw InvalidResponseException("Failed to handle pending messages payload")
        }
    }
}
