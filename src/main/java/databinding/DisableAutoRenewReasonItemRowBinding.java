/*
 * Binds one disable-auto-renew reason row. The text view is found once at construction; bind shows
 * the reason's value and sets the root selected from isSelected; inflate uses this row's layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.main.DisableReason;

/** A reason for disabling auto-renew; the chosen one shows selected. */
public class DisableAutoRenewReasonItemRowBinding extends ViewModelBinding<DisableReason> {
    public final TextView reasonTextView;

    public DisableAutoRenewReasonItemRowBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        reasonTextView = root.findViewById(R.id.reasonTextView);
        // Called only once reasonTextView is assigned, so the field is set whenever init runs.
        init(root);
    }

    @Override
    protected void bind(DisableReason reason) {
        reasonTextView.setText(reason.getValue());
        // setDisableReason sets this flag on just one reason, so after the rows are bound again
        // only that row appears selected.
        getRoot().setSelected(reason.isSelected());
    }

    public static DisableAutoRenewReasonItemRowBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.disable_auto_renew_reason_item_row, container, attach);
    }
}
