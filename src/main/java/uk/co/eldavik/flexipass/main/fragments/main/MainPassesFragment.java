/*
 * Hosts the passes screen: a three-button segmented control (active, upcoming, expired) above a
 * container that holds one child fragment at a time. The PassesViewModel is created lazily in this
 * fragment's own store, using a factory that onAttach builds from the app component's API client
 * provider. onCreateView picks the starting tab from the "productReviewItem" argument.
 * onViewCreated registers the observers and the tab-change callback. onStart loads passes and
 * hands the group a pending selection for that tab. selectTab restyles the buttons and swaps the
 * child, showing MainNoPassesFragment instead when passes have loaded as an empty success.
 */
package uk.co.eldavik.flexipass.main.fragments.main;

import android.content.Context;
import android.graphics.Typeface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import com.alanvan.segmented_control.SegmentedControlButton;
import com.alanvan.segmented_control.SegmentedControlGroup;

import extensions.LoadingOverlayKt;

import injection.AppComponent;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import mainpasses.MainPassesFragmentArgs;
import mainpasses.PassesChangedCallback;
import mainpasses.TabChangeCallback;
import mainpasses.ViewLifecycleCoroutine;

import passes.PassesViewModelFactory;

import results.Resource;

import segmentedcontrol.PendingSelection;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.ProductReviewItem;
import uk.co.eldavik.flexipass.main.models.main.CustomerPass;

import viewmodels.LoadPassesCoroutine;
import viewmodels.PassesViewModel;

import viewutils.ViewStyling;

import databinding.FragmentMainPassesBinding;

import observers.PassesErrorObserver;

public final class MainPassesFragment extends Fragment {
   public static final int DEFAULT_INDEX = 0;
   /**
    * Assigned in onAttach; the lazy view model's factory producer reads it, so touching viewModel
    * before onAttach throws UninitializedPropertyAccessException.
    */
   public PassesViewModelFactory viewModelFactory;
   public FragmentMainPassesBinding binding;
   /**
    * Tab index the segmented control starts on: 0 (active) unless onCreateView finds a product
    * review item whose start date is in the future, which makes it 1 (upcoming).
    */
   public int initialTab;
   /**
    * Maps view ids to views already found under getView(); emptied in onDestroyView so views from
    * a destroyed hierarchy are never handed back.
    */
   public LinkedHashMap viewCache;
   /**
    * Resolved on first getValue(); the store comes from this fragment itself, so child fragments
    * that ask their parent's store for PassesViewModel get this same instance.
    */
   public final ViewModelLazy viewModel;

   public MainPassesFragment() {
      super();
      this.viewCache = new LinkedHashMap<>();
      final class FactoryProducer extends Lambda implements Function0 {
         @Override
         public final Object invoke() {
            PassesViewModelFactory factory = MainPassesFragment.this.viewModelFactory;
            if (factory == null) {
               Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
               throw null;
            }
            return factory;
         }

         public FactoryProducer() {
            super(0);
         }
      }
      FactoryProducer factoryProducer = new FactoryProducer();
      PassesOwnerProvider ownerProvider = new PassesOwnerProvider(this);
      this.viewModel = (ViewModelLazy)FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PassesViewModel.class), new PassesViewModelStoreProvider(ownerProvider), factoryProducer);
      // The navigation arguments are set up here but never read
      Reflection.getOrCreateKotlinClass(MainPassesFragmentArgs.class);
      new PassesArgumentsProvider(this);
   }

   /**
    * Index 0 is active, 1 upcoming, 2 expired. For example, selectTab(1) while
    * MainUpcomingFragment is already in the container returns at once, with no restyling and no
    * transaction. If the container holds MainNoPassesFragment, the early check does not match, so
    * the tab is rebuilt.
    */
   public final void selectTab(int index) {
      Fragment current = this.getChildFragmentManager().findFragmentById(R.id.mainPassesFragmentContainer);
      // Nothing to do when the requested tab is already shown
      if (index != 0) {
         if (index != 1) {
            if (index == 2 && current instanceof MainExpiredFragment) {
               return;
            }
         } else if (current instanceof MainUpcomingFragment) {
            return;
         }
      } else if (current instanceof MainActiveFragment) {
         return;
      }

      ((SegmentedControlButton)this.findCachedView(R.id.activeButton)).setTypeface(null, Typeface.NORMAL);
      // With the setTypeface call above, each of the three buttons goes back to normal weight and
      // zero emphasis, so only the button chosen below stays bold at 1.5. For an index outside 0
      // to 2, all of them are left plain.
      SegmentedControlButton activeButton = (SegmentedControlButton)this.findCachedView(R.id.activeButton);
      Intrinsics.checkNotNullExpressionValue(activeButton, "activeButton");
      ViewStyling.setEmphasis(activeButton, 0.0F);
      ((SegmentedControlButton)this.findCachedView(R.id.upcomingButton)).setTypeface(null, Typeface.NORMAL);
      SegmentedControlButton upcomingButton = (SegmentedControlButton)this.findCachedView(R.id.upcomingButton);
      Intrinsics.checkNotNullExpressionValue(upcomingButton, "upcomingButton");
      ViewStyling.setEmphasis(upcomingButton, 0.0F);
      ((SegmentedControlButton)this.findCachedView(R.id.expiredButton)).setTypeface(null, Typeface.NORMAL);
      SegmentedControlButton expiredButton = (SegmentedControlButton)this.findCachedView(R.id.expiredButton);
      Intrinsics.checkNotNullExpressionValue(expiredButton, "expiredButton");
      ViewStyling.setEmphasis(expiredButton, 0.0F);
      SegmentedControlButton selectedButton;
      if (index != 0) {
         if (index != 1) {
            if (index == 2) {
               ((SegmentedControlButton)this.findCachedView(R.id.expiredButton))
                     .setTypeface(((SegmentedControlButton)this.findCachedView(R.id.expiredButton)).getTypeface(), Typeface.BOLD);
               selectedButton = (SegmentedControlButton)this.findCachedView(R.id.expiredButton);
               Intrinsics.checkNotNullExpressionValue(selectedButton, "expiredButton");
               ViewStyling.setEmphasis(selectedButton, 1.5F);
            }
         } else {
            ((SegmentedControlButton)this.findCachedView(R.id.upcomingButton))
                  .setTypeface(((SegmentedControlButton)this.findCachedView(R.id.upcomingButton)).getTypeface(), Typeface.BOLD);
            selectedButton = (SegmentedControlButton)this.findCachedView(R.id.upcomingButton);
            Intrinsics.checkNotNullExpressionValue(selectedButton, "upcomingButton");
            ViewStyling.setEmphasis(selectedButton, 1.5F);
         }
      } else {
         ((SegmentedControlButton)this.findCachedView(R.id.activeButton))
               .setTypeface(((SegmentedControlButton)this.findCachedView(R.id.activeButton)).getTypeface(), Typeface.BOLD);
         selectedButton = (SegmentedControlButton)this.findCachedView(R.id.activeButton);
         Intrinsics.checkNotNullExpressionValue(selectedButton, "activeButton");
         ViewStyling.setEmphasis(selectedButton, 1.5F);
      }

      // Only a Success whose list is empty diverts to the no-passes screen, whatever the index. A
      // null value or any other Resource falls through to the tab fragment below.
      Resource<List<CustomerPass>> passes = this.getViewModel().customerPasses.getValue();
      if (passes != null && passes instanceof Resource.Success && ((List)((Resource.Success)passes).data).isEmpty()) {
         MainNoPassesFragment noPassesFragment = new MainNoPassesFragment();
         FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
         transaction.replace(R.id.mainPassesFragmentContainer, noPassesFragment);
         transaction.commit();
         return;
      }

      Fragment tabFragment;
      FragmentTransaction transaction;
      // Each call builds a fresh tab fragment, and replace removes whatever child was in the
      // container. An index outside 0 to 2 returns here without a transaction.
      if (index != 0) {
         if (index != 1) {
            if (index != 2) {
               return;
            }
            tabFragment = new MainExpiredFragment();
            transaction = this.getChildFragmentManager().beginTransaction();
         } else {
            tabFragment = new MainUpcomingFragment();
            transaction = this.getChildFragmentManager().beginTransaction();
         }
      } else {
         tabFragment = new MainActiveFragment();
         transaction = this.getChildFragmentManager().beginTransaction();
      }

      transaction.replace(R.id.mainPassesFragmentContainer, tabFragment);
      transaction.commit();
   }

   /**
    * On a hit the cached view is returned. On a miss it is looked up under getView() and stored
    * only when found. It yields null when there is no view hierarchy yet or the id is absent, and
    * nothing null is ever cached.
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

   public final PassesViewModel getViewModel() {
      return (PassesViewModel)this.viewModel.getValue();
   }

   @Override
   public final void onAttach(Context context) {
      // The factory is created before super.onAttach, so it exists before anything in the
      // lifecycle can first read viewModel.
      Intrinsics.checkNotNullParameter(context, "context");
      AppComponent component = MainApplication.accessor.getAppComponent();
      this.viewModelFactory = new PassesViewModelFactory(component.apiClientProvider.get());
      super.onAttach(context);
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // Missing arguments, a missing key or a value of another type all leave item null, and
      // initialTab stays at 0.
      BaseBundle arguments = this.getArguments();
      ProductReviewItem item = null;
      Object argument;
      if (arguments != null) {
         argument = arguments.get("productReviewItem");
      } else {
         argument = null;
      }

      if (argument instanceof ProductReviewItem) {
         item = (ProductReviewItem)argument;
      }

      if (item != null) {
         Date startDate = item.getStartDate();
         Date now = new Date();
         // Passes that start in the future open on the upcoming tab
         if (startDate.compareTo(now) > 0) {
            this.initialTab = 1;
         }
      }

      FragmentMainPassesBinding inflated = FragmentMainPassesBinding.inflate(inflater, container, false);
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, container, false)");
      this.binding = inflated;
      // This is the first read of viewModel in the lifecycle, which creates it through the factory
      // set in onAttach.
      inflated.setViewModel(this.getViewModel());
      ViewDataBinding current = this.binding;
      if (current != null) {
         return current.getRoot();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // A later onCreateView inflates new views, so cached entries from the old hierarchy must not
      // survive.
      this.viewCache.clear();
   }

   @Override
   public final void onStart() {
      super.onStart();
      View view = this.getView();
      // The overlay is attached to the child container; without a view the call receives null.
      LoadingOverlayKt.attachLoadingOverlay(this, view != null ? (ViewGroup)view.findViewById(R.id.mainPassesFragmentContainer) : null);
      PassesViewModel passesViewModel = this.getViewModel();
      // Passes are reloaded in the view model's scope every time the fragment starts, not just
      // once, and the job is not tied to the view lifecycle.
      BuildersKt.launch(ViewModelKt.getViewModelScope(passesViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadPassesCoroutine(passesViewModel));
      SegmentedControlGroup group = (SegmentedControlGroup)this.findCachedView(R.id.mainSegmentedControlGroup);
      // onViewCreated has already run, so the tab-change callback is registered before this
      // pending selection is set.
      group.pendingSelection = new PendingSelection(group, this.initialTab);
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      ((SegmentedControlButton)this.findCachedView(R.id.activeButton))
            .setTypeface(((SegmentedControlButton)this.findCachedView(R.id.activeButton)).getTypeface(), Typeface.BOLD);
      // Matches the default initialTab of 0; selectTab later resets and re-emphasises the buttons.
      SegmentedControlButton activeButton = (SegmentedControlButton)this.findCachedView(R.id.activeButton);
      Intrinsics.checkNotNullExpressionValue(activeButton, "activeButton");
      ViewStyling.setEmphasis(activeButton, 1.5F);
      // launchWhenStarted ties the coroutine to the view lifecycle, so it suspends below STARTED
      // and ends with the view.
      LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new ViewLifecycleCoroutine(this));
      // Observing with the view lifecycle owner stops delivery when the view is destroyed and
      // registers again for each new view.
      this.getViewModel().statusEvents.observe(this.getViewLifecycleOwner(), new PassesErrorObserver(this, 11));
      this.getViewModel().passesCallback = new PassesChangedCallback(this);
      ((SegmentedControlGroup)this.findCachedView(R.id.mainSegmentedControlGroup)).setOnSelectedOptionChangeCallback(new TabChangeCallback(this));
   }
}
