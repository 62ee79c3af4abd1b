/*
 * Gives a failure group's category, the first sort key for events.
 */
package app.di

import com.pelveno.internal.internal.ErrorCategory

object CategoryKey : (FailureGroup) -> ErrorCategory {
    override fun invoke(group: FailureGroup): ErrorCategory = group.category
}
