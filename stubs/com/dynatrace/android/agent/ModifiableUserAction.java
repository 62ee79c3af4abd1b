// Stand-in for the Dynatrace agent's com.dynatrace.android.agent.ModifiableUserAction (Dynatrace
// is not served): the action name AnalyticsLogger sets.
package com.dynatrace.android.agent;

public interface ModifiableUserAction {
    String getActionName();

    void setActionName(String actionName);
}
