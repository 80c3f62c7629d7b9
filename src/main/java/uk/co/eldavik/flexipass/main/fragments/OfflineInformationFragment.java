/*
 * Inflates its layout through a view binding and returns the root, attaching nothing itself.
 */
package uk.co.eldavik.flexipass.main.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import databinding.FragmentOfflineInformationBinding;

/** Shown over the app by MainActivity while the device is offline. */
public final class OfflineInformationFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching to the fragment manager; true would add the view to the container
        // a second time.
        return FragmentOfflineInformationBinding.inflate(inflater, container, false).getRoot();
    }
}
