// Stand-in for the Dynatrace agent's com.dynatrace.android.agent.Dynatrace (Dynatrace is not
// served): modifyUserAction, which AnalyticsLogger calls to name the current user action. No agent
// runs here, so there is no current action and the modifier is not called.
package com.dynatrace.android.agent;

public final class Dynatrace {
    private Dynatrace() {
    }

    public static void modifyUserAction(UserActionModifier modifier) {
    }
}
