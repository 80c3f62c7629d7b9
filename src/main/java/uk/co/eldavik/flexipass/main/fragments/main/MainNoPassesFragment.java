/*
 * Shows the no-passes screen with a search button, backed by a NoPassesViewModel. Despite the
 * ParentFragmentProvider name, the model is kept in this fragment's own ViewModelStore, because
 * that producer returns the fragment itself. onAttach builds a PassesViewModelFactory from the app
 * component's API client. The lazy factory producer reads that field on the first getValue in
 * onCreateView, so onAttach must run first. onViewCreated finds the search button through the view
 * cache and wires its click listener.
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

import listeners.ScreenClickListener;

import injection.AppComponent;

import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;

import androidx.fragment.app.FragmentViewModelLazyKt;

import passes.PassesViewModelFactory;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;

import viewmodels.NoPassesViewModel;

import databinding.FragmentMainNoPassesBinding;

public final class MainNoPassesFragment extends Fragment {

    public final ViewModelLazy viewModel;

    public FragmentMainNoPassesBinding binding;

    /**
     * Null until onAttach. A viewModel.getValue before that would hand the lazy a null factory.
     */
    public PassesViewModelFactory viewModelFactory;

    public LinkedHashMap viewCache = new LinkedHashMap();

    public static final int DEFAULT_INDEX = 0;

    public MainNoPassesFragment() {
        NoPassesFragmentViewModelFactoryProvider viewModelFactoryProvider = new NoPassesFragmentViewModelFactoryProvider();
        ParentFragmentProvider parentFragmentProvider = new ParentFragmentProvider();
        viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(NoPassesViewModel.class), new ViewModelStoreProvider(parentFragmentProvider), viewModelFactoryProvider);
    }

    public class NoPassesFragmentViewModelFactoryProvider extends Lambda implements Function0 {
        NoPassesFragmentViewModelFactoryProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Reads the field at call time, not at construction time, so the value assigned later
            // in onAttach is the one used.
            return MainNoPassesFragment.this.viewModelFactory;
        }
    }

    public final class ParentFragmentProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public ParentFragmentProvider() {
            super(0);
            this.fragment = MainNoPassesFragment.this;
        }

        @Override
        public Object invoke() {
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
            // The producer returns this fragment, so the store is the fragment's own. The model is
            // cleared when the fragment is destroyed for good.
            ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerProducer.invoke();
            return owner.getViewModelStore();
        }

    }

    @Override
    public void onAttach(Context context) {
        AppComponent component = MainApplication.accessor.getAppComponent();
        // Assigned before super.onAttach and before onCreateView, which is the first to read
        // viewModel.
        viewModelFactory = new PassesViewModelFactory(component.apiClientProvider.get());
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMainNoPassesBinding inflated = FragmentMainNoPassesBinding.inflate(inflater, container, false);
        this.binding = inflated;
        // First getValue: builds NoPassesViewModel with viewModelFactory, or returns the instance
        // already in this fragment's store.
        inflated.setViewModel((NoPassesViewModel) this.viewModel.getValue());
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Look the button up through the view cache, filling it on a miss
        LinkedHashMap map = this.viewCache;
        Integer key = R.id.searchPassesButton;
        View searchPassesButton = (View) map.get(key);
        if (searchPassesButton == null) {
            View root = getView();
            if (root != null) {
                searchPassesButton = root.findViewById(R.id.searchPassesButton);
                if (searchPassesButton != null) {
                    map.put(key, searchPassesButton);
                }
            }
        }
        // On a miss with no root or no such id, nothing is cached and the variable stays null, so
        // the layout must contain searchPassesButton or this call throws.
        searchPassesButton.setOnClickListener(new ScreenClickListener(this, 11));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views from the old hierarchy so the next onViewCreated looks the button up again.
        this.viewCache.clear();
    }
}
