/*
 * Draws a profile menu row from a ProfileItem's icon, title and checked flag, and routes taps to
 * the item's onClick callback. Two row layouts share this class: in the one without a switch the
 * whole row takes the tap, and in the switch layout only the switch does.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import adapters.ProfileItem;

import uk.co.eldavik.flexipass.R;

/** A row of the Profile tab's menus: a tap on it does the item's job; a switch row's switch does it instead. */
public class MenuRecyclerviewItemRowBinding extends ViewModelBinding<ProfileItem> {
    public final ImageView iconImageView;
    public final TextView titleTextView;
    public final SwitchCompat switchView;

    public MenuRecyclerviewItemRowBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        iconImageView = root.findViewById(R.id.iconImageView);
        titleTextView = root.findViewById(R.id.titleTextView);
        switchView = root.findViewById(R.id.switchView);
        init(root);
    }

    @Override
    protected void bind(ProfileItem item) {
        iconImageView.setImageResource(item.getIcon());
        titleTextView.setText(item.getTitle());
        // findViewById gives null for switchView when the layout has none, which makes the row
        // root the tap target.
        View target = switchView != null ? switchView : getRoot();
        if (switchView != null) switchView.setChecked(item.getChecked());
        // The lambda is rebuilt on each bind, so a recycled row always calls the item it now
        // shows, passing it the tapped view.
        target.setOnClickListener(v -> item.getOnClick().invoke(v));
    }

    public static MenuRecyclerviewItemRowBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.menu_recyclerview_item_row, container, attach);
    }
}
