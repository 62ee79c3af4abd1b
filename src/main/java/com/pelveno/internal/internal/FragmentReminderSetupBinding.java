/*
 * Collects the views of the reminder-setup layout into typed final fields, so callers can use them
 * without looking each one up again. Callers either inflate the layout through inflate or
 * inflateAndAttach, or pass an already inflated root to bind. Both routes end in bind, which looks
 * up every required child by resource ID in a fixed order. It then either builds the binding or
 * throws an exception that names the first missing ID. Because the fields are final, a binding
 * describes exactly one view tree, and a new tree needs a new binding.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.pelveno.pharmacyonline.R;
import com.pelveno.pharmacyonline.ui.common.CustomInputView;

/**
 * Implements ViewBinding, so getRoot can hand this layout's root to code that works with any
 * binding.
 */
public final class FragmentReminderSetupBinding implements ViewBinding {
    /**
     * Holds the view with ID add_another_time, cast to Button in bind.
     */
    public final Button addReminderTimeLayoutLL;
    /**
     * Holds the view with ID add_edit_rmd_title.
     */
    public final TextView editReminderText;
    /**
     * Holds the view with ID btn_delete_rmd, cast to Button.
     */
    public final Button deleteReminderLL;
    /**
     * The seven day check boxes come from the IDs enable_monday through enable_sunday. They are
     * declared in alphabetical order of day name, not in week order.
     */
    public final MaterialCheckBox cbFriday;
    public final MaterialCheckBox cbMonday;
    public final MaterialCheckBox cbSaturday;
    public final MaterialCheckBox cbSunday;
    public final MaterialCheckBox cbThursday;
    public final MaterialCheckBox cbTuesday;
    public final MaterialCheckBox cbWednesday;
    /**
     * Holds the view with ID header.
     */
    public final LinearLayout headerLayout;
    /**
     * These four labels come from label_daily, label_patient, label_schedule and label_time.
     */
    public final TextView dailyLabel;
    public final TextView patientLabel;
    public final TextView scheduleLabel;
    public final TextView timeLabel;
    /**
     * Holds the view with ID patient_recycler_view.
     */
    public final RecyclerView patientProfileRecyclerView;
    /**
     * Holds the view with ID prescription_input_view, which bind casts to the app's own
     * CustomInputView.
     */
    public final CustomInputView reminderPrescription;
    /**
     * radioDaily and radioWeekly come from radio_daily and radio_weekly, and the group below comes
     * from radio_schedule. bind does not check that the buttons sit inside that group.
     */
    public final RadioButton radioDaily;
    public final RadioGroup reminderRadioGroup;
    public final RadioButton radioWeekly;
    /**
     * Holds the view with ID reminder_times.
     */
    public final LinearLayout reminderTimes;
    /**
     * Holds the view with ID save_btn.
     */
    public final Button createReminderBTN;
    /**
     * Holds the view with ID week_days.
     */
    public final LinearLayout daysParentWeekly;
    /**
     * This is the view that was passed to bind, cast to LinearLayout. It is kept private and
     * reached only through getRoot.
     */
    private final LinearLayout rootView;

    /**
     * The constructor is private, so instances come only from bind. bind calls it only after every
     * child lookup has returned a non-null view.
     */
    private FragmentReminderSetupBinding(LinearLayout rootView, Button addReminderTimeLayoutLL, TextView editReminderText, Button deleteReminderLL, MaterialCheckBox cbFriday, MaterialCheckBox cbMonday, MaterialCheckBox cbSaturday, MaterialCheckBox cbSunday, MaterialCheckBox cbThursday, MaterialCheckBox cbTuesday, MaterialCheckBox cbWednesday, LinearLayout headerLayout, TextView dailyLabel, TextView patientLabel, TextView scheduleLabel, TextView timeLabel, RecyclerView patientProfileRecyclerView, CustomInputView reminderPrescription, RadioButton radioDaily, RadioGroup reminderRadioGroup, RadioButton radioWeekly, LinearLayout reminderTimes, Button createReminderBTN, LinearLayout daysParentWeekly) {
        this.rootView = rootView;
        this.addReminderTimeLayoutLL = addReminderTimeLayoutLL;
        this.editReminderText = editReminderText;
        this.deleteReminderLL = deleteReminderLL;
        this.cbFriday = cbFriday;
        this.cbMonday = cbMonday;
        this.cbSaturday = cbSaturday;
        this.cbSunday = cbSunday;
        this.cbThursday = cbThursday;
        this.cbTuesday = cbTuesday;
        this.cbWednesday = cbWednesday;
        this.headerLayout = headerLayout;
        this.dailyLabel = dailyLabel;
        this.patientLabel = patientLabel;
        this.scheduleLabel = scheduleLabel;
        this.timeLabel = timeLabel;
        this.patientProfileRecyclerView = patientProfileRecyclerView;
        this.reminderPrescription = reminderPrescription;
        this.radioDaily = radioDaily;
        this.reminderRadioGroup = reminderRadioGroup;
        this.radioWeekly = radioWeekly;
        this.reminderTimes = reminderTimes;
        this.createReminderBTN = createReminderBTN;
        this.daysParentWeekly = daysParentWeekly;
    }

    /**
     * Each lookup sits inside the else branch of the one before it, so a lookup runs only if all
     * earlier ones succeeded. For example, if add_edit_rmd_title is missing, i becomes
     * R.id.add_edit_rmd_title and none of the later IDs are even searched for. findChildViewById
     * searches the descendants of view. A view that is found but has the wrong class fails at its
     * cast with a ClassCastException, not with the NullPointerException at the end of this method.
     */
    public static FragmentReminderSetupBinding bind(View view) {
        // ID of the first required view that is missing
        int i;
        // The lookups follow the alphabetical order of the ID names, which is why the days run
        // Friday, Monday, Saturday and so on. Changing this order changes which ID the error
        // reports when several views are missing.
        Button addReminderTimeLayoutLL = (Button) ViewBindings.findChildViewById(view, R.id.add_another_time);
        if (addReminderTimeLayoutLL == null) {
            i = R.id.add_another_time;
        } else {
            TextView editReminderText = (TextView) ViewBindings.findChildViewById(view, R.id.add_edit_rmd_title);
            if (editReminderText == null) {
                i = R.id.add_edit_rmd_title;
            } else {
                Button deleteReminderLL = (Button) ViewBindings.findChildViewById(view, R.id.btn_delete_rmd);
                if (deleteReminderLL == null) {
                    i = R.id.btn_delete_rmd;
                } else {
                    // All seven day boxes are required. A layout that lacks any one of them fails
                    // bind, even if the weekly schedule is never shown.
                    MaterialCheckBox cbFriday = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.enable_friday);
                    if (cbFriday == null) {
                        i = R.id.enable_friday;
                    } else {
                        MaterialCheckBox cbMonday = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.enable_monday);
                        if (cbMonday == null) {
                            i = R.id.enable_monday;
                        } else {
                            MaterialCheckBox cbSaturday = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.enable_saturday);
                            if (cbSaturday == null) {
                                i = R.id.enable_saturday;
                            } else {
                                MaterialCheckBox cbSunday = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.enable_sunday);
                                if (cbSunday == null) {
                                    i = R.id.enable_sunday;
                                } else {
                                    MaterialCheckBox cbThursday = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.enable_thursday);
                                    if (cbThursday == null) {
                                        i = R.id.enable_thursday;
                                    } else {
                                        MaterialCheckBox cbTuesday = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.enable_tuesday);
                                        if (cbTuesday == null) {
                                            i = R.id.enable_tuesday;
                                        } else {
                                            MaterialCheckBox cbWednesday = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.enable_wednesday);
                                            if (cbWednesday == null) {
                                                i = R.id.enable_wednesday;
                                            } else {
                                                LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.header);
                                                if (headerLayout == null) {
                                                    i = R.id.header;
                                                } else {
                                                    TextView dailyLabel = (TextView) ViewBindings.findChildViewById(view, R.id.label_daily);
                                                    if (dailyLabel == null) {
                                                        i = R.id.label_daily;
                                                    } else {
                                                        TextView patientLabel = (TextView) ViewBindings.findChildViewById(view, R.id.label_patient);
                                                        if (patientLabel == null) {
                                                            i = R.id.label_patient;
                                                        } else {
                                                            TextView scheduleLabel = (TextView) ViewBindings.findChildViewById(view, R.id.label_schedule);
                                                            if (scheduleLabel == null) {
                                                                i = R.id.label_schedule;
                                                            } else {
                                                                TextView timeLabel = (TextView) ViewBindings.findChildViewById(view, R.id.label_time);
                                                                if (timeLabel == null) {
                                                                    i = R.id.label_time;
                                                                } else {
                                                                    // The cast requires the androidx RecyclerView class.
                                                                    // A different list class under this ID throws a
                                                                    // ClassCastException.
                                                                    RecyclerView patientProfileRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.patient_recycler_view);
                                                                    if (patientProfileRecyclerView == null) {
                                                                        i = R.id.patient_recycler_view;
                                                                    } else {
                                                                        CustomInputView reminderPrescription = (CustomInputView) ViewBindings.findChildViewById(view, R.id.prescription_input_view);
                                                                        if (reminderPrescription == null) {
                                                                            i = R.id.prescription_input_view;
                                                                        } else {
                                                                            RadioButton radioDaily = (RadioButton) ViewBindings.findChildViewById(view, R.id.radio_daily);
                                                                            if (radioDaily == null) {
                                                                                i = R.id.radio_daily;
                                                                            } else {
                                                                                // The group is looked up between its two buttons
                                                                                // only because of the alphabetical ID order.
                                                                                RadioGroup reminderRadioGroup = (RadioGroup) ViewBindings.findChildViewById(view, R.id.radio_schedule);
                                                                                if (reminderRadioGroup == null) {
                                                                                    i = R.id.radio_schedule;
                                                                                } else {
                                                                                    RadioButton radioWeekly = (RadioButton) ViewBindings.findChildViewById(view, R.id.radio_weekly);
                                                                                    if (radioWeekly == null) {
                                                                                        i = R.id.radio_weekly;
                                                                                    } else {
                                                                                        LinearLayout reminderTimes = (LinearLayout) ViewBindings.findChildViewById(view, R.id.reminder_times);
                                                                                        if (reminderTimes == null) {
                                                                                            i = R.id.reminder_times;
                                                                                        } else {
                                                                                            Button createReminderBTN = (Button) ViewBindings.findChildViewById(view, R.id.save_btn);
                                                                                            if (createReminderBTN == null) {
                                                                                                i = R.id.save_btn;
                                                                                            } else {
                                                                                                // week_days is the last lookup and the only one
                                                                                                // whose success leads to a return.
                                                                                                LinearLayout daysParentWeekly = (LinearLayout) ViewBindings.findChildViewById(view, R.id.week_days);
                                                                                                if (daysParentWeekly != null) {
                                                                                                    // The root is cast to LinearLayout only after every
                                                                                                    // child has been found. A root of any other type
                                                                                                    // therefore throws a ClassCastException instead of
                                                                                                    // the missing-view error.
                                                                                                    return new FragmentReminderSetupBinding((LinearLayout) view, addReminderTimeLayoutLL, editReminderText, deleteReminderLL, cbFriday, cbMonday, cbSaturday, cbSunday, cbThursday, cbTuesday, cbWednesday, headerLayout, dailyLabel, patientLabel, scheduleLabel, timeLabel, patientProfileRecyclerView, reminderPrescription, radioDaily, reminderRadioGroup, radioWeekly, reminderTimes, createReminderBTN, daysParentWeekly);
                                                                                                }
                                                                                                // This line is reached only when week_days is
                                                                                                // missing, because the success case has already
                                                                                                // returned inside the if above.
                                                                                                i = R.id.week_days;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its full package:type/name form, so the
        // message ends in something like id/save_btn instead of a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates without a parent, so the layout_ attributes on the layout's root are not applied
     * against any container. The caller must add getRoot to a view tree itself.
     */
    public static FragmentReminderSetupBinding inflate(LayoutInflater layoutInflater) {
        return inflateAndAttach(layoutInflater, null, false);
    }

    /**
     * viewGroup may be null only when attachToParent is false. When attachToParent is true and
     * viewGroup is null, the addView call below throws a NullPointerException.
     */
    public static FragmentReminderSetupBinding inflateAndAttach(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the layout's own root,
        // which bind needs, rather than viewGroup. The parent is still passed so that it generates
        // the root's LayoutParams.
        View root = layoutInflater.inflate(R.layout.fragment_reminder_setup, viewGroup, false);
        if (attachToParent) {
            // addView runs before bind. If bind then throws, the inflated view stays added to the
            // parent.
            viewGroup.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the exact view passed to bind. On the inflate paths, that is the root of the
     * inflated layout.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
