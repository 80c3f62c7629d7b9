/*
 * Shows the account-deletion form: a delete button, a vertical list of reasons, and a scroll view
 * that starts invisible under a loading overlay. onAttach builds the view-model factory from the
 * app component's API client and account repository. The viewModel lazy, made in the constructor,
 * reads that factory only when getViewModel is first called, so the model can't be requested
 * before onAttach. onViewCreated wires the views and starts the model's load in the view model's
 * own coroutine scope. It then launches state, reasons and events collectors on the view
 * lifecycle's scope, which run only while that lifecycle is at least started.
 */
package uk.co.eldavik.flexipass.main.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import extensions.LoadingOverlayKt;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import injection.AppComponent;

import factory.AccountDeletionFormViewModelFactory;

import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import ui.AccountDeletionFormEventsCollector;
import ui.AccountDeletionFormReasonsCollector;
import ui.AccountDeletionFormStateCollector;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;

import viewmodel.AccountDeletionFormLoad;
import viewmodel.AccountDeletionFormViewModel;

import androidx.fragment.app.FragmentViewModelLazyKt;

import androidx.lifecycle.ViewModelKt;

import listeners.ActionClickListener;

public final class AccountDeletionFormFragment extends Fragment {

    /**
     * Holds no model until its first getValue. The model then comes from the store supplied
     * through the owner-fragment producer, built with the factory that the factory producer
     * returns.
     */
    public final ViewModelLazy viewModel;

    /**
     * Null until onAttach runs. Asking for the view model before then makes the factory producer
     * throw an uninitialized-property exception.
     */
    public AccountDeletionFormViewModelFactory viewModelFactory;

    public static final int DEFAULT_VALUE = 0;

    public LinkedHashMap viewCache;

    // Looks the view up in the fragment's view once and caches it by id.
    public final View findCachedView(int id) {
        // Ids are boxed to Integer keys, so get and put use the same key type.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A new factory is built on every attach, but the lazy consults it only the first time the
        // model is resolved, so later factories go unused once the model exists.
        AppComponent appComponent = MainApplication.accessor.getAppComponent();
        this.viewModelFactory = new AccountDeletionFormViewModelFactory(appComponent.apiClientProvider.get(),
                appComponent.accountRepositoryProvider.get());
        super.onAttach(context);
    }

    public AccountDeletionFormFragment() {
        super();
        this.viewCache = new LinkedHashMap();
        final class ViewModelFactoryProducer extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                AccountDeletionFormViewModelFactory factory = AccountDeletionFormFragment.this.viewModelFactory;
                if (factory != null) {
                    return factory;
                }
                // This call always throws. The throw null only meets Java's rule that every path
                // must return or throw.
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }

            public ViewModelFactoryProducer() {
                super(0);
            }
        }
        ViewModelFactoryProducer factoryProducer = new ViewModelFactoryProducer();
        AccountDeletionFormFragmentOwnerFragmentProducer ownerFragmentProducer = new AccountDeletionFormFragmentOwnerFragmentProducer(this);
        // Nothing is created here. The lazy just stores the model class, the store producer
        // wrapped around an owner-fragment producer for this fragment, and the factory producer.
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(AccountDeletionFormViewModel.class),
                new AccountDeletionFormFragmentViewModelStoreProducer(ownerFragmentProducer), factoryProducer);
    }

    public final AccountDeletionFormViewModel getViewModel() {
        // The first call resolves and caches the model, and later calls return the same instance.
        return (AccountDeletionFormViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_account_deletion_form, viewGroup, false);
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
        findCachedView(R.id.deleteButton)
                .setOnClickListener(new ActionClickListener(this, 22));
        // LinearLayoutManager defaults to vertical orientation. The recycler needs a layout
        // manager before it can lay out any reason rows.
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        ((RecyclerView) findCachedView(R.id.reasonsRecyclerView)).setLayoutManager(linearLayoutManager);
        // Collectors on the view lifecycle scope are cancelled when the view is destroyed, and
        // each new view launches a fresh set.
        LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new AccountDeletionFormStateCollector(this));
        // The scroll view is made invisible, not gone, so the form keeps its layout space but stays
        // unseen while loading is shown.
        LoadingOverlayKt.attachLoadingOverlay(this);
        findCachedView(R.id.scrollView).setVisibility(View.INVISIBLE);
        // The load runs in viewModelScope rather than the view's scope. It therefore outlives the
        // view and is cancelled only when the model is cleared. Each onViewCreated starts another
        // load.
        AccountDeletionFormViewModel viewModel = getViewModel();
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AccountDeletionFormLoad(viewModel));
        // Reasons and events are collected only after the load has been launched, matching the
        // state collector's start-when-started behavior.
        LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new AccountDeletionFormReasonsCollector(this));
        LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new AccountDeletionFormEventsCollector(this));
    }

}
