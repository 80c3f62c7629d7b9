/*
 * Handles clicks by which number. Case 5 navigates from the PIN login screen to the password login
 * screen through the owner's NavController. Other numbers are ignored, and for case 5 the owner
 * must be a Fragment.
 */
package listeners;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import uk.co.eldavik.flexipass.R;

/** Click listeners of the app's screens, one case per caller. */
public final class SharedClickListener implements View.OnClickListener {
    private final Object owner;
    private final int which;

    public SharedClickListener(Object owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        switch (which) {
            case 5: // LoginPinFragment's "Log in with password"
                NavHostFragment.findNavController((Fragment) owner).navigate(R.id.action_loginPinFragment_to_loginFragment);
                break;
        }
    }
}
