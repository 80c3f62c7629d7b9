/*
 * Hosts a preferences customization screen with five questionnaire buttons and a complete-profile
 * button. onAttach builds the view model factory from the account repository. The view model,
 * scoped to this fragment's own store, is created on first use in onCreateView and bound to the
 * data-bound layout. onViewCreated starts a collector, gives every questionnaire button one shared
 * state-change action and leaves the complete button disabled.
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

import injection.AppComponent;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import marketingfactories.CustomizePreferencesViewModelFactory;

import marketingflow.MarketingCustomizePreferencesCollector;
import marketingflow.QuestionaireStateChangeAction;

import marketingviewmodels.MarketingCustomizePreferencesViewModel;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.view.QuestionaireButton;

import databinding.FragmentMarketingCustomizePerferencesBinding;

import listeners.ScreenClickListener;

public final class MarketingCustomizePerferencesFragment extends Fragment {
    /**
     * Assigned in onAttach; FactoryProducer reads it when the view model is first requested.
     */
    public CustomizePreferencesViewModelFactory marketingCustomizePerferencesViewModelFactory;
    public final ViewModelLazy viewModel;
    public LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Replaced on every onCreateView.
     */
    public FragmentMarketingCustomizePerferencesBinding binding;

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onAttach(Context context) {
        AppComponent component = MainApplication.accessor.getAppComponent();
        // A new factory is built on each attach, holding the repository the provider returns at
        // that time.
        CustomizePreferencesViewModelFactory factory = new CustomizePreferencesViewModelFactory(component.accountRepositoryProvider.get());
        this.marketingCustomizePerferencesViewModelFactory = factory;
        super.onAttach(context);
    }

    public MarketingCustomizePerferencesFragment() {
        super();
        // Defers the field read to invoke time, so building it in the constructor works even
        // though the factory stays null until onAttach. Requesting the view model before attach
        // throws UninitializedPropertyAccessException.
        final class FactoryProducer extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                CustomizePreferencesViewModelFactory factory = MarketingCustomizePerferencesFragment.this.marketingCustomizePerferencesViewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("marketingCustomizePerferencesViewModelFactory");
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
        // The store producer resolves to this fragment's ViewModelStore, so the view model
        // survives this fragment's view rebuilds and goes away with the fragment, not with the
        // activity.
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MarketingCustomizePreferencesViewModel.class), new ViewModelStoreProducer(ownerProducer), factoryProducer);
    }

    /**
     * Returns the cached view for id, or searches getView() and caches a hit. It returns null, and
     * caches nothing, when there is no view or the id is absent.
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
     * Once the lazy holder has resolved the view model, every call returns that same instance.
     */
    public final MarketingCustomizePreferencesViewModel getViewModel() {
        return (MarketingCustomizePreferencesViewModel) viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMarketingCustomizePerferencesBinding binding = FragmentMarketingCustomizePerferencesBinding.inflate(inflater, container, false);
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
        LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new MarketingCustomizePreferencesCollector(this));
        findCachedView(R.id.completeProfileButton).setOnClickListener(new ScreenClickListener(this, 16));
        // One action instance is shared by all five buttons, so it receives state changes from
        // each of them. Each id must be a QuestionaireButton in the layout, or the casts fail.
        QuestionaireStateChangeAction action = new QuestionaireStateChangeAction(this);
        ((QuestionaireButton) findCachedView(R.id.emailButton)).setStateChangeAction(action);
        ((QuestionaireButton) findCachedView(R.id.phoneButton)).setStateChangeAction(action);
        ((QuestionaireButton) findCachedView(R.id.smsButton)).setStateChangeAction(action);
        ((QuestionaireButton) findCachedView(R.id.postButton)).setStateChangeAction(action);
        ((QuestionaireButton) findCachedView(R.id.pushButton)).setStateChangeAction(action);
        // This runs after the listener is attached, on every view creation. A disabled view
        // delivers no clicks, so the listener above fires only after something enables the button.
        findCachedView(R.id.completeProfileButton).setEnabled(false);
    }
}
