/*
 * Inflates the "account deletion not possible" popup and attaches a listener, given this fragment
 * and a fixed code, to its OK button. The button is looked up inline with the same
 * cache-then-findViewById steps the other fragments use, and the result is stored in viewCache.
 * onDestroyView empties that cache, so a later view is searched afresh.
 */
package uk.co.eldavik.flexipass.main.fragments.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import listeners.ViewClickListener;

import java.util.LinkedHashMap;

import uk.co.eldavik.flexipass.R;

public final class AccountDeletionNotPossiblePopupFragment extends Fragment {

    public static final int DEFAULT_VALUE = 0;

    public LinkedHashMap viewCache;

    public AccountDeletionNotPossiblePopupFragment() {
        super();
        viewCache = new LinkedHashMap();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_account_deletion_not_possible_popup, viewGroup, false);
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
        LinkedHashMap viewCache = this.viewCache;
        // The id is boxed once into an Integer and used as both the get key and the put key.
        Integer okButtonId = R.id.okButton;
        View okButton = (View) viewCache.get(okButtonId);
        if (okButton == null) {
            // onViewCreated runs after onCreateView, so getView() returns the just-inflated root
            // here.
            View rootView = getView();
            if (rootView != null) {
                okButton = rootView.findViewById(R.id.okButton);
                if (okButton != null) {
                    viewCache.put(okButtonId, okButton);
                }
            }
        }
        okButton.setOnClickListener(new ViewClickListener(this, 20));
    }

}
