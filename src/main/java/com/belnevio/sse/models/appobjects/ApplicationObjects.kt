/*
 * Wraps each request's data in an object with a type name. Most kinds subclass ApplicationObject,
 * which keeps the data under a single data field. The logs object instead implements
 * IApplicationObject directly and carries its fields itself.
 */
package com.belnevio.sse.models.appobjects

import com.belnevio.MLScoringLog
import com.belnevio.sse.models.AndroidMessageDigestContainer
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.appobjectdata.CustomLogAppObjData
import com.belnevio.sse.models.appobjectdata.GdisAppObjData

/** A request object: its type and its data. */
open class ApplicationObject(override val type: String, val data: Any? = null) : IApplicationObject

/**
 * These subclasses pass type and data through unchanged and only narrow the accepted data type.
 */
class CustomApplicationObject(type: String, data: CustomLogAppObjData) : ApplicationObject(type, data)

class GdisApplicationObject(type: String, data: GdisAppObjData) : ApplicationObject(type, data)

class AmdApplicationObject(type: String, data: AndroidMessageDigestContainer) : ApplicationObject(type, data)

/**
 * The constructor is private, so create is the only way to build one, and its type is fixed to
 * "afa_token".
 */
class AFATokenApplicationObject private constructor(data: Map<String, String>) : ApplicationObject("afa_token", data) {
    companion object {
        /**
         * Wraps the token as the single "token" entry of the data map.
         */
        fun create(afaToken: String) = AFATokenApplicationObject(mapOf("token" to afaToken))
    }
}

/** The collected logs. */
class LogsApplicationObject(
    val data: Map<String, String>,
    val modelName: String?,
    val checkedAt: String,
    val sdkVersion: String,
    val hash: String?,
    val score: Float,
    val mlScoringLog: MLScoringLog?
) : IApplicationObject {
    /**
     * Fixed to "logs" for every instance. Unlike ApplicationObject, the logs fields are members
     * here rather than nested under data.
     */
    override val type = "logs"
}
