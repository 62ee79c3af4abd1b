package com.pelveno.internal.internal

import io.reactivex.rxjava3.core.Observable
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Retrofit call adapters: an API method may return an RxJava Observable of its body. Suspend
 * methods and Call are left to Retrofit's own adapters.
 */
object CallAdapterFactories {

    @JvmStatic
    fun create(): CallAdapter.Factory = object : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != Observable::class.java) return null
            val bodyType = getParameterUpperBound(0, returnType as ParameterizedType)
            return object : CallAdapter<Any, Observable<Any>> {
                override fun responseType(): Type = bodyType

                // Each subscription runs the call again; a non-2xx answer ends in HttpException.
                override fun adapt(call: retrofit2.Call<Any>): Observable<Any> = Observable.fromCallable {
                    val response = call.clone().execute()
                    if (response.isSuccessful) response.body()!! else throw HttpException(response)
                }
            }
        }
    }
}
