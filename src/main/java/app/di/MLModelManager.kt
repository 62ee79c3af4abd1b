/*
 * Keeps downloaded ML model payloads and a per-model version index in SecureStorage, and builds a
 * fixed scoring log for an event type. Both serialized entry points decode a Models payload and
 * pass its list to storeModels. storeModels first wipes numbered model entries, then writes each
 * enabled model encrypted while updating the version map read through getModelVersions, which
 * lives as plain JSON under MODEL_STORE.
 */
package app.di

import com.belnevio.InMobileFailedException
import com.belnevio.MLScoring
import com.belnevio.MLScoringLog
import com.belnevio.MLScoringResults
import com.belnevio.MMEConstants.MLEventType
import com.belnevio.MMEUtilities
import com.belnevio.sse.models.MLModel
import com.belnevio.sse.models.ModelVersion
import com.belnevio.sse.models.Models
import com.pelveno.internal.internal.SdkJsonSerializer
import com.pelveno.internal.internal.StorageKey

internal class MLModelManager(
    private val serializer: SdkJsonSerializer,
    private val storage: SecureStorage,
) {
    companion object {
        internal const val MODEL_STORE = "modelVersion"
        private const val MLMODEL_KEY_PREFIX = "INMOBILE_ML_"
    }

    fun storeModels(mlModels: List<MLModel>) {
        // Clean out any previous payload of models
        for (model_id in 0..Int.MAX_VALUE) {
            // Wipes keys INMOBILE_ML_0, _1, _2 and upward, stopping at the first id with no plain
            // value; with entries at 0, 1 and 3, only 0 and 1 are removed.
            val modelKey = "$MLMODEL_KEY_PREFIX$model_id"
            if (storage.getPlain(modelKey) != null) {
                storage.deleteForBox(StorageKey.COLORBOX_BLACK, modelKey)
            } else {
                break
            }
        }

        // An empty list ends after the wipe and leaves the version store as it was.
        if (mlModels.isNotEmpty()) {
            val modelVersionMap = getModelVersions().toMutableMap()

            SdkLogger.trace()
            mlModels.forEach { mlModel ->
                val modelKey = MLMODEL_KEY_PREFIX + mlModel.model_id
                // A disabled model loses both its stored payload and its version entry, so
                // getModelVersions no longer lists it.
                if (!mlModel.enabled) {
                    // Remove disabled models
                    storage.deleteForBox(StorageKey.COLORBOX_BLACK, modelKey)
                    modelVersionMap.remove(mlModel.model_id)
                } else {
                    SdkLogger.trace()

                    // Find existing version or create a new one (first time downloading model)
                    val modelVersion: ModelVersion =
                        if (modelVersionMap[mlModel.model_id] != null) {
                            modelVersionMap[mlModel.model_id]!!
                        } else {
                            ModelVersion(modelId = mlModel.model_id, version = mlModel.model_version)
                        }

                    // Without model_data nothing is stored and the version is left alone, so a
                    // known model keeps its old version while a new one is still recorded at the
                    // incoming version.
                    if (mlModel.model_data != null) {
                        storage.putEncrypted(StorageKey.COLORBOX_BLACK, modelKey, serializer.toJson(mlModel))
                        modelVersion.version = mlModel.model_version
                        // Update model version with new version
                    }

                    modelVersionMap[mlModel.model_id] = modelVersion
                }
            }
            // Written once after the loop, keeping entries for models this payload did not
            // mention.
            storage.putPlain(MODEL_STORE, serializer.toJson(modelVersionMap))
        }
    }

    // Add new or replace existing models with the latest model versions
    fun storeSerializedModels(serializedData: String) {
        // Same steps as replaceSerializedModels: both decode Models and run storeModels, which
        // clears the numbered entries first.
        val models = serializer.fromJson(serializedData, Models::class.java)
        val mlModels = models.models
        storeModels(mlModels)
    }

    /**
     * Stores new models based on given serialized models
     *
     * @param serializedData the serialized form of Models
     */
    fun replaceSerializedModels(serializedData: String) {
        val models = serializer.fromJson(serializedData, Models::class.java)
        val mlModels = models.models
        storeModels(mlModels)
    }

    fun getModelVersions(): Map<Int, ModelVersion> {
        val pojoMapStore = storage.getPlain(MODEL_STORE)
        if (pojoMapStore != null) {
            val modelVersionMap = serializer.deserialize<Map<Int, ModelVersion>>(
                pojoMapStore, ModelVersionMapToken().type)

            // A stored value that deserializes to null is treated like a missing one and yields an
            // empty map.
            if (modelVersionMap != null) {
                return modelVersionMap
            }
        }
        return emptyMap()
    }

    /**
     * Scoring model pass/fail log
     *
     * @param mlEventType the event type the log is built for
     */
    fun getScoringLog(mlEventType: MLEventType): MLScoringLog {
        // Apart from timestamp and event name the three results are constant: one without error
        // text and two carrying fixed failure messages. Any exception here is rethrown as
        // InMobileFailedException with a fixed message.
        try {
            val dateTime = MMEUtilities.getFormattedDateTime(System.currentTimeMillis())
            val eventName = getModelEventName(mlEventType)
            val mlScoringResults = MLScoringResults(
                dateTime,
                "prediction_value",
                50,
                1,
                "1.0",
                eventName,
                null,
            )
            val mlScoringResultsFailModel = MLScoringResults(
                dateTime,
                "prediction_value",
                125,
                2,
                "model_version",
                eventName,
                "Failed to get model",
            )
            val mlScoringResultsFailExecute = MLScoringResults(
                dateTime,
                "prediction_value",
                150,
                3,
                "model_version",
                eventName,
                "Unable to execute model, out of memory.",
            )
            val mlResults = listOf(mlScoringResults, mlScoringResultsFailModel, mlScoringResultsFailExecute)

            val mlScoring = MLScoring(mlResults)

            return MLScoringLog("type", mlScoring)
        } catch (e: Exception) {
            throw InMobileFailedException("Local model signature file(s) are corrupt")
        }
    }

    private fun getModelEventName(type: MLEventType): String {
        // Exhaustive when over MLEventType, so a new enum constant stops this from compiling until
        // a name is added here.
        return when (type) {
            MLEventType.LOGIN -> "login"
            MLEventType.LOGOUT -> "logout"
            MLEventType.PAYMENT -> "payment"
            MLEventType.TRANSFER -> "transfer"
            MLEventType.ACCOUNT_UPDATE -> "accountUpdate"
            MLEventType.CHARGEBACK -> "chargeback"
            MLEventType.ACCOUNT_CREATE -> "accountCreate"
            MLEventType.GIFT_CARD_BALANCE -> "giftCardBalance"
            MLEventType.LISTING_CREATE -> "listingCreate"
            MLEventType.LISTING_UPDATE -> "listingUpdate"
            MLEventType.PASSWORD_FORGOT -> "passwordForgot"
            MLEventType.PASSWORD_UPDATE -> "passwordUpdate"
            MLEventType.USERNAME_FORGOT -> "usernameForgot"
            MLEventType.VERIFICATION -> "verification"
            MLEventType.WITHDRAWAL -> "withdrawal"
        }
    }
}
