/*
 * Binds an inflated data-binding layout to an AppUpdateViewModel, which is created lazily from
 * this fragment's own view model store through an AppUpdateViewModelFactory. onAttach builds the
 * factory from the application component's API client and app config before calling super, and
 * onCreateView is the first reader of the view model, so under the normal lifecycle order the
 * factory is ready. onViewCreated sets click listeners on the open-code and upgrade buttons, and
 * onDestroyView empties the view cache.
 */
package uk.co.eldavik.flexipass.main.fragments.killswitch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;

import appupdate.AppUpdateViewModel;

import factories.AppUpdateViewModelFactory;

import injection.AppComponent;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import uk.co.eldavik.flexipass.MainApplication;

import databinding.FragmentAppUpdateRequiredBinding;

import listeners.ActionClickListener;
import listeners.ViewClickListener;

public final class AppUpdateRequiredFragment extends Fragment {

    /**
     * Views found under the root, keyed by id; cleared when the view is destroyed.
     */
    public LinkedHashMap viewCache;

    public final ViewModelLazy viewModel;

    /**
     * Returns the cached view, or else searches the root view and caches a hit. Returns null when
     * there is no root view or no match.
     */
    public final View findCachedView(int viewId) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            if (view == null) {
                return null;
            }

            cache.put(viewId, view);
        }

        return view;
    }

    public static final int DEFAULT_INDEX = 0;

    public FragmentAppUpdateRequiredBinding binding;

    public AppUpdateViewModelFactory viewModelFactory;

    public AppUpdateRequiredFragment() {
        super();
        viewCache = new LinkedHashMap();

        AppUpdateRequiredFragment.ViewModelFactoryProvider factoryProducer = new AppUpdateRequiredFragment.ViewModelFactoryProvider();
        FragmentOwnerProvider ownerProducer = new FragmentOwnerProvider(this);

        // The store producer yields this fragment's ViewModelStore, so the view model is scoped to
        // this fragment. factoryProducer defers reading viewModelFactory until first access.
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AppUpdateViewModel.class),
                new ViewModelStoreProvider(ownerProducer), factoryProducer);
    }

    @java.lang.Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppComponent component = MainApplication.accessor.getAppComponent();
        // Built before super.onAttach so the factory is ready when onCreateView first reads the
        // lazy view model.
        viewModelFactory = new AppUpdateViewModelFactory(component.apiClientProvider.get(),
                component.appConfigProvider.get());
        super.onAttach(context);
    }

    @java.lang.Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @java.lang.Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentAppUpdateRequiredBinding inflated = FragmentAppUpdateRequiredBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, container, false)");
        binding = inflated;
        // The first getValue here creates the view model through the factory.
        binding.setViewModel((AppUpdateViewModel) viewModel.getValue());
        ViewDataBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return currentBinding.getRoot();
    }

    @java.lang.Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Runs after the view is created, so both button ids resolve under the inflated root.
        findCachedView(uk.co.eldavik.flexipass.R.id.openCodeButton).setOnClickListener(new ViewClickListener(this, 11));
        findCachedView(uk.co.eldavik.flexipass.R.id.upgradeButton).setOnClickListener(new ActionClickListener(this, 16));
    }

    @java.lang.Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    /**
     * Invoked by the view model lazy on first access. Throws UninitializedPropertyAccessException
     * if onAttach has not yet set viewModelFactory.
     */
    private final class ViewModelFactoryProvider extends Lambda implements Function0 {

        private ViewModelFactoryProvider() {
            super(0);
        }

        @java.lang.Override
        public java.lang.Object invoke() {
            AppUpdateViewModelFactory factory = AppUpdateRequiredFragment.this.viewModelFactory;
            if (factory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
            return factory;
        }
    }
}
