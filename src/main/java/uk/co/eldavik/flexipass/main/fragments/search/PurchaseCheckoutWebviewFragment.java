/*
 * Shows a checkout page in a WebView at the URL given in the navigation arguments. While the page
 * is shown, the activity window resizes for the keyboard. The mode found on the first view
 * creation is kept in softInputMode and put back in onDestroy. The web view gets JavaScript and
 * DOM storage, a plain WebChromeClient and a CheckoutWebViewClient built with this fragment.
 */
package uk.co.eldavik.flexipass.main.fragments.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavArgsLazy;

import kotlin.jvm.internal.Reflection;

import java.util.LinkedHashMap;

import purchase.CheckoutWebViewClient;
import purchase.PurchaseCheckoutArgs;

import kotlin.jvm.internal.Intrinsics;

import uk.co.eldavik.flexipass.R;

import databinding.FragmentPurchaseCheckoutWebviewBinding;

public final class PurchaseCheckoutWebviewFragment extends Fragment {
    public LinkedHashMap viewCache;
    /**
     * Null until the first onViewCreated. It stays null if there was no activity window then, and
     * in that case onDestroy restores nothing.
     */
    public Integer softInputMode;

    public static final Companion COMPANION = new Companion();

    public static final class Companion {
    }

    /**
     * Built through CheckoutArgumentsProvider, so reading it throws when the fragment has no
     * argument bundle.
     */
    public final NavArgsLazy navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(PurchaseCheckoutArgs.class), new CheckoutArgumentsProvider(this));

    public PurchaseCheckoutWebviewFragment()
    {
        super();
        viewCache = new LinkedHashMap();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding is not kept; views are reached through findCachedView.
        ViewDataBinding binding = FragmentPurchaseCheckoutWebviewBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // The original mode is saved before it is first overwritten, so onDestroy can put it back;
        // a view made again keeps that first save.
        Activity activity = this.getActivity();
        Window window;
        Integer mode;
        if (activity != null && (window = activity.getWindow()) != null) {
            mode = window.getAttributes().softInputMode;
        } else {
            mode = null;
        }
        if (softInputMode == null) {
            softInputMode = mode;
        }

        activity = getActivity();
        if (activity != null) {
            window = activity.getWindow();
            if (window != null) {
                // The window resizes, so the keyboard does not cover the checkout page.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }

        ((WebView) this.findCachedView(R.id.webview)).getSettings().setJavaScriptEnabled(true);
        ((WebView) this.findCachedView(R.id.webview)).getSettings().setDomStorageEnabled(true);
        ((WebView) this.findCachedView(R.id.webview)).setWebChromeClient(new WebChromeClient());
        ((WebView) this.findCachedView(R.id.webview)).setWebViewClient(new CheckoutWebViewClient(this));

        // Read on each view creation, so a rebuilt view loads the same URL again.
        String url = ((PurchaseCheckoutArgs) this.navArgs.getValue()).url;

        // A null URL leaves the web view without a page.
        if (url != null) {
            ((WebView) this.findCachedView(R.id.webview)).loadUrl(url);
        }
    }

    // Only the web view is looked up and cached, whatever id is passed.
    public final View findCachedView(int id)
    {
        Integer webviewId = R.id.webview;
        // Returns null when there is no view yet or it has no web view; a miss is not cached, so a
        // later call looks again.
        View view = (View) viewCache.get(webviewId);

        if (view == null) {
            View fragmentView = getView();

            if (fragmentView != null) {
                view = fragmentView.findViewById(R.id.webview);

                if (view != null) {
                    viewCache.put(webviewId, view);
                    return view;
                }
            }

            view = null;
        }

        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // This runs when the fragment itself is destroyed, not when only its view goes, so the
        // resize mode stays in force while the fragment is kept without a view.
        Integer softMode = softInputMode;

        if (softMode != null) {
            int mode = softMode.intValue();
            Activity activity = getActivity();

            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    window.setSoftInputMode(mode);
                }
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Emptying the cache makes the next view's web view be looked up afresh, not the old one
        // returned.
        viewCache.clear();
    }
}
