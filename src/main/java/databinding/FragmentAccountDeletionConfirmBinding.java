/*
 * Holds only the root: the constructor hands it to the base with no model fields and then calls
 * init.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The account deletion's question shows nothing through binding (the screen inflates its layout itself). */
public class FragmentAccountDeletionConfirmBinding extends ViewModelBinding<Object> {
    public FragmentAccountDeletionConfirmBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }
}
