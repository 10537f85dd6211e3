package com.belvaro.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

/**
 * Shows a web page inside the app, with its title on the activity.
 */
public class WebFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";

    /**
     * The URL and title travel in the arguments, so they survive recreation of the fragment.
     */
    public static WebFragment newInstance(String url, @StringRes int title) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putInt(ARG_TITLE, title);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new WebView is made each time the view is built, and the page is loaded again from the
        // URL.
        WebView webView = new WebView(inflater.getContext());
        // Links open in this view rather than handing the page to a browser.
        webView.setWebViewClient(new WebViewClient());
        // requireArguments throws unless the fragment was made through newInstance.
        webView.loadUrl(requireArguments().getString(ARG_URL));
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, so it comes back after another screen changed it.
        requireActivity().setTitle(requireArguments().getInt(ARG_TITLE));
    }
}
