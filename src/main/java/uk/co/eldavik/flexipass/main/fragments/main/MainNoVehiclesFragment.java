/*
 * Shows the no-vehicles screen with an add-vehicle button and a search-passes button, backed by a
 * NoVehiclesViewModel. Because ParentFragmentProvider returns the fragment itself, the model lives
 * in this fragment's own ViewModelStore. It is built by the VehiclesViewModelFactory that onAttach
 * takes from the app component. The factory producer reads that field lazily, so onAttach has to
 * run before onCreateView first reads the model and binds it to the layout. onViewCreated wires
 * one click listener per button through findCachedView.
 */
package uk.co.eldavik.flexipass.main.fragments.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelStoreOwner;

import factories.VehiclesViewModelFactory;

import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;

import androidx.fragment.app.FragmentViewModelLazyKt;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;

import viewmodels.NoVehiclesViewModel;

import databinding.FragmentMainNoVehiclesBinding;

import listeners.ActionClickListener;
import listeners.ViewClickListener;

public final class MainNoVehiclesFragment extends Fragment {

    public final ViewModelLazy viewModel;

    public VehiclesViewModelFactory viewModelFactory;

    public FragmentMainNoVehiclesBinding binding;

    public static final int DEFAULT_INDEX = 0;

    public LinkedHashMap viewCache = new LinkedHashMap();

    public MainNoVehiclesFragment() {
        NoVehiclesFragmentViewModelFactoryProvider viewModelFactoryProvider = new NoVehiclesFragmentViewModelFactoryProvider();
        ParentFragmentProvider parentFragmentProvider = new ParentFragmentProvider();
        viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(NoVehiclesViewModel.class), new ViewModelStoreProvider(parentFragmentProvider), viewModelFactoryProvider);
    }

    public class NoVehiclesFragmentViewModelFactoryProvider extends Lambda implements Function0 {
        NoVehiclesFragmentViewModelFactoryProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Returns the field as it is at the first getValue, so the factory set in onAttach is
            // the one used.
            return MainNoVehiclesFragment.this.viewModelFactory;
        }
    }

    public final class ParentFragmentProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public ParentFragmentProvider() {
            super(0);
            this.fragment = MainNoVehiclesFragment.this;
        }

        @Override
        public Object invoke() {
            // Returns this fragment, not its parent, so the store is the fragment's own.
            return this.fragment;
        }
    }

    public final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final Function0 ownerProducer;

        public ViewModelStoreProvider(Function0 ownerProducer) {
            super(0);
            this.ownerProducer = ownerProducer;
        }

        @Override
        public Object invoke() {
            ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerProducer.invoke();
            return owner.getViewModelStore();
        }

    }

    @Override
    public void onAttach(Context context) {
        // Set before super.onAttach, so the factory exists before any lifecycle step that reads
        // viewModel.
        viewModelFactory = MainApplication.accessor.getAppComponent().vehiclesViewModelFactory();
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMainNoVehiclesBinding inflated = FragmentMainNoVehiclesBinding.inflate(inflater, container, false);
        this.binding = inflated;
        // First read of the lazy: it creates the model in this fragment's store or returns the
        // existing one.
        inflated.setViewModel((NoVehiclesViewModel) this.viewModel.getValue());
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both buttons must be in the layout, because findCachedView returns null for a missing id
        // and the call then throws.
        findCachedView(R.id.addVehicleButton).setOnClickListener(new ViewClickListener(this, 12));
        findCachedView(R.id.searchPassesButton).setOnClickListener(new ActionClickListener(this, 17));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears views from the destroyed hierarchy so findCachedView searches the new one.
        this.viewCache.clear();
    }

    /**
     * Checks the cache first, then getView().findViewById. A hit is stored under the boxed id,
     * while no view or no match returns null and caches nothing. Example: after onDestroyView
     * empties the map, the next addVehicleButton lookup searches the new root and stores the
     * result.
     */
    public View findCachedView(int viewId) {
        View found;
        LinkedHashMap map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(viewId));
        if (view == null) {
            View root = getView();
            if (root == null || (found = root.findViewById(viewId)) == null) {
                return null;
            }
            map.put(Integer.valueOf(viewId), found);
            return found;
        }
        return view;
    }
}
