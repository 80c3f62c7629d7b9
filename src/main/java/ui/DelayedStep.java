/*
 * Runs a delayed step chosen by which, casting owner to the fragment that case expects. Only 11
 * and 12 act, and a wrong owner fails the cast.
 */
package ui;

import android.os.Bundle;

import androidx.navigation.fragment.NavHostFragment;

import uk.co.eldavik.flexipass.main.fragments.MainFragment;
import uk.co.eldavik.flexipass.main.fragments.main.details.SubscriptionPaymentChangedPopupFragment;

/** Delayed steps of the app's screens, one case per caller. */
public final class DelayedStep implements Runnable {
    private final Object owner;
    private final int which;

    public DelayedStep(Object owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public void run() {
        switch (which) {
            case 11: { // MainFragment, no vehicles: the tab's nav bar once the screen has settled
                MainFragment fragment = (MainFragment) owner;
                // Skipped once the fragment is detached, since requireActivity would then throw.
                if (fragment.isAdded()) ViewUtils.configureActivity(fragment.requireActivity());
                break;
            }
            case 12: { // SubscriptionPaymentChangedPopupFragment: closes (after 10 s, or on a tap) and says so
                SubscriptionPaymentChangedPopupFragment fragment = (SubscriptionPaymentChangedPopupFragment) owner;
                // The flag makes the timer and a tap act only once between them.
                if (!fragment.autoDismissEnabled || !fragment.isAdded()) return;
                fragment.autoDismissEnabled = false;
                // The result goes out before popping, under "popup_dismissed" on the manager that
                // holds the parent fragment, where a listener for that key hears it.
                fragment.requireParentFragment().getParentFragmentManager().setFragmentResult("popup_dismissed", new Bundle());
                NavHostFragment.findNavController(fragment).popBackStack();
                break;
            }
        }
    }
}
