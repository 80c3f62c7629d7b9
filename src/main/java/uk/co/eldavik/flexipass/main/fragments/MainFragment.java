package uk.co.eldavik.flexipass.main.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.g_2;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.k0_2;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;

import bindings.FragmentMainBinding;

import callbacks.Producer;

import checks.NullChecks;

import di.AppComponent;

import factories.ViewModelFactory;

import java.util.LinkedHashMap;
import java.util.List;

import lazies.ViewModelLazies;

import runtime.ArityLambda;
import runtime.ClassReferences;

import screens.MainFragmentArgs;
import screens.MainFragmentState;

import ui.ViewUtils;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.login.models.Customer;
import uk.co.eldavik.flexipass.main.fragments.main.MainNoVehiclesFragment;
import uk.co.eldavik.flexipass.main.fragments.main.MainPassesFragment;
import uk.co.eldavik.flexipass.main.models.Vehicle;

import viewmodels.MainViewModel;

/**
 * This screen is responsible for showing either the no-vehicles screen or the tickets/passes collection.
 * <p>
 * When the customer has no vehicles assigned to them, we display the no-vehicles screen.
 * <p>
 * If the customer has at least one vehicle, then we are able to show the collection of passes instead.
 */
public final class MainFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    public ViewModelFactory mainViewModelFactory;
    public FragmentMainBinding binding;
    public MainFragmentState cachedState;
    public LinkedHashMap viewCache;
    public final ViewModelLazy viewModel;
    public final NavArgsLazy navArgs;

    /**
     * Shows the MainPassesFragment fragment to show a collection of tickets.
     */
    public final void showPasses() {
        // The passes screen receives this fragment's productReviewItem argument under the same
        // key.
        MainPassesFragment startTicketListFragment = new MainPassesFragment();
        Bundle arguments = new Bundle();
        // Reading navArgs throws IllegalStateException if this fragment has no arguments.
        arguments.putParcelable("productReviewItem", ((MainFragmentArgs) this.navArgs.getValue()).productReviewItem);
        startTicketListFragment.setArguments(arguments);
        // The transaction uses the activity's fragment manager, so mainFragmentContainer must be
        // found in the activity's view hierarchy. The added fragment is not a child of this one.
        FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
        k0_2 backStackRecord = new androidx.fragment.app.b_2(supportFragmentManager);
        backStackRecord.g(R.id.mainFragmentContainer, startTicketListFragment);
        backStackRecord.d();
    }

    @Override
    public final void onAttach(Context context) {
        NullChecks.checkParameter(context, "context");
        AppComponent component = (AppComponent) MainApplication.accessor.component();
        // Built before super.onAttach. The factory producer throws if this is still null when the
        // view model is first read.
        this.mainViewModelFactory = new ViewModelFactory(component.customerStoreProvider.get(), component.mainServiceProvider.get(), 1);
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NullChecks.checkParameter(inflater, "inflater");
        // Static reads kept for their class initialisation.
        int bindingFlag = FragmentMainBinding.BINDING_FLAG;
        DataBinderMapperImpl mapper = androidx.databinding.f.a;
        FragmentMainBinding binding = (FragmentMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_main, container, false, null);
        NullChecks.checkExpression(binding, "inflate(inflater, container, false)");
        this.binding = binding;
        // Forces the view model to be created while the factory from onAttach is available.
        getViewModel();
        binding.r();
        ViewDataBinding currentBinding = this.binding;
        if (currentBinding == null) {
            NullChecks.throwUninitialized("binding");
            throw null;
        }
        return currentBinding.e;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        NullChecks.checkParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity activity = requireActivity();
        NullChecks.checkExpression(activity, "requireActivity()");
        ViewUtils.configureActivity(activity);
        // A missing customer, a null vehicle list or an empty one all lead to the no-vehicles
        // screen.
        Customer customer = getViewModel().customerStore.customer;
        if (customer != null) {
            List<Vehicle> vehicles = customer.getVehicles();
            // A null list is treated the same as an empty one.
            if (vehicles == null ? false : !vehicles.isEmpty()) {

                this.showPasses();
                return;
            }
        }

        MainNoVehiclesFragment fragment = new MainNoVehiclesFragment();
        FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
        androidx.fragment.app.b_2 backStackRecord = new androidx.fragment.app.b_2(supportFragmentManager);
        backStackRecord.f(R.id.mainFragmentContainer, fragment, null, 1);
        backStackRecord.d();

        // Runs 500 ms later on the main thread, only on the no-vehicles path.
        new Handler(Looper.getMainLooper()).postDelayed(new g_2(this, 11), 500L);
    }

    public MainFragment() {
        viewCache = new LinkedHashMap<>();
        final class FactoryProducer extends ArityLambda implements Producer {
            @Override
            public final Object invoke() {
                ViewModelFactory factory = MainFragment.this.mainViewModelFactory;
                if (factory == null) {
                    NullChecks.throwUninitialized("mainViewModelFactory");
                    throw null;
                }
                return factory;
            }

            public FactoryProducer() {
                super(0);
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        MainFragment$FragmentProvider ownerProducer = new MainFragment$FragmentProvider(this);
        // The view model lives in this fragment's own ViewModelStore and is built lazily with the
        // injected factory.
        this.viewModel = (ViewModelLazy) ViewModelLazies.createViewModelLazy(this, ClassReferences.of(MainViewModel.class), new MainFragment$ViewModelStoreProvider(ownerProducer), factoryProducer);
        this.navArgs = new NavArgsLazy<>(ClassReferences.of(MainFragmentArgs.class), new MainFragment$ArgumentsLookup(this));
    }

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
        // Drops cached views so a recreated view hierarchy is never served views from the old one.
        viewCache.clear();
    }
}
