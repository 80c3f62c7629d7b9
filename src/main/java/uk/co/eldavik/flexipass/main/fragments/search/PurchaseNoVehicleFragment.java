/*
 * Shows a screen for a user with no vehicle. It has an add-vehicle button handled by an
 * ActionClickListener and a cancel button handled by a ScreenClickListener. While the view exists,
 * the activity's status bar takes the translucent background colour, and onDestroyView sets it to
 * white. Views are reached through a cache that is emptied with the view.
 */
package uk.co.eldavik.flexipass.main.fragments.search;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import listeners.ScreenClickListener;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import uk.co.eldavik.flexipass.R;

import listeners.ActionClickListener;

/**
 * This {@link Fragment} represents the purchase no vehicle fragment.
 */
public final class PurchaseNoVehicleFragment extends Fragment {

    public static final int DEFAULT_VALUE = 0x0000;

    /**
     * Maps view ids to views of the current view; emptied in onDestroyView so entries never
     * outlive it.
     */
    public LinkedHashMap viewCache;

    /**
     * Create the purchase no vehicle fragment instance.
     */
    public PurchaseNoVehicleFragment() {
        super();

        this.viewCache = new LinkedHashMap();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        return inflater.inflate(R.layout.fragment_purchase_no_vehicle, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        super.onViewCreated(view, savedInstanceState);

        final Window window;
        final Activity activity = this.getActivity();
        if (activity != null) {
            window = activity.getWindow();
        } else {
            window = null;
        }

        // With no activity, or no window, the status bar colour is left unchanged.
        if (window != null) {
            // A null theme is passed, so the colour resource is resolved without theme attributes.
            window.setStatusBarColor(this.getResources().getColor(R.color.translucent_background_color, null));
        }

        // Both buttons must be in the layout. findCachedView returns null for a missing id, and
        // calling a method on that null throws NullPointerException.
        this.findCachedView(R.id.addVehicleButton).setOnClickListener(new ActionClickListener(this, 28));

        final Button cancelButton = (Button) this.findCachedView(R.id.cancelButton);

        cancelButton.setOnClickListener(new ScreenClickListener(this, 23));
    }

    /**
     * Returns the cached view for the id, or finds it under the root view and caches it. It
     * returns null when there is no view or the id is absent, and misses are not cached.
     */
    public final View findCachedView(int id) {
        final View view = (View) this.viewCache.get(id);

        if (view == null) {
            final View root = this.getView();

            if (root != null) {
                final View viewById = root.findViewById(id);

                if (viewById != null) {
                    this.viewCache.put(id, viewById);
                    return viewById;
                }

            }

            return null;
        } else {
            return view;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        final Window window;
        final Activity activity = this.getActivity();
        // After the fragment is detached getActivity gives null, and then no colour is reset.
        if (activity != null) {
            window = activity.getWindow();
        } else {
            window = null;
        }

        if (window != null) {
            // The bar is set to white rather than to the colour it had before this screen.
            window.setStatusBarColor(Color.WHITE);
        }

        // Clearing the cache keeps the next view from being handed views of this one.
        this.viewCache.clear();
    }
}
