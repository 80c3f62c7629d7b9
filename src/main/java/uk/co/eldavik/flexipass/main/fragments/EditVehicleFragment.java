/*
 * Lets the customer edit a vehicle's registration and name, keeps Save disabled until the fields
 * pass validation, and moves Save above the soft keyboard. onAttach takes the view model factory
 * from the app component, and the lazy view model built in the constructor can only be read after
 * that. onCreateView inflates the binding and creates the view model. onViewCreated fills the
 * fields from the navigation argument, wires the listeners and registers a layout listener on the
 * activity's content view. onStart and that listener both call adjustSaveButtonMargin, and
 * onDestroyView clears the view cache and removes the listener.
 */
package uk.co.eldavik.flexipass.main.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;

import extensions.DimensionsKt;

import factories.VehiclesViewModelFactory;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import logging.Logger;

import screens.EditVehicleCoroutine;
import screens.EditVehicleFragmentArgs;
import screens.NameAfterTextChanged;
import screens.NameValidator;
import screens.RegAfterTextChanged;
import screens.RegValidator;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.Vehicle;
import uk.co.eldavik.flexipass.view.DarkButton;
import uk.co.eldavik.flexipass.view.FloatingBorderedEditText;

import validation.FieldValidators;

import viewmodels.VehiclesViewModel;

import databinding.FragmentEditVehicleBinding;

import listeners.ActionClickListener;
import listeners.SaveButtonMarginListener;

/**
 * Fragment that allows a customer to edit an existing [Vehicle], or to add one when none is given.
 */
public final class EditVehicleFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set in onCreateView; stays unset until then.
     */
    public FragmentEditVehicleBinding binding;
    public VehiclesViewModelFactory vehiclesViewModelFactory;
    /**
     * Taken from the navigation arguments in onViewCreated; when it is null both fields start with
     * null text.
     */
    public Vehicle vehicle;
    /**
     * Last keyboard estimate in pixels, or null before the first adjustment; used to skip work
     * when the estimate has not changed.
     */
    public Integer keyboardHeight;
    /** Keeps Save above the keyboard while the view lives; onDestroyView removes it. */
    public final ViewTreeObserver.OnGlobalLayoutListener saveButtonMarginListener = new SaveButtonMarginListener(this, 2);
    /**
     * Maps view ids to views found by findViewCached; it is cleared in onDestroyView so a new view
     * never gets views from a destroyed tree.
     */
    public LinkedHashMap viewCache;
    /**
     * Resolved on first getValue through the factory producer, so reading it before onAttach
     * throws.
     */
    public final ViewModelLazy viewModel;
    public final NavArgsLazy navArgs;

    /**
     * Enables Save only when the registration text is non-null and valid and the name is either
     * null or valid. A null registration counts as invalid, but a null name counts as valid, so
     * valid registration text with null name text gives an enabled button. The name is checked
     * only after the registration passes.
     */
    public static final void updateSaveButton(EditVehicleFragment fragment) {
        boolean isRegValid;
        boolean isNameValid;
        boolean enabled = false;
        String regText = ((FloatingBorderedEditText) fragment.findViewCached(R.id.vehicleRegField)).getText();
        if (regText != null) {
            // The validator returns a pair whose second element is the validity flag.
            isRegValid = ((Boolean) FieldValidators.validateVehicleReg(regText).getSecond()).booleanValue();
        } else {
            isRegValid = false;
        }
        if (isRegValid) {
            String nameText = ((FloatingBorderedEditText) fragment.findViewCached(R.id.vehicleNameField)).getText();
            if (nameText != null) {
                isNameValid = ((Boolean) FieldValidators.validateVehicleName(nameText).getSecond()).booleanValue();
            } else {
                isNameValid = true;
            }
            if (isNameValid) {
                enabled = true;
            }
        }
        fragment.findViewCached(R.id.saveButton).setEnabled(enabled);
    }

    /**
     * Moves the save button above the keyboard while it is shown.
     */
    public final void adjustSaveButtonMargin() {
        // The window and decor view may be missing when the fragment is detached; in that case the
        // method does nothing.
        Window window;
        Activity currentActivity = getActivity();
        ViewGroup.MarginLayoutParams marginLayoutParams = null;
        if (currentActivity != null) {
            window = currentActivity.getWindow();
        } else {
            window = null;
        }
        Rect visibleFrame = new Rect();
        View decorView = null;
        if (window != null) {
            decorView = window.getDecorView();
        }
        if (decorView != null) {
            decorView.getWindowVisibleDisplayFrame(visibleFrame);
        }
        if (decorView != null) {
            // Estimates the keyboard height as the decor bottom minus the visible frame bottom
            // minus 84dp, and never goes below 16dp. For example, if dpToPx gives 168 for 84 and
            // 32 for 16, a decor bottom of 2000 and a visible bottom of 1200 give 632. With no
            // keyboard, 2000 - 2000 - 168 is negative, so the result is 32.
            int keyboardEstimate = Math.max(DimensionsKt.dpToPx(16), decorView.getBottom() - visibleFrame.bottom - DimensionsKt.dpToPx(84));
            Integer lastEstimate = this.keyboardHeight;
            // Returns early when the estimate is unchanged. Without this, the layout pass caused
            // by setting the margin would fire the global layout listener again and set the same
            // margin again.
            if (lastEstimate == null || lastEstimate.intValue() != keyboardEstimate) {
                Logger.INSTANCE.log("Keyboard height: " + keyboardEstimate);
                this.keyboardHeight = Integer.valueOf(keyboardEstimate);
                final FragmentActivity activity = requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                Rect contentFrame = new Rect();
                View contentView = activity.findViewById(android.R.id.content);
                Intrinsics.checkNotNullExpressionValue(contentView, "findViewById(android.R.id.content)");
                contentView.getWindowVisibleDisplayFrame(contentFrame);
                View measuredContentView = activity.findViewById(android.R.id.content);
                Intrinsics.checkNotNullExpressionValue(measuredContentView, "findViewById(android.R.id.content)");
                // Treats the keyboard as shown when the content view is more than 50dp taller than
                // its visible frame.
                if (measuredContentView.getHeight() - contentFrame.height() > Math.round((double) (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, activity.getResources().getDisplayMetrics()))) {
                    DarkButton saveButton = (DarkButton) findViewCached(R.id.saveButton);
                    ViewGroup.LayoutParams layoutParams = saveButton != null ? saveButton.getLayoutParams() : null;
                    // Only ConstraintLayout parameters are given a new margin.
                    if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                        marginLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
                    }
                    if (marginLayoutParams != null) {
                        // Lifts Save by 96dp plus the keyboard estimate, so it sits above the
                        // keyboard.
                        marginLayoutParams.bottomMargin = DimensionsKt.dpToPx(96) + keyboardEstimate;
                    }
                    DarkButton button = (DarkButton) findViewCached(R.id.saveButton);
                    if (button == null) {
                        return;
                    }
                    button.setLayoutParams(marginLayoutParams);
                    return;
                }
                DarkButton saveButton = (DarkButton) findViewCached(R.id.saveButton);
                ViewGroup.LayoutParams layoutParams = saveButton != null ? saveButton.getLayoutParams() : null;
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    marginLayoutParams = (ConstraintLayout.LayoutParams) layoutParams;
                }
                if (marginLayoutParams != null) {
                    // With no keyboard shown, Save goes back to a fixed 32dp bottom margin.
                    marginLayoutParams.bottomMargin = DimensionsKt.dpToPx(32);
                }
                DarkButton button = (DarkButton) findViewCached(R.id.saveButton);
                if (button == null) {
                    return;
                }
                button.setLayoutParams(marginLayoutParams);
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The factory must be set before anything reads viewModel, because the constructor's
        // factory producer throws while this field is unset.
        vehiclesViewModelFactory = MainApplication.accessor.getAppComponent().vehiclesViewModelFactory();
        super.onAttach(context);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        FragmentEditVehicleBinding binding = FragmentEditVehicleBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        this.binding = binding;
        // Creates the view model here, while the factory set in onAttach is available.
        binding.setViewModel(getViewModel());
        ViewDataBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return currentBinding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Reading navArgs throws if this fragment has no arguments.
        this.vehicle = ((EditVehicleFragmentArgs) this.navArgs.getValue()).vehicle;
        ((EditText) ((FloatingBorderedEditText) findViewCached(R.id.vehicleNameField)).findCachedView(R.id.editText)).setHintTextColor(getResources().getColor(R.color.disabled_text_color, null));
        ((FloatingBorderedEditText) findViewCached(R.id.vehicleRegField)).setText(vehicle != null ? vehicle.getVrm() : null);
        ((FloatingBorderedEditText) findViewCached(R.id.vehicleNameField)).setText(vehicle != null ? vehicle.getFriendlyName() : null);
        ((FloatingBorderedEditText) findViewCached(R.id.vehicleRegField)).setDoAfterTextChanged(new RegAfterTextChanged(this));
        ((FloatingBorderedEditText) findViewCached(R.id.vehicleRegField)).setOnValidate(new RegValidator(this));
        // Registration input settings are applied to the inner EditText of the bordered field, not
        // to the wrapper.
        EditText regEditText = (EditText) ((FloatingBorderedEditText) findViewCached(R.id.vehicleRegField)).findCachedView(R.id.editText);
        Intrinsics.checkNotNullExpressionValue(regEditText, "vehicleRegField.editText");
        FieldValidators.configureRegInput(regEditText);
        ((FloatingBorderedEditText) findViewCached(R.id.vehicleNameField)).setDoAfterTextChanged(new NameAfterTextChanged(this));
        ((FloatingBorderedEditText) findViewCached(R.id.vehicleNameField)).setOnValidate(new NameValidator(this));
        // Save starts disabled, whatever the prefilled values are.
        findViewCached(R.id.saveButton).setEnabled(false);
        // The coroutine is tied to the view's lifecycle: it runs only while that lifecycle is at
        // least started and is cancelled when the view is destroyed.
        LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new EditVehicleCoroutine(this));
        findViewCached(R.id.saveButton).setOnClickListener(new ActionClickListener(this, 13));
        Window window;
        Activity activity = getActivity();
        if (activity != null) {
            window = activity.getWindow();
        } else {
            window = null;
        }
        // The listener is added only when an activity, window, decor view and content view all
        // exist.
        View contentView = null;
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                contentView = decorView.findViewById(android.R.id.content);
            }
        }
        if (contentView != null) {
            ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(saveButtonMarginListener);
            }
        }
    }

    /**
     * Builds the lazy view model and lazy navigation arguments; neither is resolved until its
     * getValue is called.
     */
    public EditVehicleFragment() {
        viewCache = new LinkedHashMap<>();
        // Supplies the factory to the lazy view model; it throws an uninitialized-property error
        // if onAttach has not yet set the field.
        final class FactoryProducer extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                VehiclesViewModelFactory factory = EditVehicleFragment.this.vehiclesViewModelFactory;
                if (factory == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vehiclesViewModelFactory");
                    throw null;
                }
                return factory;
            }

            public FactoryProducer() {
                super(0);
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        EditVehicleFragmentProvider ownerProducer = new EditVehicleFragmentProvider(this);
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(VehiclesViewModel.class), new EditVehicleFragmentViewModelStoreProvider(ownerProducer), factoryProducer);
        // Arguments are read through the lookup only on the first getValue.
        this.navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(EditVehicleFragmentArgs.class), new EditVehicleFragmentArgumentsLookup(this));
    }

    /**
     * Returns a cached view, or looks the id up in the current root view. Only non-null results
     * are cached. When there is no root view or the id is absent, it returns null and a later call
     * tries again.
     */
    public final View findViewCached(int id) {
        LinkedHashMap viewCache = this.viewCache;
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    public final VehiclesViewModel getViewModel() {
        return (VehiclesViewModel) this.viewModel.getValue();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed tree, so they must not be reused by the next
        // view.
        viewCache.clear();
        Activity activity = getActivity();
        if (activity != null) {
            // Removes the listener from the same content view it was added to in onViewCreated;
            // with no activity, nothing is removed.
            activity.findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(saveButtonMarginListener);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Sets the margin when the fragment starts, before any layout callback arrives.
        adjustSaveButtonMargin();
    }
}
