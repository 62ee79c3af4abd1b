package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import com.pelveno.pharmacyonline.R;

/**
 * View binding for loading_progress.xml
 */
public final class LoadingProgressBinding implements ViewBinding {
    private final ContentLoadingProgressBar rootView;

    public final ContentLoadingProgressBar progressBar;

    private LoadingProgressBinding(ContentLoadingProgressBar rootView, ContentLoadingProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    public ContentLoadingProgressBar getRoot() {
        return rootView;
    }

    public static LoadingProgressBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoadingProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.loading_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoadingProgressBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) rootView;
        return new LoadingProgressBinding((ContentLoadingProgressBar) rootView, progressBar);
    }
}
