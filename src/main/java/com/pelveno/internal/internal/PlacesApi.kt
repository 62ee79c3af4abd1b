/*
 * Retrofit declarations for Google Maps web service calls, each taking the API key as a query
 * parameter. textSearch and nearbySearch return results in the IGoogleResponseModel wrapper.
 * getPlaceDetails returns PlaceDetailsResponse directly.
 */
package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.IGoogleResponseModel
import com.pelveno.pharmacyonline.data.model.googleApi.GoogleApiResponse
import com.pelveno.pharmacyonline.data.model.googleApi.PlaceDetailsResponse

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The Google Maps web APIs (geocoding, Places nearby search and details).
 */
interface PlacesApi {

    /**
     * Despite its name, this calls the geocoding endpoint with a free-text address, narrowed by
     * components and region.
     */
    @GET("/maps/api/geocode/json")
    suspend fun textSearch(
        @Query("address") address: String,
        @Query("components") components: String,
        @Query("region") region: String,
        @Query("key") key: String
    ): IGoogleResponseModel<List<GoogleApiResponse>>

    /**
     * rankby=distance is fixed in the path and Retrofit appends the query values after it, so
     * every nearby search is ordered by distance from location.
     */
    @GET("/maps/api/place/nearbysearch/json?rankby=distance")
    suspend fun nearbySearch(
        @Query("location") location: String,
        @Query("keyword") keyword: String,
        @Query("region") region: String,
        @Query("type") type: String,
        @Query("key") key: String
    ): IGoogleResponseModel<List<GoogleApiResponse>>

    /**
     * fields limits which place attributes the response includes.
     */
    @GET("/maps/api/place/details/json")
    suspend fun getPlaceDetails(
        @Query("place_id") placeId: String,
        @Query("fields") fields: String,
        @Query("key") key: String
    ): PlaceDetailsResponse
}
