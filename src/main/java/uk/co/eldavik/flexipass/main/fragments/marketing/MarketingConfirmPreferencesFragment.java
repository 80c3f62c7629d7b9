/*
 * Hosts the marketing confirmation screen. Its view model is created lazily with a factory that
 * onAttach builds from the account repository, and its navigation arguments are read lazily from
 * the fragment's Bundle. onCreateView copies the arguments' preferenceType into the view model,
 * then inflates and binds the data-bound layout. onViewCreated starts a collector and wires the
 * close, opt-out and search buttons to listener objects.
 */
package uk.co.eldavik.flexipass.main.fragments.marketing;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;

import injection.AppComponent;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import marketingfactories.MarketingConfirmPreferencesViewModelFactory;

import marketingflow.MarketingConfirmPreferencesArgs;
import marketingflow.MarketingConfirmPreferencesCollector;

import marketingviewmodels.MarketingConfirmPreferencesViewModel;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;

import databinding.FragmentMarketingConfirmPreferencesBinding;

import listeners.ButtonClickListener;
import listeners.ScreenClickListener;
import listeners.ViewClickListener;

public final class MarketingConfirmPreferencesFragment extends Fragment {
    /**
     * Assigned in onAttach and read only through FactoryProducer, when the view model is first
     * requested.
     */
    public MarketingConfirmPreferencesViewModelFactory marketingConfirmPreferencesViewModelFactory;
    public final ViewModelLazy viewModel;
    public LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Resolved on the first getValue() from the Bundle given by ArgumentsProducer, which throws
     * when the fragment has no arguments.
     */
    public final NavArgsLazy navArgs;
    /**
     * Set on each onCreateView and kept after onDestroyView; only the view cache is cleared there.
     */
    public FragmentMarketingConfirmPreferencesBinding binding;

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onAttach(Context context) {
        AppComponent component = MainApplication.accessor.getAppComponent();
        MarketingConfirmPreferencesViewModelFactory factory = new MarketingConfirmPreferencesViewModelFactory(component.accountRepositoryProvider.get());
        this.marketingConfirmPreferencesViewModelFactory = factory;
        super.onAttach(context);
    }

    public MarketingConfirmPreferencesFragment() {
        super();
        // Looks the factory up at invoke time, so it can be built here in the constructor while
        // the field is still null. A view model request made before onAttach throws
        // UninitializedPropertyAccessException.
        final class FactoryProducer extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                MarketingConfirmPreferencesViewModelFactory factory = MarketingConfirmPreferencesFragment.this.marketingConfirmPreferencesViewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("marketingConfirmPreferencesViewModelFactory");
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
        // Scoped to this fragment's own ViewModelStore through OwnerFragmentProducer and
        // ViewModelStoreProducer.
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MarketingConfirmPreferencesViewModel.class), new ViewModelStoreProducer(ownerProducer), factoryProducer);
        this.navArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(MarketingConfirmPreferencesArgs.class), new ArgumentsProducer(this));
    }

    /**
     * Returns the view cached for id, or finds it under getView() and caches it. It gives null,
     * and caches nothing, before the view exists, after it is destroyed, or when the id is absent.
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

    /**
     * Every call goes through the lazy holder, and only the first one creates or fetches the view
     * model.
     */
    public final MarketingConfirmPreferencesViewModel getViewModel() {
        return (MarketingConfirmPreferencesViewModel) viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Copied before the binding is bound to the view model, and again each time the view is
        // rebuilt. The value comes from the lazily parsed navigation arguments.
        getViewModel().gdprMarketingPreference = ((MarketingConfirmPreferencesArgs) navArgs.getValue()).preferenceType;
        FragmentMarketingConfirmPreferencesBinding binding = FragmentMarketingConfirmPreferencesBinding.inflate(inflater, container, false);
        this.binding = binding;
        // The view model is built here, before the binding is bound to it.
        binding.setViewModel(getViewModel());
        ViewDataBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return currentBinding.getRoot();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view gets its own collector, which ends with the view.
        LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new MarketingConfirmPreferencesCollector(this));
        // All three ids must be in the layout. Otherwise findCachedView returns null and the call
        // throws.
        findCachedView(R.id.closeButton).setOnClickListener(new ScreenClickListener(this, 15));
        findCachedView(R.id.optOutButton2).setOnClickListener(new ButtonClickListener(this, 14));
        findCachedView(R.id.searchButton).setOnClickListener(new ViewClickListener(this, 16));
    }
}
