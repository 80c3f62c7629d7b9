/*
 * Shows the forgot-PIN popup. It inflates fragment_forgot_pin_popup without attaching it to the
 * container, and once the view exists it sets click listeners on the sign-in and close buttons.
 * View lookups go through findCachedView, which keeps each found view in viewCache under its id,
 * and onDestroyView empties that map.
 */
package uk.co.eldavik.flexipass.login.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import uk.co.eldavik.flexipass.R;

import listeners.ActionClickListener;
import listeners.ViewClickListener;

public final class ForgotPinPopupFragment extends Fragment {
    public static final Companion Companion = new Companion();

    public LinkedHashMap viewCache = new LinkedHashMap();

    public static final class Companion {
    }

    // Looks a view up once in the fragment's view and keeps it until the view is destroyed.
    public final View findCachedView(int id) {
        LinkedHashMap cache = this.viewCache;
        Object cached = cache.get(Integer.valueOf(id));
        if (cached == null) {
            View view = getView();
            // Before onCreateView returns, or after the view is destroyed, getView() is null, so
            // the lookup yields null and nothing is cached.
            if (view == null) {
                return null;
            }
            View found = view.findViewById(id);
            // A missing id is not cached either, so every later call for that id searches the
            // hierarchy again.
            if (found == null) {
                return null;
            }
            cache.put(Integer.valueOf(id), found);
            return found;
        }
        return (View) cached;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Emptying the map makes a recreated view be searched anew instead of handing back views
        // from the destroyed hierarchy.
        this.viewCache.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_forgot_pin_popup, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // This is done here rather than in onCreateView because findCachedView needs getView(),
        // which is only set after onCreateView has returned.
        findCachedView(R.id.signInButton).setOnClickListener(new ViewClickListener(this, 3));
        findCachedView(R.id.closeButton).setOnClickListener(new ActionClickListener(this, 5));
    }
}
