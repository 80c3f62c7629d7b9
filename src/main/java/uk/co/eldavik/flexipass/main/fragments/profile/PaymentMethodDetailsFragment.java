/*
 * Shows the details of one payment method that arrives through navigation arguments. onAttach
 * builds a PurchaseCardsViewModelFactory from the app component. The view model lazy fetches that
 * factory through ViewModelFactoryProvider on first access, so the view model must not be read
 * before onAttach. onCreateView copies the argument's paymentMethod into the view model's payment
 * value, then inflates a data-binding layout tied to that view model. onViewCreated starts a state
 * collector and an event collector and wires the make-default and delete buttons; views looked up
 * by id stay in viewCache until onDestroyView clears it.
 */
package uk.co.eldavik.flexipass.main.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;

import databinding.FragmentPaymentMethodDetailsBinding;

import kotlin.jvm.internal.Intrinsics;

import listeners.ScreenClickListener;

import injection.AppComponent;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;

import androidx.fragment.app.FragmentViewModelLazyKt;

import androidx.lifecycle.LifecycleOwnerKt;

import purchasecards.PurchaseCardsViewModelFactory;

import ui.PaymentMethodDetailsArgs;
import ui.PaymentMethodDetailsEventCollector;
import ui.PaymentMethodDetailsStateCollector;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.MainActivity;

import viewmodels.PaymentMethodDetailsViewModel;

import extensions.VisibilityKt;

import listeners.ButtonClickListener;

public final class PaymentMethodDetailsFragment extends Fragment {
   public static final int EMPTY_VALUE = 0;
   public FragmentPaymentMethodDetailsBinding binding;
   /**
    * Parsed into PaymentMethodDetailsArgs only on the first getValue, which onCreateView triggers;
    * the provider is given this fragment to draw the arguments from.
    */
   public final NavArgsLazy navArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(PaymentMethodDetailsArgs.class), new PaymentMethodDetailsFragmentArgumentsProvider(this));
   public final ViewModelLazy viewModel;
   public PurchaseCardsViewModelFactory viewModelFactory;
   /**
    * Maps boxed view ids to views found under the current root; it is emptied in onDestroyView so
    * a recreated view never gets views from the old hierarchy.
    */
   public LinkedHashMap viewCache;

   public PaymentMethodDetailsFragment() {
      this.viewCache = new LinkedHashMap();
      ViewModelFactoryProvider factoryProducer = new ViewModelFactoryProvider();
      PaymentMethodDetailsFragmentProvider ownerProducer = new PaymentMethodDetailsFragmentProvider(this);
      // Nothing is created here. The factory producer reads viewModelFactory only when getValue
      // first runs, which in this class is onCreateView, after onAttach has set the factory.
      this.viewModel = (ViewModelLazy)FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PaymentMethodDetailsViewModel.class), new PaymentMethodDetailsFragmentViewModelStoreProducer(ownerProducer), factoryProducer);
   }

   public final PaymentMethodDetailsViewModel getDetailsViewModel() {
      return (PaymentMethodDetailsViewModel)this.viewModel.getValue();
   }

   /**
    * Makes the fragment's root view visible again. Only when the host is a MainActivity does it
    * also show the nav bar and call showNavBar; with any other host only the root view changes.
    */
   public static final void restoreMainNavigation(PaymentMethodDetailsFragment fragment) {
      View root = fragment.getView();
      if (root != null) {
         VisibilityKt.show(root, true);
      }

      FragmentActivity hostActivity = fragment.requireActivity();
      MainActivity activity;
      if (hostActivity instanceof MainActivity) {
         activity = (MainActivity)hostActivity;
      } else {
         activity = null;
      }

      if (activity != null) {
         ConstraintLayout navBar = (ConstraintLayout)activity.findCachedViewById(R.id.navBar);
         // Throws a NullPointerException naming it.navBar if the activity's lookup returns null,
         // so MainActivity's layout must contain navBar.
         Intrinsics.checkNotNullExpressionValue(navBar, "it.navBar");
         VisibilityKt.show(navBar, true);
         // The flag is cleared before showNavBar runs, so that call already sees false.
         activity.foregroundLoginDone = false;
         activity.showNavBar();
      }

   }

   @Override
   public final void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      AppComponent component = MainApplication.accessor.getAppComponent();
      // Built before super.onAttach, so the factory is in place before any later lifecycle step
      // reads the view model; apiClientProvider.get() runs once per attach.
      this.viewModelFactory = new PurchaseCardsViewModelFactory(component.apiClientProvider.get(), component.customerRepository());
      super.onAttach(context);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // Runs before inflation and binding, so the view model already holds the argument's payment
      // method when setViewModel binds it to the layout.
      this.getDetailsViewModel().payment.setValue(((PaymentMethodDetailsArgs)this.navArgs.getValue()).paymentMethod);
      FragmentPaymentMethodDetailsBinding inflated = FragmentPaymentMethodDetailsBinding.inflate(inflater, container, false);
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, container, false)");
      this.binding = inflated;
      // Giving the binding a lifecycle lets lifecycle-aware observables in the layout update while
      // this fragment's view is active.
      inflated.setLifecycleOwner(getViewLifecycleOwner());
      FragmentPaymentMethodDetailsBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      current.setViewModel(this.getDetailsViewModel());
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

      // The binding's root becomes this fragment's view, the one getView and findCachedView search
      // later.
      return current.getRoot();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // launchWhenStarted suspends both collectors whenever the view is below STARTED. Each
      // onViewCreated launches a new pair in the view's lifecycle scope, which ends with it.
      LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new PaymentMethodDetailsStateCollector(this));
      LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new PaymentMethodDetailsEventCollector(this));
      // If the layout has no view with this id, findCachedView returns null and setOnClickListener
      // throws a NullPointerException. Each listener receives this fragment and an integer.
      this.findCachedView(R.id.makeDefaultButton).setOnClickListener(new ScreenClickListener(this, 19));
      this.findCachedView(R.id.deletePaymentButton).setOnClickListener(new ButtonClickListener(this, 18));
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Drops views of the destroyed hierarchy, so after the next onCreateView lookups search the
      // new root instead.
      this.viewCache.clear();
   }

   // Looks a view up by id and caches it until the view hierarchy is destroyed
   public final View findCachedView(int id) {
      LinkedHashMap cache = this.viewCache;
      // The int id is boxed into an Integer key. A null root or an absent id returns null without
      // caching, so a later call made once the view exists searches again; for example, before
      // onCreateView getView() is null and the result is null.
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

   // Hands the injected factory to the view model lazy, failing if it was never set
   final class ViewModelFactoryProvider extends Lambda implements Function0 {
      @Override
      public final Object invoke() {
         // Read when invoke runs, not when the provider is built in the constructor, so it returns
         // the factory that onAttach set later.
         PurchaseCardsViewModelFactory factory = PaymentMethodDetailsFragment.this.viewModelFactory;
         if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
         }

         return factory;
      }

      ViewModelFactoryProvider() {
         super(0);
      }
   }
}
