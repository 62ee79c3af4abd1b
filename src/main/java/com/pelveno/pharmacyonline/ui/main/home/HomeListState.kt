/*
 * Represents home list loading, a loaded `HomeDataModel` list, or an error message.
 */
package com.pelveno.pharmacyonline.ui.main.home

sealed class HomeListState{
    data object Loading : HomeListState()
    data class Success(
        val data : List<HomeDataModel>
    ) : HomeListState()
    data class Error(
        val message : String
    ): HomeListState()

}
