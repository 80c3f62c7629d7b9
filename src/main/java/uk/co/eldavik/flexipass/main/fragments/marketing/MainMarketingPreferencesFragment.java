/*
 * Hosts the main marketing preferences screen: a data-bound layout backed by a view model, with
 * opt-in and opt-out buttons. onAttach builds the view model factory from the app component's
 * account repository. The view model is created lazily in this fragment's own ViewModelStore on
 * its first getValue(), which onCreateView triggers while binding. onViewCreated then starts a
 * collector and attaches the button listeners.
 */
package uk.co.eldavik.flexipass.main.fragments.marketing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import listeners.ButtonClickListener;

import injection.AppComponent;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import mainmarketing.MainMarketingPreferencesViewModelFactory;

import marketingflow.MainMarketingPreferencesCollector;

import marketingviewmodels.MainMarketingPreferencesViewModel;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;

import databinding.FragmentMainMarketingPreferencesBinding;

import listeners.ViewClickListener;

public final class MainMarketingPreferencesFragment extends Fragment {
    /**
     * Set in onAttach and read only when the view model is first created, so that creation has to
     * come after attach.
     */
    public MainMarketingPreferencesViewModelFactory mainMarketingPreferencesViewModelFactory;
    /**
     * The factory is used only when the store holds no view model yet. An existing instance, for
     * example one kept across a configuration change, is reused.
     */
    public final ViewModelLazy viewModel;
    public LinkedHashMap viewCache = new LinkedHashMap();

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onAttach(Context context) {
        // A fresh factory is built on every attach, holding the repository instance the provider
        // returns at that time.
        AppComponent component = MainApplication.accessor.getAppComponent();
        MainMarketingPreferencesViewModelFactory factory = new MainMarketingPreferencesViewModelFactory(component.accountRepositoryProvider.get());
        this.mainMarketingPreferencesViewModelFactory = factory;
        super.onAttach(context);
    }

    public MainMarketingPreferencesFragment() {
        super();
        // Reads the field at invoke time rather than at construction, so it can be built in the
        // constructor before onAttach sets the factory. Invoking it earlier throws
        // UninitializedPropertyAccessException.
        final class FactoryProducer extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                MainMarketingPreferencesViewModelFactory factory = MainMarketingPreferencesFragment.this.mainMarketingPreferencesViewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainMarketingPreferencesViewModelFactory");
                    throw null;
                }
                return factory;
            }

            public FactoryProducer() {
                super(0);
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        OwnerFragmentProducer ownerProducer = new OwnerFragmentProducer(this);
        // The store producer asks OwnerFragmentProducer for this fragment, so the view model lives
        // in this fragment's ViewModelStore, not in the activity's or a parent's.
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainMarketingPreferencesViewModel.class), new ViewModelStoreProducer(ownerProducer), factoryProducer);
    }

    /**
     * On a cache hit it returns the stored view. Otherwise it searches getView() and caches what
     * it finds. It returns null when there is no view or no match, and misses are not stored.
     */
    public final View findCachedView(int id) {
        View view = (View) viewCache.get(id);
        if (view == null) {
            View v = getView();
            if (v == null) {
                return null;
            } else {
                view = v.findViewById(id);
                if (view == null) {
                    return null;
                } else {
                    viewCache.put(id, view);
                    return view;
                }
            }
        } else {
            return view;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMainMarketingPreferencesBinding binding = FragmentMainMarketingPreferencesBinding.inflate(inflater, container, false);
        // The first getValue() here creates the view model, so onCreateView must run after
        // onAttach.
        binding.setViewModel((MainMarketingPreferencesViewModel) viewModel.getValue());
        return binding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on every view creation; its collector ends with the view.
        LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new MainMarketingPreferencesCollector(this));
        // Both button ids must be in the layout. Otherwise findCachedView returns null and the
        // call throws NullPointerException.
        findCachedView(R.id.optInButton).setOnClickListener(new ButtonClickListener(this, 13));
        findCachedView(R.id.optOutButton).setOnClickListener(new ViewClickListener(this, 15));
    }
}
