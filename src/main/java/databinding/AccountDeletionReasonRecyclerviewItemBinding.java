/*
 * Binds one account-deletion reason row. The text view is looked up once in the constructor, and
 * bind writes the reason text and sets the row root's selected state from its checked flag.
 * inflate goes through DataBindingUtil with this row's layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.profile.DisableReason;

/** A reason for leaving; the chosen one shows selected. */
public class AccountDeletionReasonRecyclerviewItemBinding extends ViewModelBinding<DisableReason> {
    public final TextView reasonTextView;

    public AccountDeletionReasonRecyclerviewItemBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        reasonTextView = root.findViewById(R.id.reasonTextView);
        // init is called only after the view lookup, so reasonTextView is already assigned when it
        // runs.
        init(root);
    }

    @Override
    protected void bind(DisableReason reason) {
        reasonTextView.setText(reason.getReason());
        // A checked reason sets the root selected and an unchecked one clears it, so a reused row
        // never keeps an earlier selection.
        getRoot().setSelected(reason.getChecked());
    }

    public static AccountDeletionReasonRecyclerviewItemBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.account_deletion_reason_recyclerview_item, container, attach);
    }
}
