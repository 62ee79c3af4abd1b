/*
 * Binds the transfer map picker layout. After inflating R.layout.fragment_transfer_map_picker,
 * bind resolves a description text, a search EditText and an included search section, wrapping the
 * last in its own LayoutTransferSearchSectionBinding. The nested binding is created only after its
 * container view is found, and the outer binding is built only after all three lookups succeed.
 * Any failure throws with the missing id.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for fragment_transfer_map_picker.xml
 */
public final class FragmentTransferMapPickerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView description;
    public final EditText editTextSearch;
    /**
     * Holds the included search section as a nested binding, so its inner views are reached
     * through this object rather than by new lookups.
     */
    public final LayoutTransferSearchSectionBinding searchSection;

    private FragmentTransferMapPickerBinding(LinearLayout rootView, TextView description, EditText editTextSearch, LayoutTransferSearchSectionBinding searchSection) {
        this.rootView = rootView;
        this.description = description;
        this.editTextSearch = editTextSearch;
        this.searchSection = searchSection;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentTransferMapPickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTransferMapPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_transfer_map_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentTransferMapPickerBinding bind(View rootView) {
        // Each lookup sets id first, so the exception names the first view that is missing.
        int id;
        missingId: {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.edit_text_search;
            EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
            if (editTextSearch == null) {
                break missingId;
            }

            id = R.id.search_section;
            View searchSection = ViewBindings.findChildViewById(rootView, id);
            if (searchSection == null) {
                break missingId;
            }
            // search_section is the last required view, so once this nested bind returns, nothing
            // else can break out of the block.
            LayoutTransferSearchSectionBinding binding_searchSection = LayoutTransferSearchSectionBinding.bind(searchSection);

            return new FragmentTransferMapPickerBinding((LinearLayout) rootView, description, editTextSearch, binding_searchSection);
        }
        // With description present and edit_text_search missing, id is edit_text_search when the
        // block exits, and search_section is neither looked up nor bound.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
