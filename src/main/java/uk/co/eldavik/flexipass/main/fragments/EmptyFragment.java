/*
 * Shows a fixed layout and nothing more: onCreateView inflates fragment_empty, wraps its
 * FrameLayout root in a binding and returns that root, and onDestroyView clears the view cache.
 */
package uk.co.eldavik.flexipass.main.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Objects;

import uk.co.eldavik.flexipass.R;

import viewbindings.FragmentEmptyBinding;

public final class EmptyFragment extends Fragment {
    public LinkedHashMap viewCache;

    public EmptyFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_empty, container, false);
        // Throws a NullPointerException with the message "rootView" if inflation returns null.
        Objects.requireNonNull(view, "rootView");
        // Throws ClassCastException if the layout's root is not a FrameLayout.
        FrameLayout root = (FrameLayout)view;
        return new FragmentEmptyBinding(root).rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }
}
