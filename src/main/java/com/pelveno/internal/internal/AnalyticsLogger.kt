/*
 * Labels Dynatrace user actions for clicks; each click helper builds a name and passes it to
 * modifyAction.
 */
package com.pelveno.internal.internal

import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.ModifiableUserAction

object AnalyticsLogger {

    fun clickPrescription(actionType: String) {
        modifyAction("Click on Prescription $actionType")
    }

    fun clickPatient() {
        modifyAction("Click on Patient")
    }

    fun clickButton(buttonType: String) {
        modifyAction("Click on $buttonType Button")
    }

    fun modifyAction(actionName: String, function: (ModifiableUserAction.() -> Unit)? = null) {
        Dynatrace.modifyUserAction { ua ->
            with(ua) {
                this.actionName = actionName
                // The optional block runs after the rename, so it can still change actionName.
                function?.invoke(this)
            }
        }
    }
}
