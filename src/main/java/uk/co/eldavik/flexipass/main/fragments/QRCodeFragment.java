/*
 * Shows a screen bound to a QRCodeViewModel, which is created lazily from this fragment's own view
 * model store through a CustomerViewModelFactory. onAttach builds the factory from the application
 * component before super.onAttach, and onCreateView is the first to read the view model, so the
 * factory exists by then. onViewCreated starts a state observer tied to the view lifecycle,
 * launches a render task sized to the screen width in the view model's scope, and wires the switch
 * and button listeners. onResume forces the window to full brightness and remembers the old value,
 * and onPause restores it.
 */
package uk.co.eldavik.flexipass.main.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import customer.CustomerViewModelFactory;

import extensions.LoadingOverlayKt;

import injection.AppComponent;

import java.util.LinkedHashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import listeners.SwitchChangeListener;

import observers.QRCodeStateObserver;

import uk.co.eldavik.flexipass.MainApplication;

import databinding.FragmentQRCodeBinding;

import viewmodels.QRCodeRenderTask;
import viewmodels.QRCodeViewModel;

import listeners.ActionClickListener;

public final class QRCodeFragment extends Fragment {

    /**
     * Holds views already found under the fragment's root, keyed by id. onDestroyView clears it so
     * views from a destroyed hierarchy are not handed out after the view is recreated.
     */
    public LinkedHashMap viewCache;

    /**
     * Checks the cache first and falls back to searching the root view. Returns null when the
     * fragment has no view or the id is not found, and stores only hits, so a miss is searched
     * again on the next call.
     */
    public final View findCachedView(int viewId) {
        LinkedHashMap cache = this.viewCache;
        View view = (View) cache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            if (view == null) {
                return null;
            }

            cache.put(viewId, view);
        }

        return view;
    }

    public static final int DEFAULT_INDEX = 0;

    public FragmentQRCodeBinding binding;

    /**
     * Resolved on the first getValue. Its factory producer reads customerViewModelFactory at that
     * moment and throws if it is still unset, so nothing may read the view model before onAttach.
     */
    public final ViewModelLazy viewModel;

    public CustomerViewModelFactory customerViewModelFactory;

    /**
     * Brightness the window had before onResume forced it to full; onPause writes it back. Holds
     * 1f only until the first resume.
     */
    public float savedBrightness = 1f;

    public QRCodeFragment() {
        super();
        viewCache = new LinkedHashMap();

        QRCodeFragment.CustomerViewModelFactoryProvider factoryProducer = new QRCodeFragment.CustomerViewModelFactoryProvider();
        FragmentOwnerProvider ownerProducer = new FragmentOwnerProvider(this);
        // The store producer returns this fragment's own ViewModelStore, so the view model is
        // scoped to this fragment rather than to its activity.
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(QRCodeViewModel.class), new ViewModelStoreProvider(ownerProducer), factoryProducer);
    }

    public final QRCodeViewModel getViewModel() {
        return (QRCodeViewModel) viewModel.getValue();
    }


    @java.lang.Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppComponent component = MainApplication.accessor.getAppComponent();
        // Built before super.onAttach and before onCreateView reads the view model, which is the
        // order the lazy factory producer needs.
        customerViewModelFactory = new CustomerViewModelFactory(component.apiClientProvider.get(), component.settingsManagerProvider.get());
        super.onAttach(context);
    }

    @java.lang.Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FragmentQRCodeBinding inflated = FragmentQRCodeBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(inflater, container, false)");
        binding = inflated;
        binding.setViewModel(getViewModel());
        ViewDataBinding currentBinding = binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return currentBinding.getRoot();
    }

    @java.lang.Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Bound to the view's lifecycle: the observer runs while the view is at least started, is
        // suspended below that, and is cancelled when the view is destroyed.
        LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()).launchWhenStarted(new QRCodeStateObserver(this));
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Render size is the screen width in pixels less 64, so a 1080-pixel-wide screen gives
        // 1016.
        int size = displayMetrics.widthPixels - 64;
        QRCodeViewModel viewModel = getViewModel();
        // Launched in the view model's scope, not the view's, so the task is cancelled only when
        // the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new QRCodeRenderTask(viewModel, size));
        LoadingOverlayKt.attachLoadingOverlay(this);
        // These lookups run after the view exists, so findCachedView searches the inflated root
        // instead of returning null.
        androidx.appcompat.widget.SwitchCompat switchCompat = (androidx.appcompat.widget.SwitchCompat) findCachedView(uk.co.eldavik.flexipass.R.id.homescreenQRSwitch);
        switchCompat.setOnCheckedChangeListener(new SwitchChangeListener(this, 1));
        findCachedView(uk.co.eldavik.flexipass.R.id.carparkInstructionsButton).setOnClickListener(new ActionClickListener(this, 14));
    }

    @java.lang.Override
    public final void onResume() {
        super.onResume();
        android.view.Window window = null;
        android.app.Activity activity = getActivity();
        if (activity != null) {
            window = activity.getWindow();
        }

        android.view.WindowManager.LayoutParams layoutParams = null;

        if (window != null) {
            layoutParams = window.getAttributes();
        }

        // Saves the window's current brightness before overriding it. With no activity or window,
        // the saved value is 0.0F.
        savedBrightness = layoutParams != null ? layoutParams.screenBrightness : 0.0F;
        if (layoutParams != null) {
            layoutParams.screenBrightness = android.view.WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        }

        // Changing the attributes object alone does not update the window; setAttributes applies
        // the change.
        android.view.Window currentWindow = null;
        android.app.Activity currentActivity = getActivity();
        if (currentActivity != null) {
            currentWindow = currentActivity.getWindow();
        }

        if (currentWindow != null) {
            currentWindow.setAttributes(layoutParams);
        }
    }

    @java.lang.Override
    public final void onPause() {
        super.onPause();

        android.view.Window window = null;
        android.app.Activity activity = getActivity();
        if (activity != null) {
            window = activity.getWindow();
        }

        android.view.WindowManager.LayoutParams layoutParams = null;

        if (window != null) {
            layoutParams = window.getAttributes();
        }

        if (layoutParams != null) {
            // Puts back the brightness saved in onResume.
            layoutParams.screenBrightness = savedBrightness;
        }

        android.view.Window currentWindow = null;
        android.app.Activity currentActivity = getActivity();
        if (currentActivity != null) {
            currentWindow = currentActivity.getWindow();
        }

        if (currentWindow != null) {
            currentWindow.setAttributes(layoutParams);
        }
    }

    @java.lang.Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    /**
     * Reads the factory field each time it is invoked rather than at construction. The lazy is
     * created in the constructor, but the factory set later in onAttach is still seen.
     */
    private final class CustomerViewModelFactoryProvider extends Lambda implements Function0 {

        private CustomerViewModelFactoryProvider() {
            super(0);
        }

        @java.lang.Override
        public java.lang.Object invoke() {
            CustomerViewModelFactory factory = QRCodeFragment.this.customerViewModelFactory;
            if (factory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("customerViewModelFactory");
                throw null;
            }

            return factory;
        }
    }
}
