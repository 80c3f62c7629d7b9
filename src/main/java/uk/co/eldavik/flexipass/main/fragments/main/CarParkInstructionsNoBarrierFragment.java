/*
 * Fragment whose view is the fixed no-barrier instructions layout. CarParkInstructionsFragment
 * puts a new instance into its child container when tab index 1 is chosen.
 */
package uk.co.eldavik.flexipass.main.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class CarParkInstructionsNoBarrierFragment extends Fragment {

    public LinkedHashMap viewCache;

    @java.lang.Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @java.lang.Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Not attached to the container, because the fragment manager adds the returned view
        // itself; attaching here too would clash with that.
        return inflater.inflate(uk.co.eldavik.flexipass.R.layout.fragment_car_park_instructions_no_barrier, container, false);
    }

    @java.lang.Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    public CarParkInstructionsNoBarrierFragment() {
        super();
        viewCache = new LinkedHashMap();
    }
}
