package com.stripe.android.paymentsheet.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import uk.co.eldavik.flexipass.R;

/** Click listeners of the app's screens, one case per caller. */
public final class a_2 implements View.OnClickListener {
    private final Object owner;
    private final int which;

    public a_2(Object owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        switch (which) {
            case 3: { // ForgotPinPopupFragment's Sign in: tells the landing screen ("forgot_pin"), then closes
                Fragment fragment = (Fragment) owner;
                // The landing screen listens on the modal NavHostFragment, in its fragment manager.
                Fragment modalHost = fragment.requireActivity().getSupportFragmentManager()
                        .findFragmentById(R.id.modalFragmentContainer);
                modalHost.getParentFragmentManager().setFragmentResult("forgot_pin", new Bundle());
                NavHostFragment.findNavController(fragment).popBackStack();
                break;
            }
        }
    }
}
