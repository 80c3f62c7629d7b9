/*
 * Shows the expired passes list for a parent fragment, using the same PassesViewModel type as the
 * active list. The model comes from the parent fragment's ViewModelStore, so siblings that request
 * PassesViewModel from that parent get one shared instance. The model is resolved lazily on first
 * use in onCreateView, which binds it to the layout. onViewCreated then hides the empty container
 * and attaches an observer to expiredPasses that is tied to the view lifecycle. findCachedView
 * keeps view lookups until onDestroyView clears them.
 */
package uk.co.eldavik.flexipass.main.fragments.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import observers.ExpiredAndUpcomingPassesObserver;

import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;

import androidx.fragment.app.FragmentViewModelLazyKt;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;

import viewmodels.PassesViewModel;

import databinding.FragmentMainExpiredFragmentBinding;

public final class MainExpiredFragment extends Fragment {

    /**
     * Filled on the first getValue. Its producers need the parent fragment, so the lookup can only
     * succeed once this fragment is attached under one.
     */
    public final ViewModelLazy viewModel;

    public FragmentMainExpiredFragmentBinding binding;

    public static final int DEFAULT_INDEX = 0;

    public LinkedHashMap viewCache = new LinkedHashMap();

    public MainExpiredFragment() {
        ParentFragmentProvider parentFragmentProvider = new ParentFragmentProvider();
        viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PassesViewModel.class), new ViewModelStoreProvider(parentFragmentProvider), new ViewModelFactoryProvider(parentFragmentProvider, this));
    }

    public final class ViewModelFactoryProvider extends Lambda implements Function0 {
        public final Fragment fragment;
        public final Function0 ownerProducer;

        public ViewModelFactoryProvider(Function0 ownerProducer, Fragment fragment) {
            super(0);
            this.ownerProducer = ownerProducer;
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            // The owner is the parent fragment. Its default factory is preferred, and this
            // fragment's factory is used only if the owner gives none.
            Object owner = this.ownerProducer.invoke();
            HasDefaultViewModelProviderFactory provider;
            if (owner instanceof HasDefaultViewModelProviderFactory) {
                provider = (HasDefaultViewModelProviderFactory) owner;
            } else {
                provider = null;
            }
            ViewModelProvider.Factory defaultViewModelProviderFactory = null;
            if (provider != null) {
                defaultViewModelProviderFactory = provider.getDefaultViewModelProviderFactory();
            }
            if (defaultViewModelProviderFactory == null) {
                defaultViewModelProviderFactory = this.fragment.getDefaultViewModelProviderFactory();
            }
            return defaultViewModelProviderFactory;
        }
    }

    public final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final Function0 ownerProducer;

        public ViewModelStoreProvider(Function0 ownerProducer) {
            super(0);
            this.ownerProducer = ownerProducer;
        }

        @Override
        public Object invoke() {
            ViewModelStoreOwner owner = (ViewModelStoreOwner) this.ownerProducer.invoke();
            return owner.getViewModelStore();
        }
    }

    private class ParentFragmentProvider extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            // Called lazily by both producers. It throws IllegalStateException if there is no
            // parent fragment at that moment.
            return MainExpiredFragment.this.requireParentFragment();
        }

        public ParentFragmentProvider() {
            super(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentMainExpiredFragmentBinding inflated = FragmentMainExpiredFragmentBinding.inflate(inflater, container, false);
        this.binding = inflated;
        // First read of the lazy: it fetches or creates the shared model in the parent's store and
        // hands it to the binding.
        inflated.setViewModel((PassesViewModel) this.viewModel.getValue());
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain emptyContainer: findCachedView returns null otherwise and this
        // call throws. The container is hidden before the observer is attached below.
        findCachedView(R.id.emptyContainer).setVisibility(View.GONE);
        ((PassesViewModel) this.viewModel.getValue()).expiredPasses.observe(getViewLifecycleOwner(), new ExpiredAndUpcomingPassesObserver(this, 10));
    }

    @Override
    public void onAttach(Context context) {
        MainApplication.accessor.getAppComponent();
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops views from the destroyed hierarchy so that lookups after the view is recreated
        // find the new views.
        this.viewCache.clear();
    }

    /**
     * Checks the map first, then getView().findViewById, and stores a hit under the boxed id. If
     * there is no root or no match, it returns null without caching, so a later call tries again.
     */
    public View findCachedView(int viewId) {
        View found;
        LinkedHashMap map = this.viewCache;
        View view = (View) map.get(Integer.valueOf(viewId));
        if (view == null) {
            View root = getView();
            if (root == null || (found = root.findViewById(viewId)) == null) {
                return null;
            }
            map.put(Integer.valueOf(viewId), found);
            return found;
        }
        return view;
    }
}
