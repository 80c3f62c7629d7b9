/*
 * Collects a four-digit PIN across four fields in two passes. The first entry is passed, as the
 * "pin" navigation argument, to a confirm instance of this same fragment. The confirm instance
 * compares the second entry against it and, on a match, saves it through the view model's pin
 * store, then navigates to biometric enrolment or the main activity. The pin argument is what
 * marks the confirm step: onViewCreated copies it into the view model, and onStart uses it to
 * decide whether the login activity's nav bar is shown or hidden. The navigating flag is set
 * before each navigate and reset in onStart, so repeated completion callbacks cannot navigate
 * twice.
 */
package uk.co.eldavik.flexipass.login.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.Navigation;

import factory.ViewModelFactory;

import injection.AppComponent;

import java.util.LinkedHashMap;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

import logging.Logger;

import loginflow.FieldKeyListener;
import loginflow.OnPin1Validate;
import loginflow.OnPin2Validate;
import loginflow.OnPin3Validate;
import loginflow.OnPin4Validate;
import loginflow.PinFieldKeyListener;
import loginflow.RegisterPinFragmentArgs;

import security.DeviceSecurity;

import transformation.PinTransformationMethod;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.login.LoginActivity;
import uk.co.eldavik.flexipass.view.FloatingBorderedEditText;

import validation.PinValidator;

import viewmodel.RegisterPinViewModel;

import databinding.FragmentRegisterPinBinding;

import listeners.RegisterPinKeyListener;

public final class RegisterPinFragment extends Fragment {

    /**
     * Resolved on the first getViewModel call through viewModelFactory, so it must not be read
     * before onAttach has built the factory.
     */
    public final ViewModelLazy viewModel;
    public final NavArgsLazy navArgs;
    /**
     * Built in onAttach from the app component's pin store provider and a new DeviceSecurity, and
     * read lazily by the factory producer set up in the constructor.
     */
    public ViewModelFactory viewModelFactory;
    public FragmentRegisterPinBinding binding;
    /**
     * True from the moment a navigation starts until the next onStart; while it is true, a
     * completed PIN is still validated but no further navigate call is made.
     */
    public boolean navigating;

    /**
     * Maps a boxed Integer view id to its View; it is filled lazily by findCachedView and emptied
     * in onDestroyView.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();

    public static final int DEFAULT_VALUE;

    /**
     * Joins the four field texts and, only when the result is exactly four characters, validates
     * it and takes the first-entry or confirm path; otherwise it moves focus to the first empty
     * field. It is static and takes the fragment as an argument, so code outside this class can
     * call it.
     */
    public static final void onPinComplete(RegisterPinFragment thisArg) {

        final String pin = ((FloatingBorderedEditText) thisArg.findCachedView(R.id.pin1Field)).getText()
                + ((FloatingBorderedEditText) thisArg.findCachedView(R.id.pin2Field)).getText()
                + ((FloatingBorderedEditText) thisArg.findCachedView(R.id.pin3Field)).getText()
                + ((FloatingBorderedEditText) thisArg.findCachedView(R.id.pin4Field)).getText();

        // Example: fields "1", "2", "" and "4" join to "124", which has length 3, so the else
        // branch below focuses pin3Field, the first empty one.
        boolean isComplete = pin.length() == 4;

        if (isComplete) {
            // The validator returns a pair of (error message, valid flag); when the flag is false
            // only the message is shown, and the method stops before any navigation.
            final Pair<String, Boolean> validationResult = PinValidator.validate(pin);
            final boolean isValidPin = validationResult.getSecond();

            if (!isValidPin) {

                // show validation error
                final TextView errorField = (TextView) thisArg.findCachedView(R.id.pinErrorField);
                errorField.setText(validationResult.getFirst());
                return;

            } else {
                // no error, hide/clear error field
                final TextView errorField = (TextView) thisArg.findCachedView(R.id.pinErrorField);
                errorField.setText((CharSequence) null);
            }

            // isConfirmStep is set in onViewCreated only when a pin argument arrived, so this
            // branch runs on the second entry.
            if (thisArg.getViewModel().isConfirmStep) {
                // already entered on previous step, check PIN is correct
                final String verificationPin = ((FloatingBorderedEditText) thisArg.findCachedView(R.id.pin1Field)).getText()
                        + ((FloatingBorderedEditText) thisArg.findCachedView(R.id.pin2Field)).getText()
                        + ((FloatingBorderedEditText) thisArg.findCachedView(R.id.pin3Field)).getText()
                        + ((FloatingBorderedEditText) thisArg.findCachedView(R.id.pin4Field)).getText();

                // the PIN is stored only when both entries match
                final RegisterPinViewModel pinViewModel = thisArg.getViewModel();
                final boolean pinMatches;
                if (Objects.equals(pinViewModel.pin, verificationPin)) {
                    pinViewModel.pinStore.savePin(pinViewModel.pin);
                    pinMatches = true;
                } else {
                    pinMatches = false;
                }

                // Example: a stored "1234" against an entry of "1243" does not match, so nothing
                // is saved, the fields are cleared with focus on pin1Field, and the mismatch
                // message stays shown for a retry on this screen.
                if (!pinMatches) {
                    // not equals
                    thisArg.clearPinFields();

                    final TextView errorField = (TextView) thisArg.findCachedView(R.id.pinErrorField);
                    errorField.setText(R.string.pin_mismatch);
                    return;
                } else {
                    // The flag is set before navigating, so a second completion callback that
                    // arrives before the screen changes does not navigate again.
                    if (!thisArg.navigating) {
                        thisArg.navigating = true;

                        final Context context = thisArg.requireContext();
                        final Bundle navAction;
                        final View view;

                        boolean hasBiometrics = false;
                        // Only BIOMETRIC_STRONG capability counts. Every other status, including
                        // ones not logged below, leaves hasBiometrics false and takes the
                        // main-activity path.
                        final int biometricStatus = BiometricManager.from(context)
                                .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG);
                        if (biometricStatus == BiometricManager.BIOMETRIC_SUCCESS) {
                            Logger.INSTANCE.log("App can authenticate using biometrics.");
                            hasBiometrics = true;
                        } else if (biometricStatus == BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE) {
                            Logger.INSTANCE.log("Biometric features are currently unavailable.");
                        } else if (biometricStatus == BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE) {
                            Logger.INSTANCE.log("No biometric features available on this device.");
                        }

                        final RegisterPinFragmentArgs args = thisArg.getNavArgs();

                        if (hasBiometrics) {
                            final boolean fromRegistration = args.fromRegister;

                            // getView is null once the view has been destroyed; returning here
                            // leaves navigating true until the next onStart.
                            view = thisArg.getView();
                            if (view == null) {
                                return;
                            }

                            navAction = new Bundle();
                            // fromRegister is forwarded unchanged to the biometrics destination.
                            navAction.putBoolean("fromRegister", fromRegistration);
                            Navigation.findNavController(view)
                                    .navigate(R.id.action_registerPinFragment_to_registerEnableBiometricsFragment,
                                            navAction, null);
                        } else {
                            // The success flag is the inverse of fromRegister: true gives
                            // showLoginSuccess false, and false gives true.
                            final boolean showSuccessModal = !args.fromRegister;

                            view = thisArg.getView();
                            if (view == null) {
                                return;
                            }

                            navAction = new Bundle();
                            navAction.putBoolean("showLoginSuccess", showSuccessModal);
                            Navigation.findNavController(view)
                                    .navigate(R.id.action_registerPinFragment_to_mainActivity, navAction, null);
                            // MainActivity takes this activity's place, as after the other logins.
                            thisArg.requireActivity().finish();
                        }
                    }
                }

            } else {

                // On the first entry the PIN is handed to the confirm destination as an argument
                // and is not stored, so nothing is saved until the confirm step matches.
                if (!thisArg.navigating) {
                    thisArg.navigating = true;

                    final String enteredPin = ((FloatingBorderedEditText) thisArg.findCachedView(R.id.pin1Field)).getText()
                            + ((FloatingBorderedEditText) thisArg.findCachedView(R.id.pin2Field)).getText()
                            + ((FloatingBorderedEditText) thisArg.findCachedView(R.id.pin3Field)).getText()
                            + ((FloatingBorderedEditText) thisArg.findCachedView(R.id.pin4Field)).getText();

                    final boolean isRegister = thisArg.getNavArgs().fromRegister;

                    View view = thisArg.getView();
                    if (view != null) {
                        final Bundle navAction = new Bundle();
                        navAction.putString("pin", enteredPin);
                        navAction.putBoolean("fromRegister", isRegister);
                        // If the view is already gone, this navigation is skipped without any
                        // message and navigating stays true.
                        Navigation.findNavController(view).navigate(
                                R.id.action_registerPinFragment_to_registerConfirmPinFragment,
                                navAction,
                                null
                        );
                    }
                }
            }
        } else {
            // Fields are checked in order and focus goes to the first empty one. If all four have
            // text but the joined length is not 4, focus is left unchanged.
            final String pin1 = ((FloatingBorderedEditText) thisArg.findCachedView(R.id.pin1Field)).getText();
            int focusId;
            if (pin1 == null || pin1.length() == 0) {
                focusId = R.id.pin1Field;
            } else {
                final String pin2 = ((FloatingBorderedEditText) thisArg.findCachedView(R.id.pin2Field)).getText();
                if (pin2 == null || pin2.length() == 0) {
                    focusId = R.id.pin2Field;
                } else {
                    final String pin3 = ((FloatingBorderedEditText) thisArg.findCachedView(R.id.pin3Field)).getText();
                    if (pin3 == null || pin3.length() == 0) {
                        focusId = R.id.pin3Field;
                    } else {
                        final String pin4 = ((FloatingBorderedEditText) thisArg.findCachedView(R.id.pin4Field)).getText();
                        if (pin4 == null || pin4.length() == 0) {
                            focusId = R.id.pin4Field;
                        } else {
                            return;
                        }
                    }
                }
            }
            thisArg.findCachedView(focusId).requestFocus();
        }

    }

    /**
     * Only sets the shared error field to the mandatory-PIN message; it neither clears the fields
     * nor moves focus.
     */
    public static final void showPinMandatoryError(RegisterPinFragment thisArg) {
        ((TextView) thisArg.findCachedView(R.id.pinErrorField)).setText(R.string.pin_mandatory_error);
    }


    @Override
    public final void onAttach(Context context) {
        // The factory is created before super.onAttach, so it already exists when the lazy view
        // model is first resolved in onCreateView.
        final AppComponent component = MainApplication.accessor.getAppComponent();

        viewModelFactory = new ViewModelFactory(
                component.pinStoreProvider.get(),
                new DeviceSecurity()
        );

        super.onAttach(context);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        FragmentRegisterPinBinding binding = FragmentRegisterPinBinding.inflate(inflater, container, false);

        this.binding = binding;
        // creates the view model before the binding is set up
        binding.setViewModel(this.getViewModel());
        // Applies pending binding expressions at once, so the layout reflects the view model
        // before the view is returned.
        binding.executePendingBindings();

        return this.binding.getRoot();
    }

    @Override
    public final void onStart() {
        super.onStart();

        // A non-null pin argument means this instance is the confirm step.
        final String pin = getNavArgs().pin;

        if (pin != null) {
            final Unit unit;

            final FragmentActivity activity = requireActivity();
            final LoginActivity loginActivity;
            if (activity instanceof LoginActivity) {
                loginActivity = (LoginActivity) activity;
            } else {
                loginActivity = null;
            }

            // In the confirm step with a LoginActivity host, the nav bar is shown and the method
            // returns early. With any other host it falls through to the hide path below, which
            // then does nothing.
            if (loginActivity != null) {
                loginActivity.showNavBar();
                unit = Unit.INSTANCE;
            } else {
                unit = null;
            }

            if (unit != null) {
                navigating = false;
                return;
            }
        }

        final FragmentActivity hostActivity = requireActivity();
        final LoginActivity loginActivity;
        if (hostActivity instanceof LoginActivity) {
            loginActivity = (LoginActivity) hostActivity;
        } else {
            loginActivity = null;
        }

        if (loginActivity != null) {
            loginActivity.hideNavBar();
        }

        // Reset on every start, so returning to this screen, for example by going back from the
        // confirm step, allows navigation again.
        navigating = false;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((FloatingBorderedEditText) findCachedView(R.id.pin1Field)).setOnValidate(new OnPin1Validate(this));
        ((FloatingBorderedEditText) findCachedView(R.id.pin2Field)).setOnValidate(new OnPin2Validate(this));
        ((FloatingBorderedEditText) findCachedView(R.id.pin3Field)).setOnValidate(new OnPin3Validate(this));
        ((FloatingBorderedEditText) findCachedView(R.id.pin4Field)).setOnValidate(new OnPin4Validate(this));

        // A single transformation instance is shared by all four inner EditTexts, which below also
        // get 24sp text and black text colour.
        PinTransformationMethod transformation = new PinTransformationMethod();

        ((EditText) ((FloatingBorderedEditText) findCachedView(R.id.pin1Field)).findCachedView(R.id.editText))
                .setTransformationMethod(transformation);

        ((EditText) ((FloatingBorderedEditText) findCachedView(R.id.pin2Field)).findCachedView(R.id.editText))
                .setTransformationMethod(transformation);
        ((EditText) ((FloatingBorderedEditText) findCachedView(R.id.pin3Field)).findCachedView(R.id.editText))
                .setTransformationMethod(transformation);
        ((EditText) ((FloatingBorderedEditText) findCachedView(R.id.pin4Field)).findCachedView(R.id.editText))
                .setTransformationMethod(transformation);


        ((EditText) ((FloatingBorderedEditText) findCachedView(R.id.pin1Field)).findCachedView(R.id.editText))
                .setTextSize(24.0f);
        ((EditText) ((FloatingBorderedEditText) findCachedView(R.id.pin2Field)).findCachedView(R.id.editText))
                .setTextSize(24.0f);
        ((EditText) ((FloatingBorderedEditText) findCachedView(R.id.pin3Field)).findCachedView(R.id.editText))
                .setTextSize(24.0f);
        ((EditText) ((FloatingBorderedEditText) findCachedView(R.id.pin4Field)).findCachedView(R.id.editText))
                .setTextSize(24.0f);


        ((EditText) ((FloatingBorderedEditText) findCachedView(R.id.pin1Field)).findCachedView(R.id.editText))
                .setTextColor(Color.BLACK);
        ((EditText) ((FloatingBorderedEditText) findCachedView(R.id.pin2Field)).findCachedView(R.id.editText))
                .setTextColor(Color.BLACK);

        ((EditText) ((FloatingBorderedEditText) findCachedView(R.id.pin3Field)).findCachedView(R.id.editText))
                .setTextColor(Color.BLACK);
        ((EditText) ((FloatingBorderedEditText) findCachedView(R.id.pin4Field)).findCachedView(R.id.editText))
                .setTextColor(Color.BLACK);

        ((FloatingBorderedEditText) findCachedView(R.id.pin2Field))
                .findCachedView(R.id.editText)
                .setOnKeyListener(new FieldKeyListener(this, 1));

        ((FloatingBorderedEditText) findCachedView(R.id.pin3Field)).findCachedView(R.id.editText)
                .setOnKeyListener(new RegisterPinKeyListener(this, 2));

        ((FloatingBorderedEditText) findCachedView(R.id.pin4Field))
                .findCachedView(R.id.editText)
                .setOnKeyListener(new PinFieldKeyListener(this, 0));

        // The pin argument switches this instance into the confirm step: the view model keeps the
        // first entry for the comparison in onPinComplete, the title changes and the fields start
        // empty.
        final String navPin = this.getNavArgs().pin;
        if (navPin != null) {
            final RegisterPinViewModel pinViewModel = this.getViewModel();
            pinViewModel.isConfirmStep = true;
            pinViewModel.pin = navPin;

            final TextView titleText = (TextView) this.findCachedView(R.id.titleTextView);
            titleText.setText(R.string.confirm_pin_title);

            this.clearPinFields();

            final TextView errorField = (TextView) this.findCachedView(R.id.pinErrorField);
            errorField.setText((CharSequence) null);
        }
    }


    // moves focus back to the field before the given one
    public final void focusPinField(int index) {
        int fieldId;
        // Index 2 maps to pin1Field, 3 to pin2Field and 4 to pin3Field; index 1 or any value
        // outside 2 to 4 does nothing.
        switch (index) {
            case 2:
                fieldId = R.id.pin1Field;
                break;
            case 3:
                fieldId = R.id.pin2Field;
                break;
            case 4:
                fieldId = R.id.pin3Field;
                break;
            default:
                return;
        }

        this.findCachedView(fieldId).requestFocus();
    }

    public final RegisterPinFragmentArgs getNavArgs() {
        // The args are read from the fragment's arguments bundle on first access and reused
        // afterwards.
        return (RegisterPinFragmentArgs) navArgs.getValue();
    }


    public final RegisterPinViewModel getViewModel() {
        // The first access creates or retrieves the view model through viewModelFactory, so it
        // must come after onAttach.
        return (RegisterPinViewModel) viewModel.getValue();
    }

    /**
     * Empties all four fields and focuses the first. It runs after a mismatch, on entering the
     * confirm step and on every resume.
     */
    public final void clearPinFields() {
        ((FloatingBorderedEditText) findCachedView(R.id.pin1Field)).setText(null);
        ((FloatingBorderedEditText) findCachedView(R.id.pin2Field)).setText(null);
        ((FloatingBorderedEditText) findCachedView(R.id.pin3Field)).setText(null);
        ((FloatingBorderedEditText) findCachedView(R.id.pin4Field)).setText(null);
        findCachedView(R.id.pin1Field).requestFocus();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views here stops findCachedView from returning views of a destroyed
        // hierarchy once the view is recreated.
        viewCache.clear();
    }


    public final View findCachedView(int id) {
        // A view is cached only when it is found. If the view is not created yet or the id is
        // absent, null is returned and nothing is stored, so a later call looks it up again.
        View result = (View) this.viewCache.get(id);
        if (result == null) {
            View root = this.getView();
            result = root != null ? root.findViewById(id) : null;
            if (result == null) {
                return null;
            }

            this.viewCache.put(id, result);
        }

        return result;
    }

    static {
        DEFAULT_VALUE = 0;
    }

    public RegisterPinFragment() {
        super();

        // The producer reads the field when the view model is resolved, not when it is
        // constructed, which is why viewModelFactory may still be null at this point.
        final Function0 viewModelFactoryProducer = (Function0) (new Function0() {
            public final ViewModelFactory invoke() {
                return viewModelFactory;
            }
        });

        final RegisterPinFragmentOwnerProducer ownerProducer =
                new RegisterPinFragmentOwnerProducer(this);

        // Nothing is resolved here; the store producer wraps the owner producer, and both are used
        // only on the first getValue.
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(RegisterPinViewModel.class),
                new RegisterPinFragmentViewModelStoreProducer(ownerProducer),

                viewModelFactoryProducer
        );

        this.navArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(RegisterPinFragmentArgs.class),
                new RegisterPinFragmentArgumentsGetter(this));
    }


    @Override
    public final void onPause() {
        super.onPause();
        // getActivity can be null when the fragment is detached, hence the check before clearing
        // whatever view currently holds focus.
        FragmentActivity thisActivity = this.getActivity();
        if (thisActivity != null) {
            View view = thisActivity.getCurrentFocus();
            if (view != null) {
                view.clearFocus();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Every resume starts the screen blank with no error, so a half-typed PIN is not kept
        // across a pause and resume.
        this.clearPinFields();

        final TextView errorField;
        FloatingBorderedEditText focusField;
        errorField = (TextView) this.findCachedView(R.id.pinErrorField);
        errorField.setText((CharSequence) null);
        focusField = (FloatingBorderedEditText) this.findCachedView(R.id.pin1Field);
        // Focus on field 1 is requested again 400 ms after resume, in addition to the immediate
        // request made by clearPinFields, unless the view is gone by then.
        focusField.postDelayed(new Runnable() {
            @Override
            public final void run() {
                FloatingBorderedEditText focusField;
                focusField = (FloatingBorderedEditText) findCachedView(R.id.pin1Field);
                if (focusField != null) {
                    focusField.requestFocus();
                }

            }
        }, 400L);
    }

}
