/*
 * Binds the fragment_contact_us_selection layout, a LinearLayout root with three buttons for
 * pharmacy, technical and other questions. inflate inflates the layout and passes its root to
 * bind. bind looks up the buttons in that order and throws NullPointerException naming the first
 * missing id, so a returned binding always has all three.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for fragment_contact_us_selection.xml
 */
public final class FragmentContactUsSelectionBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final Button pharmacyQuestionButton;
    public final Button technicalQuestionButton;
    public final Button otherQuestionButton;

    private FragmentContactUsSelectionBinding(LinearLayout rootView, Button pharmacyQuestionButton, Button technicalQuestionButton, Button otherQuestionButton) {
        this.rootView = rootView;
        this.pharmacyQuestionButton = pharmacyQuestionButton;
        this.technicalQuestionButton = technicalQuestionButton;
        this.otherQuestionButton = otherQuestionButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentContactUsSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflating with attachToRoot false applies the parent's layout parameters without attaching.
     * The explicit addView attaches only when asked, and then parent must be non-null.
     */
    public static FragmentContactUsSelectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_contact_us_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view can be passed as long as its subtree holds all three button ids and the view itself
     * is a LinearLayout.
     */
    public static FragmentContactUsSelectionBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.pharmacy_question_button;
            Button pharmacyQuestionButton = ViewBindings.findChildViewById(rootView, id);
            if (pharmacyQuestionButton == null) {
                break missingId;
            }

            id = R.id.technical_question_button;
            Button technicalQuestionButton = ViewBindings.findChildViewById(rootView, id);
            if (technicalQuestionButton == null) {
                break missingId;
            }

            id = R.id.other_question_button;
            Button otherQuestionButton = ViewBindings.findChildViewById(rootView, id);
            if (otherQuestionButton == null) {
                break missingId;
            }

            // A root of another type throws ClassCastException here, after every lookup has
            // succeeded.
            return new FragmentContactUsSelectionBinding((LinearLayout) rootView, pharmacyQuestionButton, technicalQuestionButton, otherQuestionButton);
        }
        // For example, if the technical and other buttons are both absent, the break after the
        // technical lookup leaves id at R.id.technical_question_button, so only that name appears.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
