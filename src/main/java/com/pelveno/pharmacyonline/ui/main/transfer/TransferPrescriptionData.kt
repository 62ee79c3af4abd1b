/*
 * Holds a medication name and its prescription number as two read-only strings.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

class TransferPrescriptionData (val medicationName: String, val rxNumber: String)
