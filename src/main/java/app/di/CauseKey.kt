/*
 * Gives a failure group's cause, the tie-break sort key for events.
 */
package app.di

object CauseKey : (FailureGroup) -> String {
    override fun invoke(group: FailureGroup): String = group.cause
}
