package com.pelveno.ui.viewmodels

import android.app.Application
import androidx.lifecycle.n
import com.pelveno.internal.internal.lg
import com.pelveno.internal.internal.nh4

/***
 * <summary>Contains common functionality that is used by view models throughout application</summary>
 */
open class BaseViewModel(private val application: Application) : lg(application) {

    val _isSessionExpired = nh4(false)
    /**
     * Same object as _isSessionExpired, exposed to callers only as n.
     */
    val isSessionExpired: n<Boolean> = _isSessionExpired
    val _isInitalLoadDone = nh4(false)
    val _isUserBackedCompleteOnCallbackReady = nh4(false)
    val _PelvenoPayfinishActivity = nh4(false)

    //Callback completion flag
    val _doCompleteOnCallback = nh4(false)
    val doCompleteOnCallback: n<Boolean> = _doCompleteOnCallback

    //Screen loading indicator
    val _isLoading = nh4(false)
    val isLoading: n<Boolean> = _isLoading

    //Screen refreshing indicator
    val _isRefreshing = nh4(false)
    val isRefreshing: n<Boolean> = _isRefreshing


    //Validation errors
    public val validationErrors = nh4<List<ValidationError>>()

    //Should dialog be showed
    val showDialog = nh4(true)

    //Triggers event for dialog
    val _errorDialogEvent = nh4<Pair<String, String>>()
    /**
     * Unlike the other pairs, this keeps the nh4 type of _errorDialogEvent.
     */
    val errorDialogEvent = _errorDialogEvent

    //Whether the screen is dismissed along with the dialog
    val dismissOnAction = nh4<Boolean>()

    //Is scan done
    val didScanFinish = nh4(false)

    /***
     *
     *<summary>Adds error message if doesn't already exist in a list of them</summary>
     */
    fun addErrorIfNotExists(controlName: String, errorMessageId: Int, controlIndex: Int) {

        // getString throws Resources.NotFoundException for an unknown resource id.
        val errorMessage = application.getString(errorMessageId)
        val validationError = ValidationError(errorMessage, controlName, controlIndex)

        // Starts from an empty list when none is held, so the !! below does not throw.
        if (validationErrors.f() == null) {
            validationErrors.p(emptyList<ValidationError>())
        }

        // Duplicates are found with ValidationError.equals, so an equal error is added only once.
        if (!validationErrors.f()!!.contains(validationError)) {
            // sortedBy is stable, so errors with the same controlIndex keep the order they were
            // added in.
            validationErrors.p(validationErrors.f()?.plus(validationError)
                ?.sortedBy{error -> error.controlIndex })
        }
    }

    /***
     *
     *<summary>Removes error message if it exists in a list of them</summary>
     */
    fun removeErrorIfExists(controlName: String) {
        // Drops every error for controlName whatever its index; a null list stays null.
        validationErrors.p(validationErrors.f()?.filter { x -> x.controlName != controlName })
    }

//================================Non bindable get/set methods==========================================//

    fun setDoCompleteOnCallback(value: Boolean) {
        _doCompleteOnCallback.p(value)
    }

    fun setIsLoading(value: Boolean) {
        _isLoading.p(value)
    }

    fun setIsRefreshing(value: Boolean) {
        _isRefreshing.p(value)
    }

    /***
     *
     * <summary>Shows error dialog</summary>
     * */

    fun showDialog(title: Int, message: Int) {
        showDialog.p(true)

        _errorDialogEvent.p(
            application.getString(title) to application.getString(message))
        dismissOnAction.p(false)
    }


    /***
     *
     *<summary>Shows error dialog and dismisses the screen</summary>
     */
    fun showDialogAndDismissScreen(title: Int, message: Int) {
        // Same as showDialog except that dismissOnAction is true.
        showDialog.p(true)
        _errorDialogEvent.p(
            application.getString(title) to application.getString(message))
        dismissOnAction.p(true)
    }

    /***
     *
     *<summary>Shows error dialog to the user</summary>
     */
    fun showDialogWithAPIString(title: String, message: String) {
        showDialog.p(true)
        // Title and message are used as given, with no resource lookup.
        _errorDialogEvent.p(title to message)
        dismissOnAction.p(false)
    }

}
