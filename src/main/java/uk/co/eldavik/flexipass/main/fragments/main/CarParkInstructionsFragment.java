/*
 * Hosts two instruction pages in a child container and switches between them from a segmented
 * control. updateInstructionsTab resets both segment buttons to a normal typeface with zero
 * emphasis. For index 0 or 1 it then bolds and raises the chosen button and replaces the child
 * fragment, and it skips all work when the matching page is already shown. onViewCreated shows
 * page 0, registers the option callback, and shows or hides the embedded nav bar from the
 * showNavBar navigation argument, which is read lazily from the fragment's arguments bundle.
 */
package uk.co.eldavik.flexipass.main.fragments.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavArgsLazy;

import carpark.CarParkInstructionsFragmentArgs;
import carpark.InstructionsOptionCallback;

import com.alanvan.segmented_control.SegmentedControlButton;
import com.alanvan.segmented_control.SegmentedControlGroup;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Reflection;

import kotlin.jvm.internal.Intrinsics;

import viewutils.ViewStyling;

import listeners.ButtonClickListener;

public final class CarParkInstructionsFragment extends Fragment {

    /**
     * Views found under the root, keyed by id. Cleared in onDestroyView so stale views are not
     * reused after the view is recreated.
     */
    public LinkedHashMap viewCache;

    /**
     * Navigation arguments are parsed from the arguments bundle on the first getValue, which
     * throws IllegalStateException if the fragment was given no arguments.
     */
    public final NavArgsLazy navArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(CarParkInstructionsFragmentArgs.class),
            new FragmentArgumentsProvider(this));

    /**
     * A cache hit is returned directly. Otherwise the root view is searched and a hit is stored,
     * with null returned when there is no root view or no match.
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

    /**
     * Example: calling with 1 while the barrier page is shown resets both buttons, bolds
     * noBarrierItem with emphasis 1.5, and replaces the child with a new no-barrier page.
     */
    public final void updateInstructionsTab(int tabIndex) {
        FragmentManager manager = getChildFragmentManager();
        // The page now shown decides whether a switch is needed. It is null when the container is
        // empty, which lets either tab proceed.
        Fragment currentFragment = manager.findFragmentById(uk.co.eldavik.flexipass.R.id.instructionsFragmentContainer);
        FragmentTransaction fragmentTransaction;

        switch(tabIndex) {
            case 0: {
                // Returning early keeps a repeated selection from restyling the buttons or adding
                // a transaction.
                if (currentFragment instanceof CarParkInstructionsBarrierFragment) {
                    return;
                }

                ((SegmentedControlButton) findCachedView(uk.co.eldavik.flexipass.R.id.barrierItem)).setTypeface(null, Typeface.NORMAL);
                SegmentedControlButton itemButton = (SegmentedControlButton) findCachedView(uk.co.eldavik.flexipass.R.id.barrierItem);
                Intrinsics.checkNotNullExpressionValue(itemButton, "barrierItem");
                ViewStyling.setEmphasis(itemButton, 0F);
                ((SegmentedControlButton) findCachedView(uk.co.eldavik.flexipass.R.id.noBarrierItem)).setTypeface(null, Typeface.NORMAL);
                itemButton = (SegmentedControlButton) findCachedView(uk.co.eldavik.flexipass.R.id.noBarrierItem);
                Intrinsics.checkNotNullExpressionValue(itemButton, "noBarrierItem");
                ViewStyling.setEmphasis(itemButton, 0F);
                ((SegmentedControlButton) findCachedView(uk.co.eldavik.flexipass.R.id.barrierItem)).setTypeface(((SegmentedControlButton) findCachedView(uk.co.eldavik.flexipass.R.id.barrierItem)).getTypeface(), Typeface.BOLD);
                itemButton = (SegmentedControlButton) findCachedView(uk.co.eldavik.flexipass.R.id.barrierItem);
                Intrinsics.checkNotNullExpressionValue(itemButton, "barrierItem");
                ViewStyling.setEmphasis(itemButton, 1.5F);
                // A new page instance replaces whatever is in the container. commit is
                // asynchronous, so findFragmentById may still return the old page until the
                // transaction runs.
                CarParkInstructionsBarrierFragment barrierFragment = new CarParkInstructionsBarrierFragment();
                fragmentTransaction = manager.beginTransaction();

                fragmentTransaction.replace(uk.co.eldavik.flexipass.R.id.instructionsFragmentContainer, barrierFragment);
                fragmentTransaction.commit();
                break;
            }

            case 1: {
                if (currentFragment instanceof CarParkInstructionsNoBarrierFragment) {
                    return;
                }

                ((SegmentedControlButton) findCachedView(uk.co.eldavik.flexipass.R.id.barrierItem)).setTypeface(null, Typeface.NORMAL);
                SegmentedControlButton itemButton = (SegmentedControlButton) findCachedView(uk.co.eldavik.flexipass.R.id.barrierItem);
                Intrinsics.checkNotNullExpressionValue(itemButton, "barrierItem");
                ViewStyling.setEmphasis(itemButton, 0F);
                ((SegmentedControlButton) findCachedView(uk.co.eldavik.flexipass.R.id.noBarrierItem)).setTypeface(null, Typeface.NORMAL);
                itemButton = (SegmentedControlButton) findCachedView(uk.co.eldavik.flexipass.R.id.noBarrierItem);
                Intrinsics.checkNotNullExpressionValue(itemButton, "noBarrierItem");
                ViewStyling.setEmphasis(itemButton, 0F);
                ((SegmentedControlButton) findCachedView(uk.co.eldavik.flexipass.R.id.noBarrierItem)).setTypeface(((SegmentedControlButton) findCachedView(uk.co.eldavik.flexipass.R.id.noBarrierItem)).getTypeface(), Typeface.BOLD);
                itemButton = (SegmentedControlButton) findCachedView(uk.co.eldavik.flexipass.R.id.noBarrierItem);
                Intrinsics.checkNotNullExpressionValue(itemButton, "noBarrierItem");
                ViewStyling.setEmphasis(itemButton, 1.5F);
                CarParkInstructionsNoBarrierFragment noBarrierFragment = new CarParkInstructionsNoBarrierFragment();
                // Same child fragment manager as in the other branch, fetched again.
                fragmentTransaction = getChildFragmentManager().beginTransaction();

                fragmentTransaction.replace(uk.co.eldavik.flexipass.R.id.instructionsFragmentContainer, noBarrierFragment);
                fragmentTransaction.commit();
                break;
            }

            default: {
                // Any other index only clears the highlight of both options
                ((SegmentedControlButton) findCachedView(uk.co.eldavik.flexipass.R.id.barrierItem)).setTypeface(null, Typeface.NORMAL);
                SegmentedControlButton itemButton = (SegmentedControlButton) findCachedView(uk.co.eldavik.flexipass.R.id.barrierItem);
                Intrinsics.checkNotNullExpressionValue(itemButton, "barrierItem");
                ViewStyling.setEmphasis(itemButton, 0F);
                ((SegmentedControlButton) findCachedView(uk.co.eldavik.flexipass.R.id.noBarrierItem)).setTypeface(null, Typeface.NORMAL);
                itemButton = (SegmentedControlButton) findCachedView(uk.co.eldavik.flexipass.R.id.noBarrierItem);
                Intrinsics.checkNotNullExpressionValue(itemButton, "noBarrierItem");
                ViewStyling.setEmphasis(itemButton, 0F);
                break;
            }
        }
    }

    @java.lang.Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Selects page 0 and styles its button each time the view is created; the view exists by
        // now, so the button lookups succeed.
        this.updateInstructionsTab(0);
        ((SegmentedControlGroup) findCachedView(uk.co.eldavik.flexipass.R.id.instructionsSegmentedControlGroup))
                .setOnSelectedOptionChangeCallback(new InstructionsOptionCallback(this));
        androidx.constraintlayout.widget.ConstraintLayout navbarLayout = (androidx.constraintlayout.widget.ConstraintLayout) findCachedView(uk.co.eldavik.flexipass.R.id.embededNavBar);
        // This is the first access to navArgs, so missing arguments fail at view creation rather
        // than at construction.
        navbarLayout.setVisibility(!((CarParkInstructionsFragmentArgs) this.navArgs.getValue()).showNavBar ? View.GONE : View.VISIBLE);
        ImageButton backButton = (ImageButton) findCachedView(uk.co.eldavik.flexipass.R.id.instructionsBackButton);
        backButton.setOnClickListener(new ButtonClickListener(this, 10));
    }

    public CarParkInstructionsFragment() {
        super();
        viewCache = new LinkedHashMap();
    }

    @java.lang.Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @java.lang.Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(uk.co.eldavik.flexipass.R.layout.fragment_car_park_instructions, container, false);
    }

    @java.lang.Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clears cached views so ones belonging to the destroyed view are not returned later.
        viewCache.clear();
    }

}
