/*
 * Inflates the account-deletion confirmation layout and attaches listeners to its delete and
 * cancel buttons, each given this fragment and the same fixed code. Views are reached through
 * findCachedView, which fills the per-instance viewCache map on the first lookup of an id and
 * reuses the entry after that. onDestroyView empties the map, so a recreated view hierarchy never
 * gets entries from the old one.
 */
package uk.co.eldavik.flexipass.main.fragments.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import listeners.ScreenClickListener;
import listeners.ButtonClickListener;

import java.util.LinkedHashMap;

import uk.co.eldavik.flexipass.R;

public final class AccountDeletionConfirmFragment extends Fragment {

    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    public LinkedHashMap viewCache;

    // Looks the view up in the fragment's view once and caches it by id.
    public final View findCachedView(int id) {
        // A hit returns at once. On a miss the search goes through getView(), so before
        // onCreateView has returned, or after the view is destroyed, the result is null and
        // nothing is stored.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public AccountDeletionConfirmFragment() {
        super();
        this.viewCache = new LinkedHashMap();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_account_deletion_confirm, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Both lookups run after super.onViewCreated, when getView() already returns the inflated
        // root, so each button is found and cached on this first call.
        findCachedView(R.id.deleteButton).setOnClickListener(new ScreenClickListener(this, 17));
        findCachedView(R.id.cancelButton).setOnClickListener(new ButtonClickListener(this, 17));
    }

}
