/*
 * Reuses the card checkout's view lookups and bind() unchanged, so its layout must carry the same
 * view ids or bind() meets null views.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The ticket options of the web checkout: as the card checkout's. */
public class FragmentPurchaseWebviewTicketOptionsBinding extends FragmentPurchaseTicketOptionsBinding {
    public FragmentPurchaseWebviewTicketOptionsBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
