/*
 * Runs a four-field PIN login screen: the view model comes lazily from a factory injected in
 * onAttach, and all field lookups go through findViewCached. onStart sends the user to the landing
 * screen when no PIN is stored. onResume clears the fields and then either runs biometric
 * authentication, when a key entry exists under "biometrics_alias", or focuses the first field.
 * validatePin joins the four fields, checks the format, compares the result with the stored PIN
 * and counts mismatches. Success ends in onLoginSuccess, which loginHandled guards, and repeated
 * failure ends in navigateToLanding, which logs out before navigating. viewCache lives only as
 * long as the view hierarchy and is cleared in onDestroyView.
 */
package uk.co.eldavik.flexipass.login.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import listeners.SharedClickListener;
import listeners.SharedKeyListener;

import loginflow.BackPressCallback;
import loginflow.FocusPinRunnable;
import loginflow.LoginPinFragmentArgs;
import loginflow.Pin1ValidateListener;
import loginflow.Pin2KeyListener;
import loginflow.Pin2ValidateListener;
import loginflow.Pin3KeyListener;
import loginflow.Pin3ValidateListener;
import loginflow.Pin4ValidateListener;

import extensions.LoadingOverlayKt;

import viewmodels.ForgotPinListener;
import viewmodels.LoginPinViewModel;

import java.util.LinkedHashMap;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import transformation.PinTransformationMethod;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.login.LoginActivity;
import uk.co.eldavik.flexipass.view.FloatingBorderedEditText;

import validation.PinValidator;

import viewmodelfactory.LoginLandingViewModelFactory;

import databinding.FragmentLoginPinBinding;

public final class LoginPinFragment extends Fragment {
    public static final int DEFAULT_INDEX;
    /**
     * Navigation arguments are parsed on the first getValue; onLoginSuccess reads needsLoginUI
     * from them.
     */
    public final NavArgsLazy argsLazy = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(LoginPinFragmentArgs.class),
            new LoginPinFragmentArgumentsProducer(this));
    /**
     * Built in the constructor but resolved only on the first getViewModel, so the factory it
     * needs may be null until then.
     */
    public final ViewModelLazy viewModelLazy;

    /**
     * Assigned in onCreateView; it is read again only within that method.
     */
    public FragmentLoginPinBinding binding;

    /**
     * Filled in onAttach. FactoryProducer throws if the view model is first requested before that.
     */
    public LoginLandingViewModelFactory loginLandingViewModelFactory;
    /**
     * Counts PIN mismatches in validatePin. The third, and each one after a logout that failed,
     * sends the user to navigateToLanding instead of showing another error.
     */
    public int failedAttempts;
    /**
     * Reset to false in onStart and set by the first onLoginSuccess, so a second success in the
     * same start (biometric callback and typed PIN both) cannot navigate or finish twice.
     */
    public boolean loginHandled;
    /**
     * Maps view id to View for findViewCached; it holds views of the current hierarchy only.
     */
    public LinkedHashMap viewCache = new LinkedHashMap<>();

    static {
        DEFAULT_INDEX = 0;
    }

    public LoginPinFragment() {
        super();
        // Supplies the injected factory to the view model lazy
        final class FactoryProducer extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                LoginLandingViewModelFactory factory = LoginPinFragment.this.loginLandingViewModelFactory;
                if (factory == null) {
                    // Intrinsics.throwUninitializedPropertyAccessException always throws, so the
                    // throw after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("loginLandingViewModelFactory");
                    throw null;
                }
                return factory;
            }

            public FactoryProducer() {
                super(0);
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        LoginPinFragmentOwnerProducer ownerProducer = new LoginPinFragmentOwnerProducer(this);
        this.viewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(LoginPinViewModel.class),
                new LoginPinFragmentStoreProducer(ownerProducer), factoryProducer);
    }

    /**
     * The first call builds the view model through FactoryProducer, so it must come after onAttach
     * has set loginLandingViewModelFactory.
     */
    public final LoginPinViewModel getViewModel() {
        return (LoginPinViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Set before anything in the fragment can call getViewModel; onCreateView is the first
        // caller here.
        this.loginLandingViewModelFactory = MainApplication.accessor.getAppComponent()
                .loginLandingViewModelFactory();
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        FragmentLoginPinBinding inflated = FragmentLoginPinBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, container, false)");
        this.binding = inflated;
        // The view model is created here, before the pending bindings run.
        inflated.setViewModel(this.getViewModel());
        inflated.executePendingBindings();
        ViewDataBinding rootBinding = this.binding;
        if (rootBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }

        return rootBinding.getRoot();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // clearPins also requests focus on pin1Field, and the error text is cleared next, so every
        // resume starts from an empty form.
        this.clearPins();
        ((TextView) this.findViewCached(R.id.pinErrorField)).setText(null);
        Objects.requireNonNull(this.getViewModel().pinStore);
        // A non-null entry means a biometric key has been stored, so biometrics is offered before
        // the PIN.
        if (this.getViewModel().pinStore.findKeyEntry("biometrics_alias") != null) {
            LoginPinViewModel viewModel = this.getViewModel();
            final class BiometricResultCallback extends Lambda implements Function1 {
                @Override
                public final Object invoke(Object result) {
                    // True logs in directly; false (failure or cancel) falls back to typing the
                    // PIN, with focus moved after a delay.
                    if ((Boolean) result) {
                        LoginPinFragment.this.onLoginSuccess();
                    } else {
                        LoginPinFragment.this.requestPinFocus();
                    }
                    return Unit.INSTANCE;
                }

                public BiometricResultCallback() {
                    super(1);
                }
            }
            BiometricResultCallback callback = new BiometricResultCallback();
            Objects.requireNonNull(viewModel);
            viewModel.biometricAuthenticator.authenticate(this, callback);
        } else {
            this.requestPinFocus();
        }

    }

    @Override
    public final void onStart() {
        super.onStart();
        FragmentActivity hostActivity = this.requireActivity();
        LoginActivity activity;
        // Only LoginActivity has hideNavBar; in any other host the cast is skipped instead of
        // throwing.
        if (hostActivity instanceof LoginActivity) {
            activity = (LoginActivity) hostActivity;
        } else {
            activity = null;
        }
        if (activity != null) {
            activity.hideNavBar();
        }

        // Cleared on each start so a login is handled again after the user returns to this screen.
        this.loginHandled = false;
        // With no stored PIN there is nothing to compare against, so the user goes through the
        // same logout-and-landing path as repeated failures.
        if (this.getViewModel().pinStore.getPin() == null) {
            this.navigateToLanding();
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((FloatingBorderedEditText) this.findViewCached(R.id.pin1Field)).setOnValidate(new Pin1ValidateListener(this));
        ((FloatingBorderedEditText) this.findViewCached(R.id.pin2Field)).setOnValidate(new Pin2ValidateListener(this));
        ((FloatingBorderedEditText) this.findViewCached(R.id.pin3Field)).setOnValidate(new Pin3ValidateListener(this));
        ((FloatingBorderedEditText) this.findViewCached(R.id.pin4Field)).setOnValidate(new Pin4ValidateListener(this));
        // One transformation instance is shared by all four inner edit texts.
        PinTransformationMethod maskTransformation = new PinTransformationMethod();
        EditText pinEditText = (EditText) ((FloatingBorderedEditText) this.findViewCached(R.id.pin1Field)).findCachedView(R.id.editText);
        pinEditText.setTransformationMethod(maskTransformation);
        pinEditText = (EditText) ((FloatingBorderedEditText) this.findViewCached(R.id.pin2Field)).findCachedView(R.id.editText);
        pinEditText.setTransformationMethod(maskTransformation);
        pinEditText = (EditText) ((FloatingBorderedEditText) this.findViewCached(R.id.pin3Field)).findCachedView(R.id.editText);
        pinEditText.setTransformationMethod(maskTransformation);
        pinEditText = (EditText) ((FloatingBorderedEditText) this.findViewCached(R.id.pin4Field)).findCachedView(R.id.editText);
        pinEditText.setTransformationMethod(maskTransformation);
        pinEditText = (EditText) ((FloatingBorderedEditText) this.findViewCached(R.id.pin1Field)).findCachedView(R.id.editText);
        pinEditText.setTextSize(24.0F);
        pinEditText = (EditText) ((FloatingBorderedEditText) this.findViewCached(R.id.pin2Field)).findCachedView(R.id.editText);
        pinEditText.setTextSize(24.0F);
        pinEditText = (EditText) ((FloatingBorderedEditText) this.findViewCached(R.id.pin3Field)).findCachedView(R.id.editText);
        pinEditText.setTextSize(24.0F);
        pinEditText = (EditText) ((FloatingBorderedEditText) this.findViewCached(R.id.pin4Field)).findCachedView(R.id.editText);
        pinEditText.setTextSize(24.0F);
        pinEditText = (EditText) ((FloatingBorderedEditText) this.findViewCached(R.id.pin1Field)).findCachedView(R.id.editText);
        pinEditText.setTextColor(Color.BLACK);
        pinEditText = (EditText) ((FloatingBorderedEditText) this.findViewCached(R.id.pin2Field)).findCachedView(R.id.editText);
        pinEditText.setTextColor(Color.BLACK);
        pinEditText = (EditText) ((FloatingBorderedEditText) this.findViewCached(R.id.pin3Field)).findCachedView(R.id.editText);
        pinEditText.setTextColor(Color.BLACK);
        pinEditText = (EditText) ((FloatingBorderedEditText) this.findViewCached(R.id.pin4Field)).findCachedView(R.id.editText);
        pinEditText.setTextColor(Color.BLACK);
        ((FloatingBorderedEditText) this.findViewCached(R.id.pin2Field)).findCachedView(R.id.editText).setOnKeyListener(new Pin2KeyListener(this, 0));
        ((FloatingBorderedEditText) this.findViewCached(R.id.pin3Field)).findCachedView(R.id.editText).setOnKeyListener(new Pin3KeyListener(this, 0));
        ((FloatingBorderedEditText) this.findViewCached(R.id.pin4Field)).findCachedView(R.id.editText).setOnKeyListener(new SharedKeyListener(this, 1));
        this.findViewCached(R.id.loginWithPassword).setOnClickListener(new SharedClickListener(this, 5));
        // Registering with the view lifecycle owner removes the callback when the view is
        // destroyed, so a recreated view does not stack callbacks.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(this.getViewLifecycleOwner(), new BackPressCallback(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        Activity activity = this.getActivity();
        if (activity != null) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus != null) {
                // Dropping focus on pause keeps no field focused while the screen is hidden;
                // onResume refocuses it.
                currentFocus.clearFocus();
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; a new view must be looked up afresh.
        this.viewCache.clear();
    }

    public final void navigateToLanding() {
        // The overlay stays up until the logout callback runs, and that callback removes it
        // whatever the result.
        LoadingOverlayKt.attachLoadingOverlay(this);
        LoginPinViewModel viewModel = this.getViewModel();
        final class ForgotPinResultCallback extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object result) {
                // On a false result nothing navigates; the overlay is removed and the user stays
                // on this screen.
                if ((Boolean) result) {
                    NavDestination destination = NavHostFragment.findNavController(LoginPinFragment.this).getCurrentDestination();
                    // The logout callback can arrive after the user has left; this action id is
                    // valid only from loginPinFragment, so navigating from another destination
                    // would fail.
                    if (destination != null && destination.getId() == R.id.loginPinFragment) {
                        View view = LoginPinFragment.this.getView();
                        if (view != null) {
                            NavController controller = Navigation.findNavController(view);
                            Bundle bundle = new Bundle();
                            // The landing screen shows the forgot-PIN popup and launches no
                            // biometrics.
                            bundle.putBoolean("showForgotPin", true);
                            bundle.putBoolean("launchBiometrics", false);
                            controller.navigate(R.id.action_loginPinFragment_to_loginLandingFragment, bundle, null);
                        }
                    }
                }
                LoadingOverlayKt.removeLoadingOverlay(LoginPinFragment.this);
                return Unit.INSTANCE;
            }

            public ForgotPinResultCallback() {
                super(1);
            }
        }
        ForgotPinResultCallback callback = new ForgotPinResultCallback();
        // The logout result reaches ForgotPinResultCallback through ForgotPinListener.
        viewModel.accountRepository.logout(new ForgotPinListener(callback));
    }

    public final void onLoginSuccess() {
        if (!this.loginHandled) {
            this.loginHandled = true;
            // When needsLoginUI is false the user is sent on to the main activity with the success
            // flag; when it is true the activity only finishes, returning to whatever started it.
            if (!((LoginPinFragmentArgs) this.argsLazy.getValue()).needsLoginUI) {
                View view = this.getView();
                if (view != null) {
                    NavController controller = Navigation.findNavController(view);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("showLoginSuccess", true);
                    controller.navigate(R.id.action_loginPinFragment_to_mainActivity, bundle, null);
                }
            }

            // Runs in both branches, and also when the view is gone and no navigation happened.
            this.requireActivity().finish();
        }

    }

    // Moves focus to the field before the given 1-based field number
    public final void focusPin(int fieldNumber) {
        // Example: fieldNumber 3 gives previous 2, which selects pin2Field; fieldNumber 1 or 5
        // matches no case and returns without moving focus.
        int previous = fieldNumber - 1;
        int fieldId;
        if (previous != 1) {
            if (previous != 2) {
                if (previous != 3) {
                    return;
                }
                fieldId = R.id.pin3Field;
            } else {
                fieldId = R.id.pin2Field;
            }
        } else {
            fieldId = R.id.pin1Field;
        }
        this.findViewCached(fieldId).requestFocus();
    }

    public final void requestPinFocus() {
        // Posting on pin1Field's queue runs FocusPinRunnable on the UI thread 400 ms later rather
        // than at once.
        this.findViewCached(R.id.pin1Field).postDelayed(new FocusPinRunnable(this, 0), 400L);
    }

    public final void clearPins() {
        ((FloatingBorderedEditText) this.findViewCached(R.id.pin1Field)).setText(null);
        ((FloatingBorderedEditText) this.findViewCached(R.id.pin2Field)).setText(null);
        ((FloatingBorderedEditText) this.findViewCached(R.id.pin3Field)).setText(null);
        ((FloatingBorderedEditText) this.findViewCached(R.id.pin4Field)).setText(null);
        // Focus always ends on the first field after clearing.
        this.findViewCached(R.id.pin1Field).requestFocus();
    }

    /**
     * Takes the fragment explicitly instead of using this, so any holder of the fragment can call
     * it.
     */
    public static final void validatePin(LoginPinFragment fragment) {
        int focusPinField = R.id.pin1Field;
        // The four field texts are joined in order, e.g. "1", "2", "3", "4" gives "1234"; only a
        // length of exactly 4 proceeds to validation.
        String pin = ((FloatingBorderedEditText) fragment.findViewCached(R.id.pin1Field)).getText()
                + ((FloatingBorderedEditText) fragment.findViewCached(R.id.pin2Field)).getText()
                + ((FloatingBorderedEditText) fragment.findViewCached(R.id.pin3Field)).getText()
                + ((FloatingBorderedEditText) fragment.findViewCached(R.id.pin4Field)).getText();
        if (pin.length() == 4) {
            // The pair holds an error message first and a pass flag second; the message is shown
            // only when the flag is false.
            Pair<String, Boolean> validationResult = PinValidator.validate(pin);
            if (!validationResult.getSecond()) {
                ((TextView) fragment.findViewCached(R.id.pinErrorField)).setText(validationResult.getFirst());
            } else {
                ((TextView) fragment.findViewCached(R.id.pinErrorField)).setText(null);
                // The fields are read again here, so the comparison uses the texts as they stand
                // after the error field is cleared.
                pin = ((FloatingBorderedEditText) fragment.findViewCached(R.id.pin1Field)).getText()
                        + ((FloatingBorderedEditText) fragment.findViewCached(R.id.pin2Field)).getText()
                        + ((FloatingBorderedEditText) fragment.findViewCached(R.id.pin3Field)).getText()
                        + ((FloatingBorderedEditText) fragment.findViewCached(R.id.pin4Field)).getText();
                LoginPinViewModel viewModel = fragment.getViewModel();
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(pin, "pin");
                // areEqual is null-safe, so a missing stored PIN simply counts as a mismatch.
                if (Intrinsics.areEqual(viewModel.pinStore.getPin(), pin)) {
                    fragment.onLoginSuccess();
                } else if (++fragment.failedAttempts >= 3) {
                    fragment.navigateToLanding();
                } else {
                    fragment.clearPins();
                    int messageId;
                    // clearPins does not touch pinErrorField, so the message set here stays
                    // visible on the empty form.
                    switch (fragment.failedAttempts) {
                        case 1:
                            messageId = R.string.incorrect_pin_attempt_1;
                            ((TextView) fragment.findViewCached(R.id.pinErrorField)).setText(messageId);
                            break;
                        case 2:
                            messageId = R.string.incorrect_pin_attempt_2;
                            ((TextView) fragment.findViewCached(R.id.pinErrorField)).setText(messageId);
                            break;
                    }
                }
            }
        } else {
            // Focus the first empty field
            String pin1Text = ((FloatingBorderedEditText) fragment.findViewCached(R.id.pin1Field)).getText();
            // Example: pin1 "5" and pin2 empty focus pin2Field; an empty pin1 keeps the pin1Field
            // default. If all four are non-empty but the joined length is not 4, the method
            // returns without moving focus.
            if (pin1Text != null && pin1Text.length() != 0) {
                String pin2Text = ((FloatingBorderedEditText) fragment.findViewCached(R.id.pin2Field)).getText();
                if (pin2Text == null || pin2Text.length() == 0) {
                    focusPinField = R.id.pin2Field;
                } else {
                    String pin3Text = ((FloatingBorderedEditText) fragment.findViewCached(R.id.pin3Field)).getText();
                    if (pin3Text == null || pin3Text.length() == 0) {
                        focusPinField = R.id.pin3Field;
                    } else {
                        String pin4Text = ((FloatingBorderedEditText) fragment.findViewCached(R.id.pin4Field)).getText();
                        if (pin4Text != null && pin4Text.length() != 0) {
                            return;
                        }
                        focusPinField = R.id.pin4Field;
                    }
                }
            }
            fragment.findViewCached(focusPinField).requestFocus();
        }

    }

    /**
     * Looks up the cache first and falls back to findViewById on the root; only hits are cached,
     * so a miss is retried on the next call. Returns null before the view exists or when the id is
     * absent.
     */
    public final View findViewCached(int id) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(id);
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
}
