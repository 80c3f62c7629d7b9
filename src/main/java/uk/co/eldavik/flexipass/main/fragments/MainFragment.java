/*
 * Chooses the child screen shown in mainFragmentContainer based on the stored customer's vehicles.
 * onAttach builds a view model factory from the app component's providers, and the lazy
 * MainViewModel reads that factory, so the view model can only be created after attach.
 * onCreateView creates the view model and binds it. onViewCreated reads the customer store: it
 * shows the passes screen, or it shows the no-vehicles screen and posts a delayed step. The passes
 * screen receives a review item taken either from the navigation arguments or, failing that, once
 * from MainActivity.
 */
package uk.co.eldavik.flexipass.main.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ui.DelayedStep;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;

import factory.ViewModelFactory;

import injection.AppComponent;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import security.DeviceSecurity;

import screens.MainFragmentArgs;

import ui.ViewUtils;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.login.models.Customer;
import uk.co.eldavik.flexipass.main.MainActivity;
import uk.co.eldavik.flexipass.main.fragments.main.MainNoVehiclesFragment;
import uk.co.eldavik.flexipass.main.fragments.main.MainPassesFragment;
import uk.co.eldavik.flexipass.main.models.ProductReviewItem;
import uk.co.eldavik.flexipass.main.models.Vehicle;

import viewmodels.MainViewModel;

import databinding.FragmentMainBinding;

/**
 * This screen is responsible for showing either the no-vehicles screen or the tickets/passes collection.
 * <p>
 * When the customer has no vehicles assigned to them, we display the no-vehicles screen.
 * <p>
 * If the customer has at least one vehicle, then we are able to show the collection of passes instead.
 */
public final class MainFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Rebuilt on each attach; the constructor's factory producer throws while it is unset.
     */
    public ViewModelFactory mainViewModelFactory;
    public FragmentMainBinding binding;
    /**
     * Cleared in onDestroyView; nothing else in this class reads it.
     */
    public LinkedHashMap viewCache;
    public final ViewModelLazy viewModel;
    public final NavArgsLazy navArgs;

    /**
     * Shows the MainPassesFragment fragment to show a collection of tickets.
     */
    public final void showPasses() {
        // A new child is created on every call, so each call replaces the existing child with a
        // fresh one.
        MainPassesFragment startTicketListFragment = new MainPassesFragment();
        Bundle arguments = new Bundle();
        // Reading navArgs throws IllegalStateException if this fragment has no arguments.
        // After a purchase the item comes from MainActivity.reviewItem, which the success screen
        // sets before it selects this tab; it is taken once.
        ProductReviewItem item = ((MainFragmentArgs) this.navArgs.getValue()).productReviewItem;
        if (item == null && requireActivity() instanceof MainActivity) {
            item = ((MainActivity) requireActivity()).getReviewItem();
            ((MainActivity) requireActivity()).setReviewItem(null);
        }
        // The item may still be null here, and then the child receives a null productReviewItem.
        arguments.putParcelable("productReviewItem", item);
        startTicketListFragment.setArguments(arguments);
        // A child of this fragment, in its own view's container.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.mainFragmentContainer, startTicketListFragment);
        // The commit is not run straight away; the change is applied later on the main thread.
        transaction.commit();
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppComponent component = MainApplication.accessor.getAppComponent();
        // Takes the pin store and user manager from the app component's providers and adds a new
        // DeviceSecurity each time.
        this.mainViewModelFactory = new ViewModelFactory(component.pinStoreProvider.get(), new DeviceSecurity(), component.userManagerProvider.get());
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentMainBinding binding = FragmentMainBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        this.binding = binding;
        // Creates the view model while the factory from onAttach is available.
        binding.setViewModel(getViewModel());
        ViewDataBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return currentBinding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // Applies the activity configuration before a child screen is chosen.
        ViewUtils.configureActivity(activity);
        Customer customer = getViewModel().customerStore.getCustomer();
        if (customer != null) {
            List<Vehicle> vehicles = customer.getVehicles();
            // A null customer, a null vehicle list and an empty list all lead to the no-vehicles
            // branch. A list with one vehicle shows the passes screen.
            if (vehicles == null ? false : !vehicles.isEmpty()) {

                this.showPasses();
                return;
            }
        }

        MainNoVehiclesFragment fragment = new MainNoVehiclesFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.mainFragmentContainer, fragment);
        transaction.commit();

        // Only the no-vehicles branch posts this step; it runs on the main thread 500 ms after the
        // child transaction is committed.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedStep(this, 11), 500L);
    }

    public MainFragment() {
        viewCache = new LinkedHashMap<>();
        // Hands mainViewModelFactory to the lazy view model and throws if it is read before
        // onAttach.
        final class FactoryProducer extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                ViewModelFactory factory = MainFragment.this.mainViewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mainViewModelFactory");
                    throw null;
                }
                return factory;
            }

            public FactoryProducer() {
                super(0);
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        MainFragmentProvider ownerProducer = new MainFragmentProvider(this);
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new MainFragmentViewModelStoreProvider(ownerProducer), factoryProducer);
        this.navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(MainFragmentArgs.class), new MainFragmentArgumentsLookup(this));
    }

    /**
     * The first call creates the view model through the factory, so calling it before onAttach
     * throws.
     */
    public final MainViewModel getViewModel() {
        return (MainViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views so they are not reused after the view is destroyed.
        viewCache.clear();
    }
}
