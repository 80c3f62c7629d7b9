/*
 * Shows the upcoming passes in a data-bound layout, backed by the PassesViewModel that lives in
 * the parent fragment's store. The view model is lazy. UpcomingViewModelStoreProvider and
 * UpcomingViewModelFactoryProvider both work from requireParentFragment(), so this fragment must
 * be hosted as a child. When MainPassesFragment.selectTab creates it, the parent has already read
 * its view model, so the existing instance is returned and the factory is not used. onViewCreated
 * hides the empty placeholder and observes upcomingPasses.
 */
package uk.co.eldavik.flexipass.main.fragments.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import kotlin.jvm.internal.Intrinsics;

import observers.ExpiredAndUpcomingPassesObserver;

import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;

import androidx.fragment.app.FragmentViewModelLazyKt;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;

import viewmodels.PassesViewModel;

import databinding.FragmentMainUpcomingBinding;

public final class MainUpcomingFragment extends Fragment {
   public static final int DEFAULT_INDEX = 0;
   public FragmentMainUpcomingBinding binding;
   public LinkedHashMap viewCache;
   public final ViewModelLazy viewModel;

   /**
    * A cache hit returns at once. A miss searches getView() and caches only a found view. It
    * returns null when the view is absent or not yet created.
    */
   public final View findCachedView(int id) {
      LinkedHashMap cache = this.viewCache;
      View view = (View)cache.get(id);
      if (view == null) {
         View root = this.getView();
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

   @Override
   public final void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      MainApplication.accessor.getAppComponent();
      super.onAttach(context);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      FragmentMainUpcomingBinding inflated = FragmentMainUpcomingBinding.inflate(inflater, container, false);
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, container, false)");
      this.binding = inflated;
      // First read of the lazy view model; the parent must be attached by now or
      // requireParentFragment throws.
      inflated.setViewModel((PassesViewModel)this.viewModel.getValue());
      ViewDataBinding current = this.binding;
      if (current != null) {
         return current.getRoot();
      }

      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Drops views of the destroyed hierarchy so the next onCreateView starts with an empty
      // cache.
      this.viewCache.clear();
   }

   /**
    * The empty placeholder starts hidden (View.GONE). upcomingPasses is observed
    * with the view lifecycle owner, so each recreated view registers again and the old one stops
    * receiving.
    */
   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      this.findCachedView(R.id.emptyContainer).setVisibility(View.GONE);
      ((PassesViewModel)this.viewModel.getValue()).upcomingPasses.observe(this.getViewLifecycleOwner(), new ExpiredAndUpcomingPassesObserver(this, 11));
   }

   public MainUpcomingFragment() {
      super();
      this.viewCache = new LinkedHashMap<>();
      // The view model is shared with the parent fragment
      final class ParentProvider extends Lambda implements Function0 {
         public ParentProvider() {
            super(0);
         }

         @Override
         public final Object invoke() {
            // requireParentFragment throws IllegalStateException if this fragment was added
            // directly to an activity rather than as a child.
            Fragment parent = MainUpcomingFragment.this.requireParentFragment();
            Intrinsics.checkNotNullExpressionValue(parent, "requireParentFragment()");
            return parent;
         }
      }
      ParentProvider parentProvider = new ParentProvider();
      // The same parentProvider instance feeds both the store and the factory producer, so both
      // resolve against the same parent.
      this.viewModel = (ViewModelLazy)FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PassesViewModel.class), new UpcomingViewModelStoreProvider(parentProvider), new UpcomingViewModelFactoryProvider(parentProvider, this));
   }
}
