/*
 * Shows the ticket purchase options for a product at a car park and passes each button press to a
 * view model scoped to this fragment. Navigation arguments are read lazily from the arguments
 * bundle. onCreateView copies the product and car park from them into the view model, then
 * inflates a data-bound layout that takes the view model as its variable. onViewCreated finds the
 * three buttons through a per-view cache, which onDestroyView empties, and wires each click to a
 * view model method that receives this fragment.
 */
package uk.co.eldavik.flexipass.main.fragments.search;

import androidx.fragment.app.FragmentViewModelLazyKt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.NavArgsLazy;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import viewmodels.PurchaseTicketOptionsViewModel;

import java.util.LinkedHashMap;
import java.util.Objects;

import config.FeatureFlags;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.ProductReviewItem;
import uk.co.eldavik.flexipass.view.DarkButton;

import navargs.PurchaseTicketOptionsFragmentArgs;

import databinding.FragmentPurchaseTicketOptionsBinding;

public final class PurchaseTicketOptionsFragment extends Fragment {
    public static final int $stable = 0;
    public FragmentPurchaseTicketOptionsBinding binding;
    /**
     * The arguments bundle is read only on the first getValue and the parsed result is kept.
     * getArgs therefore needs the fragment to have arguments by then, and ArgumentsProvider throws
     * if it has none.
     */
    public final NavArgsLazy argsLazy = new NavArgsLazy(
        Reflection.getOrCreateKotlinClass(PurchaseTicketOptionsFragmentArgs.class),
        new ArgumentsProvider(this));

    /**
     * Set in the constructor. The view model is created on the first getValue and stored in this
     * fragment's ViewModelStore, so it outlives view recreation and every getViewModel call
     * returns the same instance.
     */
    public final ViewModelLazy viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation and replaces reviewItem with a new item built from the
        // current arguments. requireNonNull throws NullPointerException if product or carPark is
        // absent. It runs before inflation so the binding sees the item when it first reads the
        // view model.
        getViewModel().reviewItem = new ProductReviewItem(
            Objects.requireNonNull(getArgs().product),
            Objects.requireNonNull(getArgs().carPark));

        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        FragmentPurchaseTicketOptionsBinding inflated = DataBindingUtil.inflate(
            inflater, R.layout.fragment_purchase_ticket_options, container, false);
        binding = inflated;

        inflated.setViewModel(getViewModel());
        // Lets the binding observe lifecycle-aware values in the view model and stop updating once
        // this view is gone.
        binding.setLifecycleOwner(getViewLifecycleOwner());

        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Button renewButton = (Button) findCachedView(R.id.renewButton);
        // Each handler passes this fragment to the view model. Because the handlers are attached
        // to views, clicks can only arrive while the view exists.
        renewButton.setOnClickListener(v -> getViewModel().onRenewClicked(this));
        final Button oneTimeButton = (Button) findCachedView(R.id.oneTimeButton);
        oneTimeButton.setOnClickListener(v -> getViewModel().onOneTimeClicked(this));
        final DarkButton continueButton = (DarkButton) findCachedView(R.id.continueButton);
        continueButton.setOnClickListener(v -> getViewModel().onRequestStartTime(this));

        // When the flag check returns false, the label is overwritten with the book_up_to_3_days
        // string. Otherwise the text from the layout stays.
        if (!FeatureFlags.isEnabled()) {
            TextView bookUpToTextView = (TextView) findCachedView(R.id.bookUpToTextView);
            bookUpToTextView.setText(getString(R.string.book_up_to_3_days));
        }
    }

    /**
     * Wires the view-model lazy with this fragment as its owner. The store producer asks the owner
     * for its ViewModelStore, and the factory producer asks it for a default factory. Nothing is
     * built until getViewModel is first called.
     */
    public PurchaseTicketOptionsFragment() {
        final FragmentProvider ownerProducer = new FragmentProvider(this);
        final ViewModelStoreProvider storeProducer = new ViewModelStoreProvider(ownerProducer);
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(PurchaseTicketOptionsViewModel.class),
            storeProducer,
            new ViewModelFactoryProvider(ownerProducer, this)
        );
    }

    /**
     * Supplies this fragment as the owner to both the store and factory producers, so the view
     * model is scoped to this fragment and not to its activity.
     */
    private static final class FragmentProvider extends Lambda implements Function0 {
        private final Fragment fragment;

        FragmentProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public final Fragment invoke() {
            return this.fragment;
        }
    }

    // Looks a view up by id once and keeps it until the view is destroyed
    public final View findCachedView(int resId) {
        // Keys are boxed resource ids. A hit returns the stored view without searching the
        // hierarchy again.
        LinkedHashMap cachedViews = this.cachedViews;
        Integer key = resId;
        View cachedView = (View) cachedViews.get(key);
        // A miss returns null both before the view exists and when the id is not in it. Nothing is
        // cached in either case, so a later call searches again.
        if (cachedView == null) {
            View view = getView();

            if (view != null) {
                View viewOrNull = view.findViewById(resId);
                if (viewOrNull != null) {
                    cachedViews.put(key, viewOrNull);
                    return viewOrNull;
                }
            }

            return null;
        }
        return cachedView;
    }


    public final PurchaseTicketOptionsFragmentArgs getArgs() {
        return (PurchaseTicketOptionsFragmentArgs) this.argsLazy.getValue();
    }

    public final PurchaseTicketOptionsViewModel getViewModel() {
        return (PurchaseTicketOptionsViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Emptied after the hierarchy is torn down. A fragment kept on the back stack gets a new
        // view from onCreateView, and without this its cache would return views from the old
        // hierarchy.
        cachedViews.clear();
    }

    /**
     * Maps a resource id to the view found for it. findCachedView fills it and onDestroyView
     * empties it.
     */
    public LinkedHashMap cachedViews = new LinkedHashMap();

    private static final class ArgumentsProvider extends Lambda implements Function0 {
        private final Fragment fragment;

        ArgumentsProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Bundle invoke() {
            Bundle bundle = this.fragment.getArguments();
            if (bundle != null)
                return bundle;
            // A fragment created without a bundle fails here with IllegalStateException on its
            // first getArgs, instead of failing later on a missing field.
            throw new IllegalStateException("Fragment " + this.fragment + " has null arguments");
        }
    }


    private static final class ViewModelStoreProvider extends Lambda implements Function0 {
        private final Function0 ownerProducer;

        ViewModelStoreProvider(Function0 ownerProducer) {
            super(0);
            this.ownerProducer = ownerProducer;
        }

        @Override
        public final ViewModelStore invoke() {
            ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerProducer.invoke();
            // The owner comes from FragmentProvider, so this is the fragment's own store.
            return owner.getViewModelStore();
        }
    }

    private static final class ViewModelFactoryProvider extends Lambda implements Function0 {
        private final Function0 ownerProducer;
        private final Fragment fragment;

        ViewModelFactoryProvider(Function0 ownerProducer, Fragment fragment) {
            super(0);
            this.ownerProducer = ownerProducer;
            this.fragment = fragment;
        }

        @Override
        public final ViewModelProvider.Factory invoke() {
            // Uses the owner's default factory when it offers one. It falls back to the fragment's
            // default factory if the owner does not implement HasDefaultViewModelProviderFactory
            // or returns null.
            Object owner = this.ownerProducer.invoke();

            HasDefaultViewModelProviderFactory factoryOwner;
            factoryOwner = owner instanceof HasDefaultViewModelProviderFactory
                ? (HasDefaultViewModelProviderFactory) owner : null;
            ViewModelProvider.Factory factory = factoryOwner != null
                ? factoryOwner.getDefaultViewModelProviderFactory() : null;
            if (factory == null)
                factory = this.fragment.getDefaultViewModelProviderFactory();
            return factory;
        }
    }
}
