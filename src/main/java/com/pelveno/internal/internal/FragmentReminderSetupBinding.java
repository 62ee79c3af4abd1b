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
 * View references for the reminder setup layout. Every field is non-null once bind returns,
 * because bind throws on any missing view.
 */
public final class FragmentReminderSetupBinding implements ViewBinding {
    public final Button addAnotherTimeButton;
    public final TextView addEditRmdTitle;
    public final Button deleteRmdButton;
    public final MaterialCheckBox fridayCheckBox;
    public final MaterialCheckBox mondayCheckBox;
    public final MaterialCheckBox saturdayCheckBox;
    public final MaterialCheckBox sundayCheckBox;
    public final MaterialCheckBox thursdayCheckBox;
    public final MaterialCheckBox tuesdayCheckBox;
    public final MaterialCheckBox wednesdayCheckBox;
    public final LinearLayout headerLayout;
    public final TextView dailyLabel;
    public final TextView patientLabel;
    public final TextView scheduleLabel;
    public final TextView timeLabel;
    public final RecyclerView patientRecyclerView;
    public final CustomInputView prescriptionInputView;
    public final RadioButton dailyRadioButton;
    public final RadioGroup scheduleRadioGroup;
    public final RadioButton weeklyRadioButton;
    public final LinearLayout reminderTimesLayout;
    public final Button saveButton;
    public final LinearLayout weekDaysLayout;
    private final LinearLayout rootView;

    /**
     * Private so that only bind creates instances, which keeps the non-null guarantee on every
     * field.
     */
    private FragmentReminderSetupBinding(LinearLayout rootView, Button addAnotherTimeButton, TextView addEditRmdTitle, Button deleteRmdButton, MaterialCheckBox fridayCheckBox, MaterialCheckBox mondayCheckBox, MaterialCheckBox saturdayCheckBox, MaterialCheckBox sundayCheckBox, MaterialCheckBox thursdayCheckBox, MaterialCheckBox tuesdayCheckBox, MaterialCheckBox wednesdayCheckBox, LinearLayout headerLayout, TextView dailyLabel, TextView patientLabel, TextView scheduleLabel, TextView timeLabel, RecyclerView patientRecyclerView, CustomInputView prescriptionInputView, RadioButton dailyRadioButton, RadioGroup scheduleRadioGroup, RadioButton weeklyRadioButton, LinearLayout reminderTimesLayout, Button saveButton, LinearLayout weekDaysLayout) {
        this.rootView = rootView;
        this.addAnotherTimeButton = addAnotherTimeButton;
        this.addEditRmdTitle = addEditRmdTitle;
        this.deleteRmdButton = deleteRmdButton;
        this.fridayCheckBox = fridayCheckBox;
        this.mondayCheckBox = mondayCheckBox;
        this.saturdayCheckBox = saturdayCheckBox;
        this.sundayCheckBox = sundayCheckBox;
        this.thursdayCheckBox = thursdayCheckBox;
        this.tuesdayCheckBox = tuesdayCheckBox;
        this.wednesdayCheckBox = wednesdayCheckBox;
        this.headerLayout = headerLayout;
        this.dailyLabel = dailyLabel;
        this.patientLabel = patientLabel;
        this.scheduleLabel = scheduleLabel;
        this.timeLabel = timeLabel;
        this.patientRecyclerView = patientRecyclerView;
        this.prescriptionInputView = prescriptionInputView;
        this.dailyRadioButton = dailyRadioButton;
        this.scheduleRadioGroup = scheduleRadioGroup;
        this.weeklyRadioButton = weeklyRadioButton;
        this.reminderTimesLayout = reminderTimesLayout;
        this.saveButton = saveButton;
        this.weekDaysLayout = weekDaysLayout;
    }

    /**
     * Looks up each required child by ID in a fixed order and stops at the first one missing; only
     * that ID is named in the error. The casts assume each ID holds the expected widget class or a
     * subclass; a layout that puts a different class under the same ID throws ClassCastException
     * instead of the missing-view error.
     */
    public static FragmentReminderSetupBinding bind(View view) {
        // ID of the first required view that is missing
        int i;
        // Lookup order follows the field list, not the layout; reordering it changes which ID is
        // reported when several views are missing.
        Button addAnotherTimeButton = (Button) ViewBindings.findChildViewById(view, R.id.add_another_time);
        if (addAnotherTimeButton == null) {
            i = R.id.add_another_time;
        } else {
            TextView addEditRmdTitle = (TextView) ViewBindings.findChildViewById(view, R.id.add_edit_rmd_title);
            if (addEditRmdTitle == null) {
                i = R.id.add_edit_rmd_title;
            } else {
                Button deleteRmdButton = (Button) ViewBindings.findChildViewById(view, R.id.btn_delete_rmd);
                if (deleteRmdButton == null) {
                    i = R.id.btn_delete_rmd;
                } else {
                    // Weekday checkboxes are looked up alphabetically, Friday first, not in week
                    // order.
                    MaterialCheckBox fridayCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.enable_friday);
                    if (fridayCheckBox == null) {
                        i = R.id.enable_friday;
                    } else {
                        MaterialCheckBox mondayCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.enable_monday);
                        if (mondayCheckBox == null) {
                            i = R.id.enable_monday;
                        } else {
                            MaterialCheckBox saturdayCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.enable_saturday);
                            if (saturdayCheckBox == null) {
                                i = R.id.enable_saturday;
                            } else {
                                MaterialCheckBox sundayCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.enable_sunday);
                                if (sundayCheckBox == null) {
                                    i = R.id.enable_sunday;
                                } else {
                                    MaterialCheckBox thursdayCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.enable_thursday);
                                    if (thursdayCheckBox == null) {
                                        i = R.id.enable_thursday;
                                    } else {
                                        MaterialCheckBox tuesdayCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.enable_tuesday);
                                        if (tuesdayCheckBox == null) {
                                            i = R.id.enable_tuesday;
                                        } else {
                                            MaterialCheckBox wednesdayCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(view, R.id.enable_wednesday);
                                            if (wednesdayCheckBox == null) {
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
                                                                    // Only a reference is taken here; bind sets no
                                                                    // adapter or layout manager on the patient list.
                                                                    RecyclerView patientRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.patient_recycler_view);
                                                                    if (patientRecyclerView == null) {
                                                                        i = R.id.patient_recycler_view;
                                                                    } else {
                                                                        // CustomInputView is an app widget, so the layout
                                                                        // must declare that class or a subclass under this
                                                                        // ID.
                                                                        CustomInputView prescriptionInputView = (CustomInputView) ViewBindings.findChildViewById(view, R.id.prescription_input_view);
                                                                        if (prescriptionInputView == null) {
                                                                            i = R.id.prescription_input_view;
                                                                        } else {
                                                                            RadioButton dailyRadioButton = (RadioButton) ViewBindings.findChildViewById(view, R.id.radio_daily);
                                                                            if (dailyRadioButton == null) {
                                                                                i = R.id.radio_daily;
                                                                            } else {
                                                                                // The radio group and its two buttons are looked up
                                                                                // separately; bind does not check that the buttons
                                                                                // sit inside the group.
                                                                                RadioGroup scheduleRadioGroup = (RadioGroup) ViewBindings.findChildViewById(view, R.id.radio_schedule);
                                                                                if (scheduleRadioGroup == null) {
                                                                                    i = R.id.radio_schedule;
                                                                                } else {
                                                                                    RadioButton weeklyRadioButton = (RadioButton) ViewBindings.findChildViewById(view, R.id.radio_weekly);
                                                                                    if (weeklyRadioButton == null) {
                                                                                        i = R.id.radio_weekly;
                                                                                    } else {
                                                                                        // Only the container is bound; rows added to it
                                                                                        // later are not part of this binding.
                                                                                        LinearLayout reminderTimesLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.reminder_times);
                                                                                        if (reminderTimesLayout == null) {
                                                                                            i = R.id.reminder_times;
                                                                                        } else {
                                                                                            Button saveButton = (Button) ViewBindings.findChildViewById(view, R.id.save_btn);
                                                                                            if (saveButton == null) {
                                                                                                i = R.id.save_btn;
                                                                                            } else {
                                                                                                LinearLayout weekDaysLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.week_days);
                                                                                                // The last check is inverted: success returns at
                                                                                                // once and only a missing view falls through to set
                                                                                                // i.
                                                                                                if (weekDaysLayout != null) {
                                                                                                    // The root view is cast to LinearLayout, so the
                                                                                                    // layout root must be one or this throws
                                                                                                    // ClassCastException.
                                                                                                    return new FragmentReminderSetupBinding((LinearLayout) view, addAnotherTimeButton, addEditRmdTitle, deleteRmdButton, fridayCheckBox, mondayCheckBox, saturdayCheckBox, sundayCheckBox, thursdayCheckBox, tuesdayCheckBox, wednesdayCheckBox, headerLayout, dailyLabel, patientLabel, scheduleLabel, timeLabel, patientRecyclerView, prescriptionInputView, dailyRadioButton, scheduleRadioGroup, weeklyRadioButton, reminderTimesLayout, saveButton, weekDaysLayout);
                                                                                                }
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
        // Reached only after some lookup returned null, so i is always assigned here. The message
        // carries the full resource name in package:type/entry form, for example one ending in
        // :id/save_btn. It is unchecked, so callers need no throws clause.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Passes no parent, so the root gets no layout params from a parent and stays detached.
     */
    public static FragmentReminderSetupBinding inflate(LayoutInflater layoutInflater) {
        return inflateAndAttach(layoutInflater, null, false);
    }

    /**
     * attachToParent set to true with a null viewGroup throws NullPointerException at addView.
     */
    public static FragmentReminderSetupBinding inflateAndAttach(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout root itself rather than the
        // parent; a non-null parent still supplies layout params.
        View root = layoutInflater.inflate(R.layout.fragment_reminder_setup, viewGroup, false);
        if (attachToParent) {
            // Attached only after inflating, so bind below receives the layout root and not the
            // parent.
            viewGroup.addView(root);
        }
        // bind runs after any attach, so a missing view throws with the root already added to the
        // parent.
        return bind(root);
    }

    /**
     * The same view that was passed to bind.
     */
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
