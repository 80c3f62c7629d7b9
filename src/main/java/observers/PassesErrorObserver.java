/*
 * Shows failures of the passes screen. In its one case it removes the loading overlay and toasts
 * the String it receives as the reason.
 */
package observers;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import extensions.LoadingOverlayKt;

import fragmentextensions.FragmentExtensionsKt;

/** Observers of the app's screens, one case per caller. */
public final class PassesErrorObserver implements Observer<Object> {
    private final Object owner;
    private final int which;

    public PassesErrorObserver(Object owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public void onChanged(Object value) {
        switch (which) {
            case 11: { // MainPassesFragment: a call of the wallet failed, with the reason
                Fragment fragment = (Fragment) owner;
                // The overlay goes first, so a failed call does not leave the screen blocked
                // behind it.
                LoadingOverlayKt.removeLoadingOverlay(fragment);
                FragmentExtensionsKt.showToast(fragment, (String) value);
                break;
            }
        }
    }
}
