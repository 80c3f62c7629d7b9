/*
 * Takes every view lookup and the whole bind() from PassRowBinding; its layout decides which
 * optional views exist.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class UpcomingPassesRecyclerviewItemRowBinding extends PassRowBinding {
    public UpcomingPassesRecyclerviewItemRowBinding(DataBindingComponent component, View root) {
        super(component, root);
    }
}
