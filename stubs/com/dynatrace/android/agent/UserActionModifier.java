// Stand-in for the Dynatrace agent's com.dynatrace.android.agent.UserActionModifier (Dynatrace is
// not served): the callback Dynatrace.modifyUserAction takes.
package com.dynatrace.android.agent;

public interface UserActionModifier {
    void modify(ModifiableUserAction modifiableUserAction);
}
