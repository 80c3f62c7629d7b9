/*
 * Shows a fixed popup layout whose only wired control is an OK button. Pressing the button closes
 * the hosting activity and the activities below it in the task through finishAffinity. The button
 * is looked up once per view and kept in a map until onDestroyView clears it.
 */
package uk.co.eldavik.flexipass.main.fragments.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;

import uk.co.eldavik.flexipass.R;

public final class StripeUnavailablePopupFragment extends Fragment {
    public static final int $stable = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stripe_unavailable_popup, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looks the button up once and keeps it until the view is destroyed
        LinkedHashMap cachedViews = this.cachedViews;
        Integer okButtonId = R.id.okButton;
        View okButton = (View) cachedViews.get(okButtonId);
        // The hierarchy is searched only on a cache miss and only if the view exists. A button
        // that is found is stored for the rest of this view's life.
        if (okButton == null) {
            View root = getView();

            if (root != null) {
                okButton = root.findViewById(R.id.okButton);
                if (okButton != null) {
                    cachedViews.put(okButtonId, okButton);
                }
            }
        }

        // finishAffinity ends this activity and the ones beneath it that share its affinity, so
        // the user is not returned to an earlier screen.
        okButton.setOnClickListener(v -> getActivity().finishAffinity());
    }

    public StripeUnavailablePopupFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears the stored button so a recreated view is searched afresh.
        cachedViews.clear();
    }

    public LinkedHashMap cachedViews = new LinkedHashMap();
}
