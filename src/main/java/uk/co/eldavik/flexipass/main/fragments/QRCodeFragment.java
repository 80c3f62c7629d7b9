package uk.co.eldavik.flexipass.main.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;

import coroutines.CoroutineLaunchers;

import customer.CustomerViewModelFactory;

import databinding.FragmentQrCodeBinding;

import fragmentsupport.ViewModelLazies;

import functions.Producer;

import injection.AppComponent;

import java.util.LinkedHashMap;

import jvmsupport.ArityLambda;
import jvmsupport.ClassReferences;

import kotlinsupport.Checks;

import listeners.SwitchChangeListener;

import observers.QRCodeStateObserver;

import qrcode.QrCodeBitmapKt;

import scopes.LifecycleScopes;

import uk.co.eldavik.flexipass.MainApplication;

import viewmodels.QRCodeRenderTask;
import viewmodels.QRCodeViewModel;

/**
 * Shows the customer's QR code, sized to the screen width, and raises the window to full
 * brightness while resumed, restoring the earlier level on pause.
 */
public final class QRCodeFragment extends Fragment {

    public LinkedHashMap viewCache;

    /**
     * Looks up a view in the current hierarchy once, then serves it from the cache by id. Returns
     * null before the view exists, after it is gone, or for an absent id; null is never cached, so
     * a later call retries.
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

    public FragmentQrCodeBinding binding;

    public final ViewModelLazy viewModel;

    public CustomerViewModelFactory customerViewModelFactory;

    /**
     * Holds the window brightness from before onResume overrode it, and onPause writes it back, so
     * the two methods must stay paired.
     */
    public float savedBrightness = 1f;

    /**
     * The view model is only declared here and is created on the first getValue, using this
     * fragment's own store and the factory built in onAttach.
     */
    public QRCodeFragment() {
        super();
        viewCache = new LinkedHashMap();

        QRCodeFragment.CustomerViewModelFactoryProvider factoryProducer = new QRCodeFragment.CustomerViewModelFactoryProvider();
        FragmentOwnerProvider ownerProducer = new FragmentOwnerProvider(this);
        this.viewModel = (ViewModelLazy) ViewModelLazies.createViewModelLazy(this, ClassReferences.classReference(QRCodeViewModel.class), new ViewModelStoreProvider(ownerProducer), factoryProducer);
    }

    public final QRCodeViewModel getViewModel() {
        return (QRCodeViewModel) viewModel.getValue();
    }


    /**
     * The factory is assigned before the view model is first read in onCreateView; if it were
     * still null then, the factory provider would throw.
     */
    @java.lang.Override
    public final void onAttach(Context context) {
        Checks.checkParameter(context, "context");
        AppComponent component = (AppComponent) MainApplication.accessor.getComponent();
        customerViewModelFactory = new CustomerViewModelFactory(component.apiClientProvider.get(), component.accountStoreProvider.get(),
                component.sessionStoreProvider.get(), component.settingsStoreProvider.get());
        super.onAttach(context);
    }

    /**
     * Inflated without attaching to the container, because the fragment manager adds the returned
     * root itself.
     */
    @java.lang.Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Checks.checkParameter(inflater, "inflater");
        int staticIndex = FragmentQrCodeBinding.STATIC_INDEX;
        DataBinderMapperImpl mapper = DataBindingUtil.a;
        FragmentQrCodeBinding inflated = (FragmentQrCodeBinding) ViewDataBinding.inflateInternal(inflater,
                uk.co.eldavik.flexipass.R.layout.fragment_q_r_code, container, false, null);
        Checks.checkExpressionValue(inflated, "inflate(inflater, container, false)");
        binding = inflated;
        binding.setViewModel(getViewModel());
        ViewDataBinding currentBinding = binding;
        if (currentBinding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        return currentBinding.e;
    }

    @java.lang.Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The state observer runs only while the fragment is at least started.
        LifecycleScopes.getLifecycleScope(this).launchWhenStarted(new QRCodeStateObserver(this, null));
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The QR bitmap edge is the screen width less 64 raw pixels, not dp. For example, a
        // 1080-pixel-wide screen gives a 1016-pixel code.
        int size = displayMetrics.widthPixels - 64;
        QRCodeViewModel viewModel = getViewModel();
        CoroutineLaunchers.launch(QrCodeBitmapKt.scopeOf(viewModel), null, 0, new QRCodeRenderTask(viewModel, size, null), 3);
        Checks.configureFragment(this, null, false, 3);
        // These lookups need getView to be set, which holds from onViewCreated on. Both ids must
        // be in the layout, or the lookup returns null and the listener call throws.
        androidx.appcompat.widget.SwitchCompat switchCompat = (androidx.appcompat.widget.SwitchCompat) findCachedView(uk.co.eldavik.flexipass.R.id.homescreenQRSwitch);
        switchCompat.setOnCheckedChangeListener(new SwitchChangeListener(this, 1));
        Button button = (Button) findCachedView(uk.co.eldavik.flexipass.R.id.carparkInstructionsButton);
        button.setOnClickListener(new com.stripe.android.paymentsheet.j_2(this, 14));
    }

    /**
     * Saves the current brightness, then forces it to full (1.0) so the code is easy to scan. A
     * saved value of -1 means the window follows the system setting, and it is restored as such.
     */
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

        // With no window, 0 is kept; it is written back in onPause only if a window exists by
        // then.
        savedBrightness = layoutParams != null ? layoutParams.screenBrightness : 0.0F;
        if (layoutParams != null) {
            layoutParams.screenBrightness = 01F;
        }

        android.view.Window window1 = null;
        android.app.Activity activity1 = getActivity();
        if (activity1 != null) {
            window1 = activity1.getWindow();
        }

        if (window1 != null) {
            window1.setAttributes(layoutParams);
        }
    }

    /**
     * Puts back the brightness saved in onResume, so the boost never outlasts the time the
     * fragment is resumed.
     */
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
            layoutParams.screenBrightness = savedBrightness;
        }

        android.view.Window window1 = null;
        android.app.Activity activity1 = getActivity();
        if (activity1 != null) {
            window1 = activity1.getWindow();
        }

        if (window1 != null) {
            window1.setAttributes(layoutParams);
        }
    }

    /**
     * Clears cached views so a recreated hierarchy is never handed views from the destroyed one.
     */
    @java.lang.Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    /**
     * Supplies the factory lazily; invoking it before onAttach has run throws an
     * uninitialized-property error.
     */
    private final class CustomerViewModelFactoryProvider extends ArityLambda implements Producer {

        private CustomerViewModelFactoryProvider() {
            super(0);
        }

        @java.lang.Override
        public java.lang.Object invoke() {
            CustomerViewModelFactory factory = QRCodeFragment.this.customerViewModelFactory;
            if (factory == null) {
                Checks.throwUninitialized("customerViewModelFactory");
                throw null;
            }

            return factory;
        }
    }
}
