package com.pelveno.internal.internal

import app.di.Attribute
import app.di.Outcome
import com.belnevio.InMobileException

// The kinds of Outcome its factory gives: a value, a constraint the device did not meet, the SDK's own
// exception, or the text of another failure.

class ValueOutcome(val value: Any?) : Outcome

class ConstraintOutcome(val constraint: Attribute) : Outcome

class InMobileErrorOutcome(val exception: InMobileException) : Outcome

class MessageOutcome(val message: String) : Outcome
