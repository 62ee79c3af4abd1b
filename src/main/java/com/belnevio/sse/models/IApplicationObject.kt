package com.belnevio.sse.models

/** One object of a request's object list ("params"), with its type name. */
interface IApplicationObject {
    val type: String
}
