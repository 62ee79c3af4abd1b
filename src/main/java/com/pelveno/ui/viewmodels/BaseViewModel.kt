package com.pelveno.ui.viewmodels

import android.app.Application
import androidx.lifecycle.LiveData
import com.pelveno.core.models.GiftCardAccount
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/***
 * <summary>Contains common functionality that is used by view models throughout application</summary>
 */
open class BaseViewModel(private val application: Application) : AndroidViewModel(application) {

    val _isSessionExpired = MutableLiveData(false)
    /**
     * Same object as _isSessionExpired, exposed to callers only as n.
     */
    val isSessionExpired: LiveData<Boolean> = _isSessionExpired
    val _isInitalLoadDone = MutableLiveData(false)
    val _isUserBackedCompleteOnCallbackReady = MutableLiveData(false)
    val _PelvenoPayfinishActivity = MutableLiveData(false)

    //Callback completion flag
    val _doCompleteOnCallback = MutableLiveData(false)
    val doCompleteOnCallback: LiveData<Boolean> = _doCompleteOnCallback

    //Screen loading indicator
    val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    //Screen refreshing indicator
    val _isRefreshing = MutableLiveData(false)
    val isRefreshing: LiveData<Boolean> = _isRefreshing


    //Validation errors
    public val validationErrors = MutableLiveData<List<ValidationError>>()

    //Should dialog be showed
    val showDialog = MutableLiveData(true)

    //Triggers event for dialog
    val _errorDialogEvent = MutableLiveData<Pair<String, String>>()
    /**
     * Unlike the other pairs, this keeps the MutableLiveData type of _errorDialogEvent.
     */
    val errorDialogEvent = _errorDialogEvent

    //Whether the screen is dismissed along with the dialog
    val dismissOnAction = MutableLiveData<Boolean>()

    //Is scan done
    val didScanFinish = MutableLiveData(false)

    /***
     *
     *<summary>Adds error message if doesn't already exist in a list of them</summary>
     */
    fun addErrorIfNotExists(controlName: String, errorMessageId: Int, controlIndex: Int) {

        // getString throws Resources.NotFoundException for an unknown resource id.
        val errorMessage = application.getString(errorMessageId)
        val validationError = ValidationError(errorMessage, controlName, controlIndex)

        // Starts from an empty list when none is held, so the !! below does not throw.
        if (validationErrors.value == null) {
            validationErrors.setValue(emptyList<ValidationError>())
        }

        // Duplicates are found with ValidationError.equals, so an equal error is added only once.
        if (!validationErrors.value!!.contains(validationError)) {
            // sortedBy is stable, so errors with the same controlIndex keep the order they were
            // added in.
            validationErrors.setValue(validationErrors.value?.plus(validationError)
                ?.sortedBy{error -> error.controlIndex })
        }
    }

    /***
     *
     *<summary>Removes error message if it exists in a list of them</summary>
     */
    fun removeErrorIfExists(controlName: String) {
        // Drops every error for controlName whatever its index; a null list stays null.
        validationErrors.setValue(validationErrors.value?.filter { x -> x.controlName != controlName })
    }

//================================Non bindable get/set methods==========================================//

    fun setDoCompleteOnCallback(value: Boolean) {
        _doCompleteOnCallback.setValue(value)
    }

    fun setIsLoading(value: Boolean) {
        _isLoading.setValue(value)
    }

    fun setIsRefreshing(value: Boolean) {
        _isRefreshing.setValue(value)
    }

    /***
     *
     * <summary>Shows error dialog</summary>
     * */

    fun showDialog(title: Int, message: Int) {
        showDialog.setValue(true)

        _errorDialogEvent.setValue(
            application.getString(title) to application.getString(message))
        dismissOnAction.setValue(false)
    }


    /***
     *
     *<summary>Shows error dialog and dismisses the screen</summary>
     */
    fun showDialogAndDismissScreen(title: Int, message: Int) {
        // Same as showDialog except that dismissOnAction is true.
        showDialog.setValue(true)
        _errorDialogEvent.setValue(
            application.getString(title) to application.getString(message))
        dismissOnAction.setValue(true)
    }

    /***
     *
     *<summary>Shows error dialog to the user</summary>
     */
    fun showDialogWithAPIString(title: String, message: String) {
        showDialog.setValue(true)
        // Title and message are used as given, with no resource lookup.
        _errorDialogEvent.setValue(title to message)
        dismissOnAction.setValue(false)
    }

}

/**
 * Zero balances sort to the front and keep their order; the rest sort descending, so [5.0, 0.0,
 * 10.0] becomes [0.0, 10.0, 5.0].
 */
fun List<GiftCardAccount>.sortGiftCardsSpecial(): List<GiftCardAccount> {
    return sortedWith { first, second ->
        when {
            first.balance == 0.0 && second.balance != 0.0 -> -1  // first with 0 goes first
            first.balance != 0.0 && second.balance == 0.0 -> 1   // second with 0 goes first
            first.balance == 0.0 && second.balance == 0.0 -> 0   // both 0, keep original order
            else -> second.balance.compareTo(first.balance)  // descending order for non-zero
        }
    }
}
