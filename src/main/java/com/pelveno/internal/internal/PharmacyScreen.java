/*
 * Enumerates the pharmacy screens, each bound to a fixed screen-name string that getScreenName
 * returns unchanged. The strings mix lowercase snake-case keys with view-style identifiers, and
 * the constant name does not predict the string, so callers must go through getScreenName rather
 * than build names from constants. Renaming a constant leaves its string alone, while editing a
 * string changes what every caller reports for that screen. ENTRIES lists the constants in
 * declaration order as Kotlin enum entries, built once from values().
 */
package com.pelveno.internal.internal;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PharmacyScreen {
    ONBOARDING("onboarding"),
    ONBOARDING_SIGNUP("onboarding_signup"),
    HOME("pharmacy_home"),
    FIND_PHARMACY("find_pharmacy"),
    /**
     * The three check-in screens use different naming styles: a view-style identifier here and
     * snake-case keys for the error and success views.
     */
    IAMHERE("AtPharmacyConfirmationView"),
    IAMHERE_ERROR_VIEW("im_here_checkin_error_view"),
    IAMHERE_SUCCESS("im_here_checkin_confirmation_view"),
    SAVE_RX_SENSE("save_rx_sense"),
    /**
     * Two cart paths coexist: the pharmacy_cart names and the rx_checkout names that follow.
     */
    CART("pharmacy_cart_review"),
    RX_CHECKOUT_CART("rx_checkout_cart"),
    CART_CONFIRM("pharmacy_cart_payment_review"),
    CART_CONFIRM_ERROR("pharmacy_cart_payment_error"),
    CART_RECEIPT("pharmacy_cart_payment_confirmation"),
    CREDIT_CARDS("pharmacy_cart_payment_options"),
    FULFILLMENT("pharmacy_cart_fullfillment_options"),
    RX_CHECKOUT_FULFILLMENT("rx_checkout_fulfillment"),
    RX_CHECKOUT_COUNSELING("rx_checkout_counseling"),
    RX_CHECKOUT_PAYMENT("rx_checkout_payment"),
    RX_CHECKOUT_REVIEW("rx_checkout_review"),
    RX_CHECKOUT_CONFIRMATION_SUCCESS("rx_checkout_confirmation_success"),
    RX_CHECKOUT_CONFIRMATION_FAILURE("rx_checkout_confirmation_failure"),
    ADD_PATIENT("pharmacy_add_patient_prescription"),
    ADD_PATIENT_CONFIRMATION("pharmacy_add_patient_confirmation"),
    ADD_PATIENT_SELECT_VERIFICATION("pharmacy_add_patient_select_verification"),
    ADD_PATIENT_VERIFICATION("pharmacy_add_patient_verification"),
    /**
     * PATIENTS reports the add-patient details key, while PATIENTS_DETAILS reports a
     * fragment-style name.
     */
    PATIENTS("pharmacy_add_patient_details"),
    PATIENTS_TYPE_VIEW("AddPatientTypeView"),
    PATIENTS_TYPE_ANOTHER_ADULT("AddPatientTypeAnotherAdultView"),
    PATIENT_TYPE_ALREADY_ATTACHED("AddPatientTypePrimaryAttached "),
    PATIENTS_DETAILS("PatientsDetailsFragment"),
    PRESCRIPTIONS("pharmacy_prescriptions"),
    PRESCRIPTIONS_DETAILS("pharmacy_prescription_details"),
    ARCHIVED_PRESCRIPTION("pharmacy_archived_prescription"),
    QUICK_REFILL("pharmacy_prescription_quick_refill_start"),
    QUICK_REFILL_CONFIRMATION("pharmacy_prescription_quick_refill_submit"),
    QUICK_REFILL_MANUAL_RX_ENTER("pharmacy_refill_manual_rx_enter"),
    QUICK_REFILL_RX_PICKER("pharmacy_refill_rx_picker"),
    QUICK_REFILL_SCANNER_RX_ENTER("pharmacy_refill_scanner"),
    QUICK_REFILL_REVIEW("pharmacy_refill_review"),
    QUICK_REFILL_RX_SELECTION("pharmacy_refill_rx_selection"),
    QUICK_REFILL_OPTION_SELECTION("pharmacy_refill_option_selection"),
    SETTINGS("pharmacy_settings_overview"),
    CONTACT_SETTINGS("pharmacy_settings_contact_overview"),
    /**
     * NOTIFICATION_SETTINGS reports the contact edit key, and SHARE_PATIENT the share-profile
     * overview key.
     */
    NOTIFICATION_SETTINGS("pharmacy_settings_contact_edit"),
    SHARE_PATIENT("pharmacy_settings_share_profile_overview"),
    SHARE_PROFILE_REVIEW("pharmacy_settings_share_profile_review"),
    SHARE_PROFILE_WITH("pharmacy_settings_share_profile_information"),
    SHARED_PROFILE_CONFIRMATION("pharmacy_settings_share_profile_confirmation"),
    SHARED_PROFILES("pharmacy_settings_share_profile"),
    EMAIL_VERIFICATION("pharmacy_email_verification"),
    REGISTRATION("pharmacy_registration"),
    WELCOME("pharmacy_welcome"),
    VERIFY_PHONE_NUMBER("pharmacy_verify_phone_number"),
    ADDING_PHONE_NUMBER("pharmacy_adding_phone_number"),
    ADDING_PHONE_NUMBER_CONFIRMATION("pharmacy_adding_phone_number_confirmation"),
    FAQ("pharmacy_faq"),
    DISCOUNT_FINDER("discount_finder"),
    ACKNOWLEDGEMENT("pharmacy_acknowledgement"),
    MAP("pharmacy_map"),
    ENVIRONMENT_PICKER("pharmacy_environment_picker"),
    REMINDER_CONFIRMATION("pharmacy_add_reminders_confirmation"),
    REMINDERS("pharmacy_reminders_overview"),
    REMINDERS_SETUP("pharmacy_add_a_reminder"),
    PURCHASE_HISTORY("pharmacy_purchase_history"),
    PURCHASE_HISTORY_DETAILS("pharmacy_purchase_history_detail"),
    STATEMENTS("pharmacy_statements"),
    /**
     * STATEMENTS_ERROR reports the same string as STATEMENTS, so anything keyed by screen name
     * treats the two as one.
     */
    STATEMENTS_ERROR("pharmacy_statements"),
    TRANSFER("pharmacy_transfers_patient_details"),
    TRANSFER_CONFIRMATION("pharmacy_transfers_confirmation"),
    CONTACT_US_SELECTION("contact_us_selection"),
    CONTACT_US_CUSTOMER_CARE("contact_us_customer_care"),
    CONTACT_US_PHARMACY("contact_us_pharmacy"),
    FEEDBACK_SURVEY("feedback_survey"),
    FEEDBACK_CLICKED("feedback_clicked");

    /**
     * Built once when the class initialises; the order matches the declarations above.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String screenName;

    private PharmacyScreen(String str) {
        this.screenName = str;
    }

    public final String getScreenName() {
        return this.screenName;
    }
}
