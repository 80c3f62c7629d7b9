/*
 * Shows the purchase success screen, with a view-pass button and a car park instructions button.
 * The pass button's inner text view gets 20 dp of side padding. On back press, when hosted in
 * MainActivity, it passes the review item from the navigation arguments to the activity and
 * selects the bottom navigation item with id mainFragment. Views are cached for the current view
 * and cleared in onDestroyView.
 */
package uk.co.eldavik.flexipass.main.fragments.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavArgsLazy;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import listeners.ScreenClickListener;

import kotlin.jvm.internal.Reflection;

import common.BackPressHandler;

import extensions.DimensionsKt;

import java.util.LinkedHashMap;

import purchase.PurchaseSuccessFragmentArgs;
import purchase.ViewPassClickListener;

import kotlin.jvm.internal.Intrinsics;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.MainActivity;
import uk.co.eldavik.flexipass.view.DarkButton;

/**
 * This {@link Fragment} represents the purchase success fragment.
 */
public final class PurchaseSuccessFragment extends Fragment implements BackPressHandler {

    public static final int DEFAULT_VALUE = 0x0000;

    public final NavArgsLazy navArgs;
    /**
     * Maps view ids to views of the current view; emptied in onDestroyView.
     */
    public LinkedHashMap viewCache;

    /**
     * Create the purchase success fragment instance.
     */
    public PurchaseSuccessFragment() {
        super();

        // The argument type here is PurchaseSuccessFragmentArgs, built from the fragment's argument
        // bundle.
        this.navArgs = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(PurchaseSuccessFragmentArgs.class), new SuccessArgumentsProvider(this));

        this.viewCache = new LinkedHashMap();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        return inflater.inflate(R.layout.fragment_purchase_success, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        super.onViewCreated(view, savedInstanceState);

        ((DarkButton) this.findCachedView(R.id.viewPassButton)).findCachedView(R.id.textView).setPadding(DimensionsKt.dpToPx(20), 0, DimensionsKt.dpToPx(20), 0);

        // Both this and the padding step need viewPassButton in the layout, and the padding step
        // needs it to be a DarkButton whose own lookup finds textView. A missing view gives null
        // and then a NullPointerException.
        this.findCachedView(R.id.viewPassButton).setOnClickListener(new ViewPassClickListener(this, 0));

        // The cast needs the view with this id to be a Button.
        final Button carparkInstructionsButton = (Button) this.findCachedView(R.id.carparkInstructionsButton);

        carparkInstructionsButton.setOnClickListener(new ScreenClickListener(this, 25));
    }

    /**
     * Returns the cached view for the id, or finds it under the root view and caches it. It
     * returns null when there is no view yet or the id is absent, and a miss is retried on the
     * next call.
     */
    public final View findCachedView(int id) {
        final View view = (View) this.viewCache.get(id);

        if (view == null) {
            final View root = this.getView();

            if (root != null) {
                final View viewById = root.findViewById(id);

                if (viewById != null) {
                    this.viewCache.put(id, viewById);
                    return viewById;
                }

            }

            return null;
        } else {
            return view;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps a later view from being handed views of this one.
        this.viewCache.clear();
    }

    @Override
    public final boolean handleBackPress() {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        final FragmentActivity activity = this.requireActivity();

        MainActivity mainActivity = null;
        if (activity instanceof MainActivity) {
            mainActivity = (MainActivity) activity;
        }

        // Under any other host activity, back press changes nothing here.
        if (mainActivity != null) {
            // Reading navArgs throws IllegalStateException if the fragment has no argument bundle.
            mainActivity.setReviewItem(((PurchaseSuccessFragmentArgs) this.navArgs.getValue()).reviewItem);

            ((BottomNavigationView) mainActivity.findCachedViewById(R.id.bottom_nav_view)).setSelectedItemId(R.id.mainFragment);
        }

        // Returns false in every case, whether or not the host was a MainActivity.
        return false;
    }

}
