/*
 * Holds direct references to every view of the acknowledgement layout, so a screen reads and
 * updates them without its own id lookups. Both inflate overloads create the view tree and pass
 * its root to bind; bind can also be called on a root inflated elsewhere. bind resolves fifteen
 * ids in a fixed order, wraps the loading area in its own nested binding, and throws on the first
 * id it cannot find. An instance exists only once every lookup has passed, and all its fields are
 * final, so they never change after construction.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for fragment_acknowledgement.xml
 */
public final class FragmentAcknowledgementBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * A nested binding rather than a raw view, built by ShimmerViewContainerBinding.bind from the
     * view found under loading_layout.
     */
    public final ShimmerViewContainerBinding loadingLayout;
    public final LinearLayout contentLayout;
    public final RadioButton counselingYes;
    public final RadioButton counselingNo;
    public final LinearLayout hipaaLayout;
    public final TextView hipaaText;
    /**
     * Only the RecyclerView itself is bound; this class sets no adapter or layout manager, so the
     * screen using it has to attach both before rows appear.
     */
    public final RecyclerView hipaaRecyclerView;
    public final RadioGroup signatureTypeGroup;
    public final LinearLayout signatureDrawLayout;
    public final SignaturePad signaturePad;
    public final Button clearSignatureButton;
    public final LinearLayout signatureTypeLayout;
    public final EditText signatureText;
    public final TextView signatureError;
    public final Button continueButton;

    /**
     * Private so that bind is the only way to create an instance, and bind reaches this call only
     * after every lookup returned a view.
     */
    private FragmentAcknowledgementBinding(LinearLayout rootView, ShimmerViewContainerBinding loadingLayout, LinearLayout contentLayout, RadioButton counselingYes, RadioButton counselingNo, LinearLayout hipaaLayout, TextView hipaaText, RecyclerView hipaaRecyclerView, RadioGroup signatureTypeGroup, LinearLayout signatureDrawLayout, SignaturePad signaturePad, Button clearSignatureButton, LinearLayout signatureTypeLayout, EditText signatureText, TextView signatureError, Button continueButton) {
        this.rootView = rootView;
        this.loadingLayout = loadingLayout;
        this.contentLayout = contentLayout;
        this.counselingYes = counselingYes;
        this.counselingNo = counselingNo;
        this.hipaaLayout = hipaaLayout;
        this.hipaaText = hipaaText;
        this.hipaaRecyclerView = hipaaRecyclerView;
        this.signatureTypeGroup = signatureTypeGroup;
        this.signatureDrawLayout = signatureDrawLayout;
        this.signaturePad = signaturePad;
        this.clearSignatureButton = clearSignatureButton;
        this.signatureTypeLayout = signatureTypeLayout;
        this.signatureText = signatureText;
        this.signatureError = signatureError;
        this.continueButton = continueButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the root's layout parameters are not computed for any
     * container and the view is left unattached.
     */
    public static FragmentAcknowledgementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets the parent so it can build layout parameters for that container, but
     * attachToRoot stays false: with true it would return the parent rather than the new root, and
     * bind would search the wrong tree.
     */
    public static FragmentAcknowledgementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_acknowledgement, parent, false);
        // Attaching is done by hand after inflation; a true attachToParent requires a non-null
        // parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if the layout lacks counseling_no, the lookups for loading_layout, content_layout
     * and counseling_yes succeed, id is left at R.id.counseling_no, the break skips the
     * constructor, and the exception names that resource. A root that is not a ViewGroup fails at
     * loading_layout, because findChildViewById finds nothing under such a view.
     */
    public static FragmentAcknowledgementBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.loading_layout;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself, so an id placed on the root view would not be found.
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            ShimmerViewContainerBinding binding_loadingLayout = ShimmerViewContainerBinding.bind(loadingLayout);

            id = R.id.content_layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.counseling_yes;
            RadioButton counselingYes = ViewBindings.findChildViewById(rootView, id);
            if (counselingYes == null) {
                break missingId;
            }

            id = R.id.counseling_no;
            RadioButton counselingNo = ViewBindings.findChildViewById(rootView, id);
            if (counselingNo == null) {
                break missingId;
            }

            id = R.id.hipaa_layout;
            LinearLayout hipaaLayout = ViewBindings.findChildViewById(rootView, id);
            if (hipaaLayout == null) {
                break missingId;
            }

            id = R.id.hipaa_text;
            TextView hipaaText = ViewBindings.findChildViewById(rootView, id);
            if (hipaaText == null) {
                break missingId;
            }

            id = R.id.hipaa_recycler_view;
            RecyclerView hipaaRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (hipaaRecyclerView == null) {
                break missingId;
            }

            id = R.id.signature_type_group;
            RadioGroup signatureTypeGroup = ViewBindings.findChildViewById(rootView, id);
            if (signatureTypeGroup == null) {
                break missingId;
            }

            id = R.id.signature_draw_layout;
            LinearLayout signatureDrawLayout = ViewBindings.findChildViewById(rootView, id);
            if (signatureDrawLayout == null) {
                break missingId;
            }

            id = R.id.signature_pad;
            SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
            if (signaturePad == null) {
                break missingId;
            }

            id = R.id.clear_signature_button;
            Button clearSignatureButton = ViewBindings.findChildViewById(rootView, id);
            if (clearSignatureButton == null) {
                break missingId;
            }

            id = R.id.signature_type_layout;
            LinearLayout signatureTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (signatureTypeLayout == null) {
                break missingId;
            }

            id = R.id.signature_text;
            EditText signatureText = ViewBindings.findChildViewById(rootView, id);
            if (signatureText == null) {
                break missingId;
            }

            id = R.id.signature_error;
            TextView signatureError = ViewBindings.findChildViewById(rootView, id);
            if (signatureError == null) {
                break missingId;
            }

            id = R.id.continue_button;
            Button continueButton = ViewBindings.findChildViewById(rootView, id);
            if (continueButton == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other type fails this cast with
            // ClassCastException even though every lookup has passed.
            return new FragmentAcknowledgementBinding((LinearLayout) rootView, binding_loadingLayout, contentLayout, counselingYes, counselingNo, hipaaLayout, hipaaText, hipaaRecyclerView, signatureTypeGroup, signatureDrawLayout, signaturePad, clearSignatureButton, signatureTypeLayout, signatureText, signatureError, continueButton);
        }
        // getResourceName turns the numeric id into its package-qualified name so the message is
        // readable; this local and the block label share the name missingId without clashing,
        // since Java keeps labels apart from variables.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
