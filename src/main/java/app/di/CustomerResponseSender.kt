/*
 * Checks its inputs, builds a request from the authentication message and the custom response
 * text, uploads it to the server, and parses the JSON reply into a map. All checks run before the
 * request is built, so a blank response, a missing confirmation ID or a blank URL throws
 * InvalidParameterException without any network call. A failed upload or parse is logged and
 * rethrown as InvalidResponseException.
 */
package app.di

import com.belnevio.InAuthenticateMessage
import com.belnevio.InvalidParameterException
import com.belnevio.InvalidResponseException
import com.belnevio.MMEController

internal class CustomerResponseSender(
    private val responseMessage: String,
    private val authMessage: InAuthenticateMessage,
    private val serverUrl: String,
    private val controller: MMEController,
    private val tokenValue: String,
    private val channelId: String
) {
    suspend fun send(): Map<*, *>? {
        if (responseMessage.isEmpty())
            throw InvalidParameterException("The custom response message parameter is null or empty")

        val confirmationID = authMessage.confirmationID
        // A null confirmation ID and an empty one are treated the same, and both throw.
        if (confirmationID == null || confirmationID.isEmpty())
            throw InvalidParameterException("InAuthenticateMessage is null or empty")

        if (serverUrl.isEmpty())
            throw InvalidParameterException("ServerURL parameter is null or empty")

        // Building the body sits outside the try, so anything it throws propagates as is rather
        // than as InvalidResponseException.
        val requestBody =
            controller.inAuthenticate.submitAuthenticateMessage(
                authMessage,
                responseMessage,
                tokenValue,
                channelId
            )

        try {
            val responseBody = controller.network.uploadPayload(
                serverUrl,
                requestBody
            )

            return controller.serializer.fromJson(
                json = responseBody.decodeToString(),
                type = StringObjectMapToken().type
            )
        } catch (e: Exception) {
            SdkLogger.logException("sendCustomerResponse", e)
            throw InvalidResponseException("Failed to send customer response payload: ${e.message}")
        }
    }
}
