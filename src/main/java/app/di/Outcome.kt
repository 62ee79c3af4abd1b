/*
 * Turns a plain value, a constraint attribute or a thrown error into an Outcome through the
 * companion's factory methods, each returning a different concrete implementation.
 */
package app.di

import com.belnevio.InMobileException
import com.pelveno.internal.internal.ConstraintOutcome
import com.pelveno.internal.internal.InMobileErrorOutcome
import com.pelveno.internal.internal.MessageOutcome
import com.pelveno.internal.internal.ValueOutcome

/**
 * Result of a check, created through the companion factory.
 */
interface Outcome {

    companion object OutcomeFactory {
        fun of(value: Any?): Outcome = ValueOutcome(value)

        fun ofConstraint(constraint: Attribute): Outcome = ConstraintOutcome(constraint)

        /**
         * InMobileException keeps the exception object; any other throwable becomes a "SimpleName:
         * message" string, e.g. "IllegalStateException: null" when the message is null.
         */
        fun ofThrowable(throwable: Throwable): Outcome = when (throwable) {
            is InMobileException -> InMobileErrorOutcome(throwable)
            else -> MessageOutcome(throwable::class.simpleName + ": " + throwable.message)
        }
    }
}
