/*
 * Runs the login screen. onAttach builds a LoginViewModelFactory, and the view model is created
 * lazily through it in this fragment's own ViewModelStore. onCreateView then inflates the
 * data-bound layout and gives it that view model. onViewCreated starts a state collector tied to
 * the view's lifecycle and sets text watchers and validators on the e-mail and password fields. It
 * also starts the next button disabled, and updateNextButtonState later decides whether it is
 * enabled. The factory must be set before getViewModel first runs.
 */
package uk.co.eldavik.flexipass.login.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;

import viewmodels.LoginViewModel;

import factories.LoginViewModelFactory;

import injection.AppComponent;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import validation.TextValidators;

import loginflow.CollectLoginState;
import loginflow.EmailTextWatcher;
import loginflow.EmailValidator;
import loginflow.LoginPasswordTextWatcher;
import loginflow.PasswordValidator;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.login.LoginActivity;
import uk.co.eldavik.flexipass.view.DarkButton;
import uk.co.eldavik.flexipass.view.FloatingBorderedEditText;

import databinding.FragmentLoginBinding;

import listeners.ScreenClickListener;

public final class LoginFragment extends Fragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onAttach; until then FactoryProducer throws UninitializedPropertyAccessException, so
     * getViewModel must not be called before the fragment is attached.
     */
    public LoginViewModelFactory loginViewModelFactory;
    public FragmentLoginBinding binding;
    public LinkedHashMap viewCache = new LinkedHashMap();
    /**
     * Creates the LoginViewModel on the first getValue and afterwards returns the instance held in
     * the ViewModelStore.
     */
    public final ViewModelLazy viewModelLazy;

    // Enables the next button only when both the e-mail and the password are valid.
    public static final void updateNextButtonState(LoginFragment loginFragment) {
        DarkButton darkButton = (DarkButton) loginFragment.findCachedView(R.id.nextButton);
        String email = ((FloatingBorderedEditText) loginFragment.findCachedView(R.id.emailField)).getText();
        boolean enabled = false;
        // A null e-mail counts as invalid, and the password is read only when the e-mail passes;
        // for example, a valid e-mail with a null password leaves enabled false.
        if (email != null ? TextValidators.isValidEmail(email) : false) {
            String password = ((FloatingBorderedEditText) loginFragment.findCachedView(R.id.passwordField)).getText();
            if (password != null ? TextValidators.isValidPassword(password) : false) {
                enabled = true;
            }
        }
        // The button is set on every evaluation, so it also turns off again when a field that was
        // valid becomes invalid.
        darkButton.setEnabled(enabled);
    }

    // Looks a view up once in the fragment's view and keeps it until the view is destroyed.
    public final View findCachedView(int id) {
        LinkedHashMap cache = this.viewCache;
        Object cached = cache.get(Integer.valueOf(id));
        if (cached == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            View found = view.findViewById(id);
            if (found == null) {
                return null;
            }
            cache.put(Integer.valueOf(id), found);
            return found;
        }
        return (View) cached;
    }

    public final LoginViewModel getViewModel() {
        return (LoginViewModel) this.viewModelLazy.getValue();
    }

    public LoginFragment() {
        // Supplies the factory injected in onAttach.
        final class FactoryProducer extends Lambda implements Function0 {
            FactoryProducer() {
                super(0);
            }

            @Override // kotlin.jvm.functions.Function0
            public final Object invoke() {
                LoginViewModelFactory factory = LoginFragment.this.loginViewModelFactory;
                if (factory != null) {
                    return factory;
                }
                // throwUninitializedPropertyAccessException always throws, so the throw null below
                // is never reached; it only gives Java a throw on this path.
                Intrinsics.throwUninitializedPropertyAccessException("loginViewModelFactory");
                throw null;
            }
        }
        Function0 factoryProducer = new FactoryProducer();
        // ParentFragmentProvider returns the fragment it was given, here this LoginFragment
        // itself, so the view model is stored in this fragment's own ViewModelStore.
        ParentFragmentProvider ownerProducer = new ParentFragmentProvider(this);
        this.viewModelLazy = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(LoginViewModel.class), new ViewModelStoreProvider(ownerProducer), factoryProducer);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppComponent appComponent = MainApplication.accessor.getAppComponent();
        // The factory is assigned before super.onAttach, so it already exists when anything
        // triggered during attach reaches the view model; each attach builds a new factory.
        this.loginViewModelFactory = new LoginViewModelFactory(appComponent.apiClientProvider.get(), appComponent.userManagerProvider.get());
        super.onAttach(context);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToParent is false, so the container only supplies layout parameters and the
        // fragment manager adds the returned root itself.
        ViewDataBinding viewDataBind = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_login, viewGroup, false, null);
        Intrinsics.checkNotNullExpressionValue(viewDataBind, "inflate(inflater, container, false)");
        FragmentLoginBinding fragmentLoginBinding = (FragmentLoginBinding) viewDataBind;
        this.binding = fragmentLoginBinding;
        // The view model is built here, before the binding is wired up to it.
        fragmentLoginBinding.setViewModel(getViewModel());
        FragmentLoginBinding rootBinding = this.binding;
        if (rootBinding != null) {
            return rootBinding.getRoot();
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onStart() {
        super.onStart();
        FragmentActivity hostActivity = requireActivity();
        LoginActivity loginActivity = null;
        // Any other host activity is skipped without error; requireActivity itself throws
        // IllegalStateException if the fragment is not attached.
        if (hostActivity instanceof LoginActivity) {
            loginActivity = (LoginActivity) hostActivity;
        }
        if (loginActivity != null) {
            loginActivity.showNavBar();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Scoped to the view's lifecycle rather than the fragment's, so the block is suspended
        // while the view is below STARTED and cancelled when the view is destroyed.
        LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new CollectLoginState(this));
        ((FloatingBorderedEditText) findCachedView(R.id.emailField)).setDoAfterTextChanged(new EmailTextWatcher(this));
        ((FloatingBorderedEditText) findCachedView(R.id.emailField)).setOnValidate(EmailValidator.INSTANCE);
        ((FloatingBorderedEditText) findCachedView(R.id.passwordField)).setDoAfterTextChanged(new LoginPasswordTextWatcher(this));
        ((FloatingBorderedEditText) findCachedView(R.id.passwordField)).setOnValidate(PasswordValidator.INSTANCE);
        // Disabled before any text is entered; updateNextButtonState enables it only when both
        // fields pass the e-mail and password checks.
        findCachedView(R.id.nextButton).setEnabled(false);
        findCachedView(R.id.nextButton).setOnClickListener(new ScreenClickListener(this, 4));
    }
}
