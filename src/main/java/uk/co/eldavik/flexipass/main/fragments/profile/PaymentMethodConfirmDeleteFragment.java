/*
 * Asks the user to confirm deleting one payment method. The delete button's title is built from
 * the brand and last four digits carried in the navigation arguments. The close and delete buttons
 * get listeners, each given this fragment and a fixed code. onAttach builds the view-model factory
 * from the app component's API client, which the constructor's viewModel lazy reads only on first
 * use. While the view exists, the status bar uses the translucent background color; onDestroyView
 * sets it to opaque white and clears viewCache.
 */
package uk.co.eldavik.flexipass.main.fragments.profile;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelLazy;
import androidx.navigation.NavArgsLazy;

import kotlin.jvm.internal.Intrinsics;

import listeners.ScreenClickListener;

import injection.AppComponent;

import factory.PaymentMethodConfirmDeleteViewModelFactory;

import kotlin.jvm.functions.Function0;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import ui.PaymentMethodConfirmDeleteFragmentArgs;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.view.DarkButton;

import viewmodel.PaymentMethodConfirmDeleteViewModel;

import androidx.fragment.app.FragmentViewModelLazyKt;

import listeners.ActionClickListener;

public final class PaymentMethodConfirmDeleteFragment extends Fragment {

    public static final Companion Companion = new Companion();

    public static final class Companion {
    }

    public LinkedHashMap viewCache;

    /**
     * Holds no model until its first getValue, which resolves it through the store producer and
     * the factory producer set up in the constructor.
     */
    public final ViewModelLazy viewModel;

    /**
     * Null until onAttach. Resolving the view model earlier makes the factory producer throw.
     */
    public PaymentMethodConfirmDeleteViewModelFactory viewModelFactory;

    /**
     * NavArgsLazy parses this fragment's arguments into PaymentMethodConfirmDeleteFragmentArgs on
     * the first getValue and returns the cached result after that.
     */
    public final NavArgsLazy navArgs;

    // Looks the view up in the fragment's view once and caches it by id.
    public final View findCachedView(int id) {
        // A miss before the view exists, or after it is destroyed, returns null without caching.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                if (view != null) {
                    viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public final void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppComponent appComponent = MainApplication.accessor.getAppComponent();
        // Built again on each attach, though the lazy uses only the factory present when the model
        // is first resolved.
        this.viewModelFactory = new PaymentMethodConfirmDeleteViewModelFactory(appComponent.apiClientProvider.get());
        super.onAttach(context);
    }

    public PaymentMethodConfirmDeleteFragment() {
        super();
        this.viewCache = new LinkedHashMap();
        final class ViewModelFactoryProducer extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                PaymentMethodConfirmDeleteViewModelFactory factory = PaymentMethodConfirmDeleteFragment.this.viewModelFactory;
                if (factory != null) {
                    return factory;
                }
                // Always throws. The throw null only satisfies Java's rule that every path returns
                // or throws.
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }

            public ViewModelFactoryProducer() {
                super(0);
            }
        }
        ViewModelFactoryProducer factoryProducer = new ViewModelFactoryProducer();
        PaymentMethodConfirmDeleteFragmentProducer ownerFragmentProducer = new PaymentMethodConfirmDeleteFragmentProducer(this);
        this.viewModel = (ViewModelLazy) FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(PaymentMethodConfirmDeleteViewModel.class),
                new PaymentMethodConfirmDeleteFragmentViewModelStoreProducer(ownerFragmentProducer), factoryProducer);
        // The arguments producer is handed to the lazy here, but the arguments are read only when
        // getValue is first called.
        this.navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(PaymentMethodConfirmDeleteFragmentArgs.class),
                new PaymentMethodConfirmDeleteFragmentArgumentsProducer(this));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_payment_method_confirm_delete, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // getActivity() is null once the fragment is detached, hence both null checks before the
        // window is touched.
        Activity activity = getActivity();
        Window window = null;
        if (activity != null) {
            window = activity.getWindow();
        }
        if (window != null) {
            // Opaque white replaces the translucent color set in onViewCreated rather than
            // restoring whatever color was there before.
            window.setStatusBarColor(Color.WHITE);
        }
        viewCache.clear();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        // After super returns, the title becomes the delete string, a space, the brand with its
        // first letter upper-cased, a space, and the last four digits. For example, brand "card"
        // with digits "1234" gives the delete string followed by " Card 1234". An empty brand
        // leaves two spaces together. The second navArgs.getValue() returns the already parsed
        // args.
        super.onViewCreated(view, bundle);
        ((DarkButton) findCachedView(R.id.deleteButton)).setTitle(getString(R.string.delete) + " "
                + StringsKt.capitalize(((PaymentMethodConfirmDeleteFragmentArgs) navArgs.getValue()).paymentMethod.getBrand()) + " "
                + ((PaymentMethodConfirmDeleteFragmentArgs) navArgs.getValue()).paymentMethod.getLastFourDigits());
        findCachedView(R.id.closeButton).setOnClickListener(new ActionClickListener(this, 23));
        // The delete button was cached during the title lookup, so this second lookup is a map
        // hit.
        findCachedView(R.id.deleteButton).setOnClickListener(new ScreenClickListener(this, 18));
        Activity activity = getActivity();
        Window window = null;
        if (activity != null) {
            window = activity.getWindow();
        }
        if (window != null) {
            // Passing a null theme resolves the color resource without any theme attributes.
            window.setStatusBarColor(getResources().getColor(R.color.translucent_background_color, null));
        }
    }

}
