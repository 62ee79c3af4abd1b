package com.belnevio.sse.models

/** A risk model as the server sends it; [model_data] is absent when only its version is announced. */
class MLModel(val model_id: Int, val model_version: String, val enabled: Boolean, val model_data: String?)

/** The models of a "mobile_risk_model_*" response. */
class Models(val models: List<MLModel>)

/** A model's stored version; [remoteVersion] is the server's, when known. */
class ModelVersion(val modelId: Int, var version: String, val remoteVersion: String? = null) {
    val id: Int
        get() = modelId

    override fun toString() = "$modelId:$version"
}
