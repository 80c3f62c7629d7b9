/*
 * Runs a delayed step chosen by kind on an untyped target; only kind 5 is handled, and other kinds
 * do nothing.
 */
package ui;

import androidx.navigation.fragment.NavHostFragment;

import uk.co.eldavik.flexipass.main.fragments.profile.PaymentMethodDeletedFragment;

/** Delayed steps of the app's screens, one case per caller. */
public final class DelayedDismiss implements Runnable {
    private final Object target;
    private final int kind;

    public DelayedDismiss(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: { // PaymentMethodDeletedFragment: closes once (after 3 s, or on a tap), while it is still shown
                PaymentMethodDeletedFragment fragment = (PaymentMethodDeletedFragment) target;
                // Both the timer and a tap can run this; clearing the flag lets only the first one
                // pop, and a detached fragment is skipped.
                if (!fragment.enabled || !fragment.isAdded()) return;
                fragment.enabled = false;
                NavHostFragment.findNavController(fragment).popBackStack();
                break;
            }
        }
    }
}
