/*
 * Edits the customer's first name, last name and mobile number. onAttach builds a
 * PersonalProfileViewModelFactory from the user manager and account repository providers, and the
 * view model lazy fetches it through PersonalViewModelFactoryProvider when onCreateView first
 * binds the layout. onViewCreated wires the back and save buttons and starts a state collector. It
 * also gives each of the three FloatingBorderedEditText fields an after-text-changed watcher and a
 * validator. Two static helpers drive the save button from the field texts. updateSaveButtonState
 * enables it only when all three fields validate. updateSaveButtonVisibility hides it while the
 * texts equal the personal details held in the view model's uiState.
 */
package uk.co.eldavik.flexipass.main.fragments.profile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import databinding.FragmentPersonalProfileBinding;

import kotlin.jvm.internal.Intrinsics;

import listeners.ViewClickListener;

import injection.AppComponent;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import java.util.LinkedHashMap;

import androidx.fragment.app.FragmentViewModelLazyKt;

import androidx.lifecycle.LifecycleOwnerKt;

import personalprofile.PersonalProfileViewModelFactory;

import ui.FirstNameValidator;
import ui.FirstNameWatcher;
import ui.LastNameValidator;
import ui.LastNameWatcher;
import ui.MobileValidator;
import ui.MobileWatcher;
import ui.PersonalProfileStateCollector;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.login.models.Customer;
import uk.co.eldavik.flexipass.login.models.PersonalDetails;
import uk.co.eldavik.flexipass.view.FloatingBorderedEditText;

import validation.FieldValidators;

import viewmodels.PersonalProfileViewModel;

import listeners.ButtonClickListener;

public final class PersonalProfileFragment extends Fragment {
   public static final int NO_VALUE = 0;
   public FragmentPersonalProfileBinding binding;
   public final ViewModelLazy viewModel;
   public PersonalProfileViewModelFactory viewModelFactory;
   /**
    * Maps boxed view ids to views under the current root; onDestroyView empties it so views of an
    * old hierarchy are never returned.
    */
   public LinkedHashMap viewCache;

   public PersonalProfileFragment() {
      this.viewCache = new LinkedHashMap();
      PersonalViewModelFactoryProvider factoryProducer = new PersonalViewModelFactoryProvider();
      PersonalProfileFragmentProvider ownerProducer = new PersonalProfileFragmentProvider(this);
      // Only builds the lazy; the factory producer reads viewModelFactory on the first getValue,
      // after onAttach has set it.
      this.viewModel = (ViewModelLazy)FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(PersonalProfileViewModel.class), new PersonalProfileFragmentViewModelStoreProducer(ownerProducer), factoryProducer);
   }

   /**
    * The first call creates or fetches the view model through the lazy; later calls return that
    * same instance.
    */
   public final PersonalProfileViewModel getProfileViewModel() {
      return (PersonalProfileViewModel)this.viewModel.getValue();
   }

   // Enables the save button only when both names and the mobile number pass validation
   public static final void updateSaveButtonState(PersonalProfileFragment fragment) {
      String firstName = ((FloatingBorderedEditText)fragment.findCachedView(R.id.firstNameField)).getText();
      boolean valid = false;
      // validateName returns a pair whose second element is the Boolean verdict; null field text
      // counts as invalid without calling the validator.
      boolean firstNameValid = firstName != null ? ((Boolean)FieldValidators.validateName(firstName).getSecond()).booleanValue() : false;
      String lastName = ((FloatingBorderedEditText)fragment.findCachedView(R.id.lastNameField)).getText();
      boolean lastNameValid = lastName != null ? ((Boolean)FieldValidators.validateName(lastName).getSecond()).booleanValue() : false;
      // The mobile number is read and validated only when both names pass, so any invalid name
      // leaves valid false.
      if (firstNameValid && lastNameValid) {
         String mobile = ((FloatingBorderedEditText)fragment.findCachedView(R.id.mobileField)).getText();
         if (mobile != null ? ((Boolean)FieldValidators.validateMobile(mobile).getSecond()).booleanValue() : false) {
            valid = true;
         }
      }

      fragment.findCachedView(R.id.saveButton).setEnabled(valid);
      // Opacity marks the state as well: 1.0 when valid, 0.5 when the button is disabled.
      fragment.findCachedView(R.id.saveButton).setAlpha(valid ? 1.0F : 0.5F);
   }

   // Hides the save button while the fields still match the stored personal details
   public static final void updateSaveButtonVisibility(PersonalProfileFragment fragment) {
      String firstName = ((FloatingBorderedEditText)fragment.findCachedView(R.id.firstNameField)).getText();
      String originalFirst = null;
      String originalLast = null;
      String originalMobile = null;
      // Each stored value stays null when uiState has no customer or the customer has no personal
      // details.
      Customer customer = fragment.getProfileViewModel().uiState.customer;
      PersonalDetails personalDetails;
      if (customer != null) {
         personalDetails = customer.getPersonalDetails();
         if (personalDetails != null) {
            originalFirst = personalDetails.getFirstName();
         }
      }

      boolean unchanged = false;
      // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals, so the test is
      // exact and case-sensitive. For example, with no customer loaded and a field whose getText
      // returns null, that field counts as unchanged.
      if (Intrinsics.areEqual(firstName, originalFirst)) {
         String lastName = ((FloatingBorderedEditText)fragment.findCachedView(R.id.lastNameField)).getText();
         customer = fragment.getProfileViewModel().uiState.customer;
         if (customer != null) {
            personalDetails = customer.getPersonalDetails();
            if (personalDetails != null) {
               originalLast = personalDetails.getLastName();
            }
         }

         // Example: the first name matches the stored one but one letter of the last name was
         // edited, so this test fails, unchanged stays false and the button becomes VISIBLE.
         if (Intrinsics.areEqual(lastName, originalLast)) {
            String mobile = ((FloatingBorderedEditText)fragment.findCachedView(R.id.mobileField)).getText();
            customer = fragment.getProfileViewModel().uiState.customer;
            if (customer != null) {
               personalDetails = customer.getPersonalDetails();
               if (personalDetails != null) {
                  originalMobile = personalDetails.getMobileNumber();
               }
            }

            if (Intrinsics.areEqual(mobile, originalMobile)) {
               unchanged = true;
            }
         }
      }

      int visibility;
      if (unchanged) {
         // INVISIBLE keeps the button's space so the form does not shift.
         visibility = View.INVISIBLE;
      } else {
         visibility = View.VISIBLE;
      }

      // Looked up through the cache; if the layout has no saveButton, findCachedView returns null
      // and this throws a NullPointerException.
      fragment.findCachedView(R.id.saveButton).setVisibility(visibility);
   }

   @Override
   public final void onAttach(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      AppComponent component = MainApplication.accessor.getAppComponent();
      // Set before super.onAttach, so the factory exists before onCreateView reads the view model.
      this.viewModelFactory = new PersonalProfileViewModelFactory(component.userManagerProvider.get(), component.accountRepositoryProvider.get());
      super.onAttach(context);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      FragmentPersonalProfileBinding inflated = FragmentPersonalProfileBinding.inflate(inflater, container, false);
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, container, false)");
      this.binding = inflated;
      // This is the first getProfileViewModel call in this class's lifecycle, so the view model is
      // created here through the factory set in onAttach.
      inflated.setViewModel(this.getProfileViewModel());
      FragmentPersonalProfileBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }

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
      // Each listener receives this fragment and an integer; a missing id would make
      // findCachedView return null and this call throw.
      this.findCachedView(R.id.profileBackButton).setOnClickListener(new ButtonClickListener(this, 19));
      // Launched in the view lifecycle scope, so the collector runs only while the view is at
      // least STARTED and ends when the view is destroyed.
      LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new PersonalProfileStateCollector(this));
      this.findCachedView(R.id.saveButton).setOnClickListener(new ViewClickListener(this, 23));
      ((FloatingBorderedEditText)this.findCachedView(R.id.firstNameField)).setDoAfterTextChanged(new FirstNameWatcher(this));
      ((FloatingBorderedEditText)this.findCachedView(R.id.firstNameField)).setOnValidate(new FirstNameValidator(this));
      ((FloatingBorderedEditText)this.findCachedView(R.id.lastNameField)).setDoAfterTextChanged(new LastNameWatcher(this));
      ((FloatingBorderedEditText)this.findCachedView(R.id.lastNameField)).setOnValidate(new LastNameValidator(this));
      ((FloatingBorderedEditText)this.findCachedView(R.id.mobileField)).setDoAfterTextChanged(new MobileWatcher(this));
      ((FloatingBorderedEditText)this.findCachedView(R.id.mobileField)).setOnValidate(new MobileValidator(this));
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Drops cached views with the hierarchy so that the field and button lookups after
      // recreation search the new root.
      this.viewCache.clear();
   }

   // Looks a view up by id and caches it until the view hierarchy is destroyed
   public final View findCachedView(int id) {
      LinkedHashMap cache = this.viewCache;
      // The int id is boxed into an Integer key. A null root or an absent id returns null without
      // caching, so static helpers called before the view exists get null views.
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
   final class PersonalViewModelFactoryProvider extends Lambda implements Function0 {
      @Override
      public final Object invoke() {
         // Read when invoke runs rather than at construction, so it returns the factory that
         // onAttach assigned.
         PersonalProfileViewModelFactory factory = PersonalProfileFragment.this.viewModelFactory;
         if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
         }

         return factory;
      }

      PersonalViewModelFactoryProvider() {
         super(0);
      }
   }
}
