/*
 * Gives typed access to the views of the fragment_discount_webview layout. inflate builds the
 * layout and hands its root to bind. bind looks up the progress bar and the web view by ID and
 * wraps them, together with the root LinearLayout, in a binding. A binding is created only when
 * both children are found.
 */
package com.pelveno.internal.internal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelveno.pharmacyonline.R;

/**
 * View binding for fragment_discount_webview.xml
 */
public final class DiscountWebviewBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ProgressBar progressBar;
    public final WebView webView;

    private DiscountWebviewBinding(LinearLayout rootView, ProgressBar progressBar, WebView webView) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    public static DiscountWebviewBinding bind(View view) {
        // id always holds the view being looked up, so the exception names the first missing one.
        // A missing progress bar reports progress_bar; a present bar with no web view reports
        // webview.
        int id = R.id.progress_bar;
        ProgressBar pb = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress_bar);
        if (pb != null) {
            id = R.id.webview;
            WebView wv = (WebView) ViewBindings.findChildViewById(view, R.id.webview);
            if (wv != null) {
                // The root is cast to LinearLayout, so a view of any other type fails here with
                // ClassCastException.
                return new DiscountWebviewBinding((LinearLayout) view, pb, wv);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(view.getResources().getResourceName(id)));
    }

    public static DiscountWebviewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DiscountWebviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot is false so the parent only supplies layout params. Attaching is left to z,
        // and with z true viewGroup must be non-null.
        View view = layoutInflater.inflate(R.layout.fragment_discount_webview, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
