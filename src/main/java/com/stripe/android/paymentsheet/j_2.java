package com.stripe.android.paymentsheet;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

/** Click listeners of the app's screens, one case per caller. */
public final class j_2 implements View.OnClickListener {
    private final Object owner;
    private final int which;

    public j_2(Object owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        switch (which) {
            case 5: // ForgotPinPopupFragment's Close
                NavHostFragment.findNavController((Fragment) owner).popBackStack();
                break;
        }
    }
}
