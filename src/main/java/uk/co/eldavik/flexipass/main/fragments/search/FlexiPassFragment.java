/*
 * Shows the products of one car park in a list and wires a continue button under it. onAttach
 * fetches the view model factory, which the lazy view model in the constructor reads on first
 * access, so the view model must not be touched before attach. onCreateView inflates the layout
 * and forces the view model into existence. onViewCreated sets up the list, observes the products,
 * attaches the loading overlay and starts a coroutine that loads the products for the car park
 * passed in the navigation arguments. onDestroy pops the no-passes popup if it is still on the
 * modal navigation stack.
 */
package uk.co.eldavik.flexipass.main.fragments.search;


import androidx.fragment.app.FragmentViewModelLazyKt;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import observers.LiveDataObserver;

import listeners.ContinueClickListener;
import listeners.ContinueFallbackClickListener;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import extensions.LoadingOverlayKt;

import factories.SearchViewModelFactory;

import viewmodels.FlexiPassViewModel;
import viewmodels.LoadCarParkProducts;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

import adapters.ProductAdapter;

import config.FeatureFlags;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.CarPark;
import uk.co.eldavik.flexipass.main.models.Product;

import purchase.FlexiPassArgs;
import purchase.ProductClickListener;

import databinding.FragmentFlexiPassBinding;


public final class FlexiPassFragment extends Fragment {

    public static final int DEFAULT_VALUE;
    public FragmentFlexiPassBinding binding;
    public SearchViewModelFactory searchViewModelFactory;
    public uk.co.eldavik.flexipass.main.models.Product selectedProduct;
    public ProductAdapter adapter;
    public List<Product> products;
    public LinearLayoutManager layoutManager;
    /**
     * Lazily created on the first getViewModel call. It is stored in this fragment's own
     * ViewModelStore, so it is kept across view recreation and cleared with the fragment.
     */
    public final ViewModelLazy viewModel;
    /**
     * Parsed from the fragment's arguments bundle on first getArgs; throws IllegalStateException
     * if the fragment has no arguments.
     */
    public final NavArgsLazy args;
    /**
     * Maps view ids to views found under getView(); filled by findCachedView and emptied in
     * onDestroyView.
     */
    public LinkedHashMap viewCache;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Must run before the first getViewModel call, because the factory provider throws if this
        // field is still null; onAttach comes before onCreateView in the fragment lifecycle.
        searchViewModelFactory = MainApplication.accessor.getAppComponent().searchViewModelFactory();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentFlexiPassBinding fragmentBinding = FragmentFlexiPassBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(fragmentBinding, "inflate(inflater, container, false)");
        binding = fragmentBinding;
        // The result is discarded; the call only makes the lazy view model create its instance
        // now.
        getViewModel();
        // Applies pending binding updates immediately instead of waiting for the next frame.
        fragmentBinding.executePendingBindings();
        ViewDataBinding binding1 = binding;
        // binding was assigned a checked non-null value a few lines up, so this branch cannot be
        // taken here.
        if (binding1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View root = binding1.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        return root;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Close the no-passes popup if it is still shown in the modal container
        FragmentActivity activity = getActivity();
        NavDestination destination;
        Integer destinationId;
        // The modal host is already gone while the activity is destroyed: then nothing is popped.
        Fragment modalHost = activity != null ? activity.getSupportFragmentManager().findFragmentById(R.id.modalFragmentContainer) : null;
        if (modalHost instanceof NavHostFragment
                && (destination = ((NavHostFragment) modalHost).getNavController().getCurrentDestination()) != null) {
            destinationId = destination.getId();
        } else {
            destinationId = null;
        }
        // Pops only when the popup is the current destination, so other screens in the modal host
        // are left alone.
        if (destinationId != null && destinationId.intValue() == R.id.noPassesPopupFragment) {
            ((NavHostFragment) modalHost).getNavController().popBackStack();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // A new layout manager is built each time the view is created, because a layout manager
        // can be attached to only one RecyclerView.
        layoutManager = new LinearLayoutManager(getContext());
        // getView() is already set by the time onViewCreated runs, so the lookup can find the
        // list.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.productsRecyclerView);
        LinearLayoutManager layoutManager1 = layoutManager;
        if (layoutManager1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("linearLayoutManager");
            throw null;
        }
        recyclerView.setLayoutManager(layoutManager1);
        RecyclerView.ItemAnimator itemAnimator = ((RecyclerView) findCachedView(R.id.productsRecyclerView))
                .getItemAnimator();
        SimpleItemAnimator simpleItemAnimator;
        // Only SimpleItemAnimator can turn change animations off. With them off, an item change
        // redraws in place instead of cross-fading.
        if (itemAnimator instanceof SimpleItemAnimator) {
            simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
        } else {
            simpleItemAnimator = null;
        }
        if (simpleItemAnimator != null) {
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        RecyclerView.ItemAnimator itemAnimator1 = ((RecyclerView) findCachedView(R.id.productsRecyclerView))
                .getItemAnimator();
        if (itemAnimator1 != null) {
            // A zero change duration also covers animators that are not a SimpleItemAnimator.
            itemAnimator1.setChangeDuration(0L);
        }
        (this.adapter = new ProductAdapter(new ProductClickListener(this))).setHasStableIds(true);
        RecyclerView adapterRecyclerView = (RecyclerView) findCachedView(R.id.productsRecyclerView);
        ProductAdapter adapter1 = this.adapter;
        if (adapter1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapterRecyclerView.setAdapter(adapter1);
        // Tied to the view lifecycle, so the observer is removed in onDestroyView and a recreated
        // view does not get a second one.
        getViewModel().products.observe(getViewLifecycleOwner(), new LiveDataObserver(this, 13));
        // Both branches start with the button disabled; they differ only in the click listener
        // they attach.
        if (FeatureFlags.isEnabled()) {
            findCachedView(R.id.continueButton).setEnabled(false);
            findCachedView(R.id.continueButton)
                    .setOnClickListener(new ContinueClickListener(this, 21));
        } else {
            findCachedView(R.id.continueButton).setEnabled(false);
            findCachedView(R.id.continueButton)
                    .setOnClickListener(new ContinueFallbackClickListener(this, 20));
        }
        LoadingOverlayKt.attachLoadingOverlay(this);
        FlexiPassViewModel viewModel = getViewModel();
        CarPark carPark = getArgs().carPark;
        // carPark must not be null: checkNotNullParameter throws NullPointerException before the
        // load starts.
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(carPark, "carPark");
        // Runs in viewModelScope, so the load is cancelled when the view model is cleared, not
        // when the view is destroyed. A new load starts each time the view is created.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new LoadCarParkProducts(viewModel, carPark));
    }

    /**
     * Builds only the lazy holders; the factory, view model store and arguments are resolved on
     * first access, not here.
     */
    public FlexiPassFragment() {
        super();
        viewCache = new LinkedHashMap<>();
        final class SearchViewModelFactoryProvider extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                SearchViewModelFactory factory = FlexiPassFragment.this.searchViewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("searchViewModelFactory");
                    throw null;
                }
                return factory;
            }

            public SearchViewModelFactoryProvider() {
                super(0);
            }
        }
        SearchViewModelFactoryProvider factoryProvider = new SearchViewModelFactoryProvider();
        FragmentProvider fragmentProvider = new FragmentProvider(this);
        // The store comes from FragmentProvider, which returns this fragment, so the view model is
        // scoped to this fragment and not to its activity.
        viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FlexiPassViewModel.class), new ViewModelStoreProvider(fragmentProvider), factoryProvider);
        args = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(FlexiPassArgs.class), new ArgumentsProvider(this));
    }

    /**
     * Returns the cached view if there is one. Otherwise it looks the id up under getView() and
     * caches any hit. Returns null when the view is not yet created or the id is not found, and a
     * miss is not cached, so the next call searches again.
     */
    public final View findCachedView(int id) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public final FlexiPassArgs getArgs() {
        return (FlexiPassArgs) args.getValue();
    }

    public final FlexiPassViewModel getViewModel() {
        return (FlexiPassViewModel) viewModel.getValue();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy, so they are dropped and looked up
        // again under the next view.
        viewCache.clear();
    }

    /**
     * Supplies the arguments bundle to NavArgsLazy and throws when the fragment has no arguments.
     */
    public static final class ArgumentsProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        @Override
        public final Object invoke() {
            android.os.Bundle arguments = fragment.getArguments();
            if (arguments == null) {
                throw new IllegalStateException("Fragment " + fragment + " has null arguments");
            }
            return arguments;
        }

        public ArgumentsProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }
    }

    /**
     * Returns the fragment it holds; ViewModelStoreProvider uses it as the store owner.
     */
    public static final class FragmentProvider extends Lambda implements Function0 {
        public final Fragment fragment;

        public FragmentProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Object invoke() {
            return fragment;
        }
    }

    /**
     * Resolves the ViewModelStore from whatever owner the wrapped producer returns, at the time
     * the view model is first requested.
     */
    public static final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final Function0 ownerProducer;

        public ViewModelStoreProvider(Function0 ownerProducer) {
            super(0);
            this.ownerProducer = ownerProducer;
        }

        @Override
        public final Object invoke() {
            androidx.lifecycle.ViewModelStore viewModelStore = ((androidx.lifecycle.ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
            return viewModelStore;
        }
    }
}
