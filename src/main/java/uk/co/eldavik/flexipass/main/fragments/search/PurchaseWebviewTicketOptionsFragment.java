/*
 * Shows the options screen for the web-view purchase path and routes each button to its own view
 * model, which is scoped to this fragment. The screen takes the same argument type as the standard
 * options screen and copies the product and car park from it into the view model before inflating
 * a data-bound layout. Renew, one-time and continue clicks go to onRenewClicked,
 * onShowConfirmExpiry and onContinueClicked, each receiving this fragment. Buttons are found
 * through a per-view cache that onDestroyView clears.
 */
package uk.co.eldavik.flexipass.main.fragments.search;

import androidx.fragment.app.FragmentViewModelLazyKt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

import viewmodels.PurchaseWebviewTicketOptionsViewModel;

import java.util.LinkedHashMap;
import java.util.Objects;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.ProductReviewItem;
import uk.co.eldavik.flexipass.view.DarkButton;

import navargs.PurchaseTicketOptionsFragmentArgs;

import databinding.FragmentPurchaseWebviewTicketOptionsBinding;

final public class PurchaseWebviewTicketOptionsFragment extends Fragment {
    public static final int $stable = 0;
    public FragmentPurchaseWebviewTicketOptionsBinding binding;
    /**
     * Parsed from the arguments bundle on the first getValue and then kept. ArgumentsProvider
     * throws IllegalStateException if the fragment has no bundle.
     */
    public final NavArgsLazy argsLazy = new NavArgsLazy(
        Reflection.getOrCreateKotlinClass(PurchaseTicketOptionsFragmentArgs.class),
        new ArgumentsProvider(this));

    /**
     * Set in the constructor. The first getValue creates the view model in this fragment's
     * ViewModelStore, and later calls and recreated views reuse that instance.
     */
    public final ViewModelLazy viewModel;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaced on every view creation. NullPointerException is thrown if either argument is
        // missing. This runs before inflation so the layout's first read of the view model finds
        // the item.
        getViewModel().reviewItem = new ProductReviewItem(
            Objects.requireNonNull(getArgs().product),
            Objects.requireNonNull(getArgs().carPark));

        // Not attached here. The fragment manager adds the returned root to the container.
        FragmentPurchaseWebviewTicketOptionsBinding inflated = DataBindingUtil.inflate(
            inflater, R.layout.fragment_purchase_webview_ticket_options, container, false);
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
        renewButton.setOnClickListener(v -> getViewModel().onRenewClicked(this));
        final Button oneTimeButton = (Button) findCachedView(R.id.oneTimeButton);
        // The one-time button goes to onShowConfirmExpiry, not straight to a continue step. Each
        // handler gets this fragment as its argument.
        oneTimeButton.setOnClickListener(v -> getViewModel().onShowConfirmExpiry(this));
        final DarkButton continueButton = (DarkButton) findCachedView(R.id.continueButton);
        continueButton.setOnClickListener(v -> getViewModel().onContinueClicked(this));
    }

    /**
     * Builds the lazy with producers that all resolve to this fragment. The view model itself is
     * created only on the first getViewModel call.
     */
    public PurchaseWebviewTicketOptionsFragment() {
        final FragmentProvider ownerProducer = new FragmentProvider(this);
        final ViewModelStoreProvider storeProducer = new ViewModelStoreProvider(ownerProducer);
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(
            this,
            Reflection.getOrCreateKotlinClass(PurchaseWebviewTicketOptionsViewModel.class),
            storeProducer,
            new ViewModelFactoryProvider(ownerProducer, this)
        );
    }

    /**
     * Returns this fragment as owner, so the store and factory producers scope the view model to
     * it and not to the activity.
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
        LinkedHashMap cachedViews = this.cachedViews;
        Integer key = resId;
        // A hit returns the stored view. On a miss the hierarchy is searched only if getView is
        // non-null.
        View cachedView = (View) cachedViews.get(key);
        if (cachedView == null) {
            View view = getView();

            if (view != null) {
                View viewOrNull = view.findViewById(resId);
                if (viewOrNull != null) {
                    cachedViews.put(key, viewOrNull);
                    return viewOrNull;
                }
            }

            // Returned both before the view exists and when the id is absent. Nothing is cached,
            // so the next call retries the lookup.
            return null;
        }
        return cachedView;
    }


    public final PurchaseTicketOptionsFragmentArgs getArgs() {
        return (PurchaseTicketOptionsFragmentArgs) this.argsLazy.getValue();
    }

    public final PurchaseWebviewTicketOptionsViewModel getViewModel() {
        return (PurchaseWebviewTicketOptionsViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the views of the destroyed hierarchy so that after onCreateView runs again,
        // lookups find the new views.
        cachedViews.clear();
    }

    /**
     * Resource id to found view. Filled lazily by findCachedView and emptied in onDestroyView.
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
            // Raised the first time getArgs runs on a fragment that has no arguments bundle.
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
            // The fragment supplied by FragmentProvider acts as the store owner here.
            ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerProducer.invoke();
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
            // Prefers the owner's default factory. It falls back to the fragment's own when the
            // owner lacks the interface or yields null.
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
