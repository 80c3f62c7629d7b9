/*
 * Shows a "payment method deleted" screen over a translucent status bar and attaches a listener,
 * given this fragment and a fixed code, to the outer container. On the first start it posts a
 * DelayedDismiss task, also given this fragment and a fixed code, to the main thread to run after
 * 3000 ms. hasStarted stops later starts, such as a return from the background, from posting it
 * again. onDestroyView sets the status bar to opaque white and clears viewCache.
 */
package uk.co.eldavik.flexipass.main.fragments.profile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import ui.DelayedDismiss;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import listeners.ViewClickListener;

import java.util.LinkedHashMap;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;

public final class PaymentMethodDeletedFragment extends Fragment {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Set in the first onStart and never reset. The delayed task is therefore posted at most once
     * per fragment instance, even if the view is recreated.
     */
    public boolean hasStarted;

    public LinkedHashMap viewCache;

    public PaymentMethodDeletedFragment() {
        super();
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        MainApplication.accessor.getAppComponent();
        super.onAttach(context);
    }

    public boolean enabled = true;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_payment_method_deleted, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Activity activity = getActivity();
        Window window = null;
        if (activity != null) {
            window = activity.getWindow();
        }
        if (window != null) {
            // Opaque white replaces the translucent color set in onViewCreated.
            window.setStatusBarColor(Color.WHITE);
        }
        viewCache.clear();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Only the first start schedules the delayed action.
        if (!hasStarted) {
            hasStarted = true;
            // The handler runs on the main looper, so the task executes on the UI thread about
            // three seconds (3000 ms) after the first start. It keeps a reference to this fragment
            // until it runs.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedDismiss(this, 5), 3000);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Activity activity = getActivity();
        Window window = null;
        if (activity != null) {
            window = activity.getWindow();
        }
        if (window != null) {
            window.setStatusBarColor(getResources().getColor(R.color.translucent_background_color, null));
        }
        // Uses the same cache-then-findViewById steps as the other fragments. The found container
        // is stored under its id, so later lookups skip the view search.
        View outerContainer = (View) viewCache.get(R.id.outerContainer);
        if (outerContainer == null) {
            View rootView = getView();
            outerContainer = null;
            if (rootView != null) {
                outerContainer = rootView.findViewById(R.id.outerContainer);
                if (outerContainer != null) {
                    viewCache.put(R.id.outerContainer, outerContainer);
                }
            }
        }
        // The listener goes on the outer container, so a tap anywhere on the screen reaches it,
        // alongside the timed task posted in onStart.
        outerContainer.setOnClickListener(new ViewClickListener(this, 21));
    }

}
