/*
 * Lists the customer's saved payment methods and leads to the add-card screen. onAttach builds an
 * AppUpdateViewModelFactory from the app component, and the view model lazy fetches it through
 * PaymentMethodsViewModelFactoryProvider on first access. onViewCreated starts a collector, wires
 * both add buttons, and hides the empty state, header button and list. It then attaches a loading
 * overlay and launches LoadPaymentMethods in the view model's scope. Last, it sets the list's
 * layout manager, animations and adapter. navigateToAddCard reads the adapter's items to choose
 * the makeDefault argument, so it needs onViewCreated to have created the adapter.
 */
package uk.co.eldavik.flexipass.main.fragments.profile;

import adapters.PaymentMethodsAdapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import factories.AppUpdateViewModelFactory;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import extensions.LoadingOverlayKt;

import kotlin.jvm.internal.Intrinsics;

import listeners.ViewClickListener;

import injection.AppComponent;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;

import androidx.fragment.app.FragmentViewModelLazyKt;

import androidx.lifecycle.LifecycleOwnerKt;

import androidx.lifecycle.ViewModelKt;

import ui.PaymentMethodItemListener;
import ui.PaymentMethodsCollector;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;

import viewmodels.LoadPaymentMethods;
import viewmodels.PaymentMethodsViewModel;

import listeners.ActionClickListener;

public final class PaymentMethodsProfileFragment extends Fragment {
   public static final int NO_VALUE = 0;
   public PaymentMethodsAdapter adapter;
   public LinearLayoutManager linearLayoutManager;
   public final ViewModelLazy viewModel;
   public AppUpdateViewModelFactory paymentMethodsViewModelFactory;
   /**
    * Maps boxed view ids to views under the current root; onDestroyView empties it so views of a
    * destroyed hierarchy are not handed out again.
    */
   public LinkedHashMap viewCache;

   public PaymentMethodsProfileFragment() {
      this.viewCache = new LinkedHashMap();
      PaymentMethodsViewModelFactoryProvider factoryProducer = new PaymentMethodsViewModelFactoryProvider();
      PaymentMethodsProfileFragmentProvider ownerProducer = new PaymentMethodsProfileFragmentProvider(this);
      // Only builds the lazy; the view model is created on the first getValue in onViewCreated,
      // after onAttach has set paymentMethodsViewModelFactory.
      this.viewModel = (ViewModelLazy)FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PaymentMethodsViewModel.class), new PaymentMethodsProfileFragmentViewModelStoreProducer(ownerProducer), factoryProducer);
   }

   /**
    * makeDefault is true exactly when the adapter holds no items: with 0 items it is true, with 2
    * it is false. Throws UninitializedPropertyAccessException if called before onViewCreated
    * created the adapter. When the fragment has no view, nothing is navigated.
    */
   public final void navigateToAddCard() {
      PaymentMethodsAdapter currentAdapter = this.adapter;
      if (currentAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         throw null;
      }

      boolean doNotHaveCard = currentAdapter.items.isEmpty();
      View root = this.getView();
      if (root != null) {
         NavController controller = Navigation.findNavController(root);
         Bundle arguments = new Bundle();
         arguments.putBoolean("makeDefault", doNotHaveCard);
         // No NavOptions are passed, so the options the navigation graph gives this action apply.
         controller.navigate(R.id.action_paymentMethodsFragment_to_purchaseAddCardFragment, arguments, null);
      }

   }

   @Override
   public final void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // Here super.onAttach runs first; the factory is still set before onViewCreated first reads
      // the view model.
      super.onAttach(context);
      AppComponent component = MainApplication.accessor.getAppComponent();
      this.paymentMethodsViewModelFactory = new AppUpdateViewModelFactory(component.apiClientProvider.get(), component.appConfigProvider.get());
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // The collector runs only while the fragment is at least STARTED. The three views hidden
      // next are GONE, so they take no layout space until something shows them.
      LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new PaymentMethodsCollector(this));
      // A missing id makes findCachedView return null, and this call then throws a
      // NullPointerException. Each listener receives this fragment and an integer.
      this.findCachedView(R.id.addButton).setOnClickListener(new ViewClickListener(this, 22));
      this.findCachedView(R.id.headerAddButton).setOnClickListener(new ActionClickListener(this, 25));
      this.findCachedView(R.id.emptyStateContainer).setVisibility(View.GONE);
      this.findCachedView(R.id.headerAddButton).setVisibility(View.GONE);
      this.findCachedView(R.id.paymentMethodsRecyclerView).setVisibility(View.GONE);
      LoadingOverlayKt.attachLoadingOverlay(this);
      PaymentMethodsViewModel paymentMethodsViewModel = (PaymentMethodsViewModel)this.viewModel.getValue();
      // Launched in the view model's scope rather than the view's, so the load outlives this view
      // and stops only when the view model is cleared. Each onViewCreated, including after the
      // view is recreated, starts another load.
      BuildersKt.launch(ViewModelKt.getViewModelScope(paymentMethodsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadPaymentMethods(paymentMethodsViewModel));
      // A fresh layout manager for each view, because a LinearLayoutManager can be attached to
      // only one RecyclerView and a recreated view brings a new list.
      this.linearLayoutManager = new LinearLayoutManager(this.getContext());
      RecyclerView recyclerView = (RecyclerView)this.findCachedView(R.id.paymentMethodsRecyclerView);
      LinearLayoutManager layoutManager = this.linearLayoutManager;
      if (layoutManager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("linearLayoutManager");
         throw null;
      }

      recyclerView.setLayoutManager(layoutManager);
      // Change animations are turned off when the animator is a SimpleItemAnimator. Any animator gets a change
      // duration of 0, so changed rows redraw in place without a cross-fade.
      RecyclerView.ItemAnimator itemAnimator = ((RecyclerView)this.findCachedView(R.id.paymentMethodsRecyclerView)).getItemAnimator();
      SimpleItemAnimator changeAnimator;
      if (itemAnimator instanceof SimpleItemAnimator) {
         changeAnimator = (SimpleItemAnimator)itemAnimator;
      } else {
         changeAnimator = null;
      }

      if (changeAnimator != null) {
         changeAnimator.setSupportsChangeAnimations(false);
      }

      // Fetched again for the duration step; getItemAnimator returns null when item animations are
      // turned off, and that case is skipped.
      RecyclerView.ItemAnimator currentAnimator = ((RecyclerView)this.findCachedView(R.id.paymentMethodsRecyclerView)).getItemAnimator();
      if (currentAnimator != null) {
         currentAnimator.setChangeDuration(0L);
      }

      PaymentMethodItemListener itemListener = new PaymentMethodItemListener(this);
      // Rebuilt for each view with a listener bound to this fragment. setHasStableIds must come
      // before setAdapter, because RecyclerView.Adapter rejects the change once an observer is
      // registered.
      this.adapter = new PaymentMethodsAdapter(itemListener);
      this.adapter.setHasStableIds(true);
      RecyclerView listView = (RecyclerView)this.findCachedView(R.id.paymentMethodsRecyclerView);
      PaymentMethodsAdapter currentAdapter = this.adapter;
      if (currentAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("adapter");
         throw null;
      }

      listView.setAdapter(currentAdapter);
   }

   // Looks a view up by id and caches it until the view hierarchy is destroyed
   public final View findCachedView(int id) {
      LinkedHashMap cache = this.viewCache;
      // The int id is boxed into an Integer key. On a miss with no root view or no such id, the
      // method returns null and caches nothing, so a later call searches again.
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
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // Inflated without data binding; attachToRoot is false because the fragment manager adds the
      // returned view to the container itself.
      return inflater.inflate(R.layout.fragment_payment_methods_profile, container, false);
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Clears views of the destroyed hierarchy so that lookups after the next onCreateView search
      // the new root.
      this.viewCache.clear();
   }

   // Hands the injected factory to the view model lazy, failing if it was never set
   final class PaymentMethodsViewModelFactoryProvider extends Lambda implements Function0 {
      @Override
      public final Object invoke() {
         // Read when invoke runs, not when the provider is built, so it returns the factory
         // onAttach assigned.
         AppUpdateViewModelFactory factory = PaymentMethodsProfileFragment.this.paymentMethodsViewModelFactory;
         if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentMethodsViewModelFactory");
            throw null;
         }

         return factory;
      }

      PaymentMethodsViewModelFactoryProvider() {
         super(0);
      }
   }
}
