/*
 * Runs a short rating survey inside one dialog, changing its views from step to step instead of
 * opening new dialogs. onCreateDialog binds the inflated views, shows the first question through
 * likeOurAppAsk, then stamps the request date and resets the success count in AppPreferences.
 * Thumbs up records a reviewed date, opens a link and closes the dialog, while thumbs down rewires
 * the same buttons into the feedback step through submitFeedback. Every click logs through
 * AnalyticsService with one surveyId, so all answers from one dialog instance share it.
 * Preferences and analytics are set only by the two-argument constructor.
 */
package com.pelveno.pharmacyonline.ui.main.home

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.AnalyticsService
import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.PharmacyStatementHelper
import com.pelveno.internal.internal.SurveyAnswer
import com.pelveno.pharmacyonline.R
import java.util.Date

/**
 * The framework can rebuild the fragment with this no-argument constructor, which leaves prefs and
 * analyticsService unset.
 */
class RateOurAppDialogFragment() : DialogFragment() {
  private lateinit var prefs: AppPreferences
  private lateinit var analyticsService: AnalyticsService
  private var body: TextView? = null
  private var primaryButton: Button? = null
  private var secondaryButton: Button? = null
  private var thumbDown: ImageButton? = null
  private var thumbUp: ImageButton? = null
  private var title: TextView? = null
  /**
   * Created on first use and then kept, so every answer from this instance carries the same id;
   * analyticsService must already be set when it is first read.
   */
  private val surveyId: String by lazy { analyticsService.randomAlphanumeric() }

  constructor(prefs: AppPreferences, analyticsService: AnalyticsService) : this() {
    this.prefs = prefs
    this.analyticsService = analyticsService
  }

  /**
   * SURVEY_QUESTION goes with every answer, and the friendly name separates the first two steps
   * from the thank-you step.
   */
  object SurveyConstants {
    const val SURVEY_QUESTION = "Like Your App"
    const val SURVEY_NAME_FRIENDLY = "rateOurApp"
    const val SURVEY_NAME_FRIENDLY_LEAVE_RATING = "leaveUsRating"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A dialog the system rebuilds has no preferences or analytics, so it closes unanswered.
    if (!::prefs.isInitialized) dismiss()
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val view: View = requireActivity().layoutInflater.inflate(R.layout.dialog_rate_our_app, null)
    title = view.findViewById(R.id.title)
    body = view.findViewById(R.id.body)
    primaryButton = view.findViewById(R.id.primaryButton)
    secondaryButton = view.findViewById(R.id.secondaryButton)
    thumbUp = view.findViewById(R.id.thumb_up)
    thumbDown = view.findViewById(R.id.thumb_down)

    likeOurAppAsk()

    // This runs on every dialog creation, before any answer, so the request date is stored even if
    // the user leaves without tapping.
    prefs.setLastReviewRequestDate(Date())
    prefs.setSuccessCount(0)
    analyticsService.trackScreenView(PharmacyScreen.FEEDBACK_SURVEY)

    // The view supplies all buttons, so the AlertDialog adds none of its own.
    return AlertDialog.Builder(activity)
        .setView(view)
        .create()
  }

  private fun likeOurAppAsk() {
    val text = getString(R.string.like_our_app)

    title?.text = text
    title?.contentDescription = text

    // The first step has no primary action; the later steps make it visible again.
    primaryButton?.visibility = View.GONE

    secondaryButton?.text = getString(R.string.ask_me_later)
    makeTextUnderline(secondaryButton, getString(R.string.ask_me_later))
    secondaryButton?.setOnClickListener {
      logSurveyResponseByAnswer(SurveyAnswer.ASK_ME_LATER)
      this@RateOurAppDialogFragment.dismiss()
    }

    thumbUp?.setOnClickListener {
      logSurveyResponseByAnswer(SurveyAnswer.THUMBS_UP)

      prefs.setLastReviewedDate(Date())

      PharmacyStatementHelper.openUri("https://play.google.com/store/apps/details?id=com.pelveno.pharmacyonline", requireContext())
      this@RateOurAppDialogFragment.dismiss()
    }

    // This does not dismiss: the dialog stays open and switches to the feedback step.
    thumbDown?.setOnClickListener {
      logSurveyResponseByAnswer(SurveyAnswer.THUMBS_DOWN)
      submitFeedback()
    }

    // These are set explicitly because the other steps hide them.
    thumbUp?.visibility = View.VISIBLE
    thumbDown?.visibility = View.VISIBLE
    // Send a11y event so the screen reader announces the new title
    title?.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)
  }

  private fun logSurveyResponseByAnswer(answer: SurveyAnswer) {
    analyticsService.trackSurveyResponse(answer, surveyId, SurveyConstants.SURVEY_QUESTION, SurveyConstants.SURVEY_NAME_FRIENDLY, PharmacyScreen.FEEDBACK_SURVEY)
  }

  /**
   * This matches logSurveyResponseByAnswer but uses the leave-rating survey name; only
   * submitReview calls it.
   */
  private fun logSurveyResponseByAnswerForLeaveRating(answer: SurveyAnswer) {
    analyticsService.trackSurveyResponse(answer, surveyId, SurveyConstants.SURVEY_QUESTION, SurveyConstants.SURVEY_NAME_FRIENDLY_LEAVE_RATING, PharmacyScreen.FEEDBACK_SURVEY)
  }

  private fun submitFeedback() {
    val text = getString(R.string.what_can_fix)

    title?.text = text
    title?.contentDescription = text

    body?.text = getString(R.string.what_can_fix_desc)

    primaryButton?.visibility = View.VISIBLE
    primaryButton?.text = getString(R.string.submit_feedback)
    // This replaces any earlier listener, since the button was hidden in the first step.
    primaryButton?.setOnClickListener {
      logSurveyResponseByAnswer(SurveyAnswer.SUBMIT_FEEDBACK)
      PharmacyStatementHelper.openUri("https://www.grocer.example/contact/contact-us/?utm_medium=android&utm_source=rxapp&utm_term=feedback_dialog", requireContext())
      this@RateOurAppDialogFragment.dismiss()
    }

    secondaryButton?.text = getString(R.string.not_now)
    makeTextUnderline(secondaryButton, getString(R.string.not_now))
    // This replaces the ask-me-later listener, so the same button now logs NOT_NOW.
    secondaryButton?.setOnClickListener {
      logSurveyResponseByAnswer(SurveyAnswer.NOT_NOW)
      this@RateOurAppDialogFragment.dismiss()
    }

    thumbUp?.visibility = View.GONE
    thumbDown?.visibility = View.GONE
    // Send a11y event so the screen reader announces the new title
    title?.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)
  }

  /**
   * In the thank-you step, answers are logged under the leave-rating name, and the rating button
   * records the reviewed date as thumbs up does.
   */
  private fun submitReview() {
    title?.text = getString(R.string.thank_you_title)
    body?.text = getString(R.string.thank_you_desc)

    // Setup the primary (rate our app) action
    primaryButton?.visibility = View.VISIBLE
    primaryButton?.text = getString(R.string.rate_our_app)
    primaryButton?.setOnClickListener {
      logSurveyResponseByAnswerForLeaveRating(SurveyAnswer.LEAVE_RATING)
      prefs.setLastReviewedDate(Date())

      PharmacyStatementHelper.openUri("https://play.google.com/store/apps/details?id=com.pelveno.pharmacyonline", requireContext())
      this@RateOurAppDialogFragment.dismiss()
    }

    // Setup the secondary ('not now' close) action
    secondaryButton?.text = getString(R.string.not_now)
    makeTextUnderline(secondaryButton, getString(R.string.not_now))
    secondaryButton?.setOnClickListener {
      logSurveyResponseByAnswerForLeaveRating(SurveyAnswer.NOT_NOW)
      this@RateOurAppDialogFragment.dismiss()
    }

    // Hide the thumbs buttons
    thumbUp?.visibility = View.GONE
    thumbDown?.visibility = View.GONE
    // Send a11y event so the screen reader announces the new title
    title?.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)
  }

  /**
   * Replaces the button's text with an underlined copy; a null button is skipped.
   */
  private fun makeTextUnderline(button: Button?, text: String) {
    if (button == null) return
    val content = SpannableString(text)

    // The span covers the whole string from 0 to its length, so an empty string gets an empty
    // span.
    content.setSpan(UnderlineSpan(), 0, text.length, 0)
    button.text = content
  }
}
