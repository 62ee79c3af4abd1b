package com.belnevio

/** The pass/fail log of the risk models' scoring for one event type. */
class MLScoringLog(val type: String, val mlScoring: MLScoring)

class MLScoring(val results: List<MLScoringResults>)

class MLScoringResults(
    val dateTime: String,
    val name: String,
    val code: Int,
    val status: Int,
    val version: String,
    val eventName: String,
    val error: String?
)
