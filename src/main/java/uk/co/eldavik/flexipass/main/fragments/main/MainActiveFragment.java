/*
 * Shows the active passes list inside a parent fragment, reading them from a PassesViewModel held
 * in the parent fragment's ViewModelStore rather than this fragment's own. The model is resolved
 * lazily: the first viewModel.getValue in onCreateView looks up the parent, so by then the
 * fragment must be nested under another fragment. onCreateView binds the model to the layout.
 * onViewCreated turns off item change animations, hides the empty container and subscribes an
 * observer to activePasses. Views are looked up through findCachedView, whose cache onDestroyView
 * empties.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import observers.ActivePassesObserver;

import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;

import androidx.fragment.app.FragmentViewModelLazyKt;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;

import viewmodels.PassesViewModel;

import databinding.FragmentMainActiveBinding;

public final class MainActiveFragment extends Fragment {

    /**
     * The store and factory producers run only on the first getValue, not in the constructor.
     * Running requireParentFragment in the constructor would throw, because the fragment is not
     * attached yet.
     */
    public final ViewModelLazy viewModel;

    public FragmentMainActiveBinding binding;

    public static final int DEFAULT_INDEX = 0;

    public LinkedHashMap viewCache = new LinkedHashMap();

    public MainActiveFragment() {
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

        /**
         * Uses the owner's default factory when the owner offers one and it is non-null. Otherwise
         * it uses this fragment's own default factory, so normally the parent decides how
         * PassesViewModel is built.
         */
        @Override
        public Object invoke() {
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
            // requireParentFragment throws IllegalStateException when an activity hosts this
            // fragment directly rather than another fragment.
            return MainActiveFragment.this.requireParentFragment();
        }

        public ParentFragmentProvider() {
            super(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        FragmentMainActiveBinding inflated = FragmentMainActiveBinding.inflate(inflater, container, false);
        this.binding = inflated;
        inflated.setViewModel((PassesViewModel) this.viewModel.getValue());
        return this.binding.getRoot();
    }

    /**
     * Runs after onCreateView, so getView is set and the cached lookups can resolve. The layout
     * must contain activeRecyclerView and emptyContainer, or the calls below throw. The empty
     * container starts hidden (View.GONE). The observer is bound to the view lifecycle, so it
     * stops with the view rather than the fragment.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SimpleItemAnimator simpleItemAnimator = null;

        RecyclerView.ItemAnimator itemAnimator = ((RecyclerView) findCachedView(R.id.activeRecyclerView)).getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            simpleItemAnimator = (SimpleItemAnimator) itemAnimator;
        }
        if (simpleItemAnimator != null) {
            // With change animations off, an updated item is rebound in place instead of
            // cross-fading between two view holders, so refreshed passes do not flicker.
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }

        // This lookup is a cache hit from the call above. Zero change duration also covers
        // animators that are not a SimpleItemAnimator.
        RecyclerView.ItemAnimator animator = ((RecyclerView) findCachedView(R.id.activeRecyclerView)).getItemAnimator();
        if (animator != null) {
            animator.setChangeDuration(0L);
        }
        findCachedView(R.id.emptyContainer).setVisibility(View.GONE);
        ((PassesViewModel) this.viewModel.getValue()).activePasses.observe(getViewLifecycleOwner(), new ActivePassesObserver(this, 13));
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
        // The cached views belong to the destroyed hierarchy. Without clearing, findCachedView
        // would return them after the view is recreated.
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for viewId, or else searches getView and caches a hit. When there is
     * no view yet or the id is absent, it returns null and caches nothing, so a later call
     * searches again. Example: the first activeRecyclerView call searches the tree and stores the
     * result, and the second call reads it from the map.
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
