/*
 * Adds only a layout whose switchView exists, so the parent's bind() checks the switch from the
 * item and hangs the tap listener on the switch instead of on the row.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;

public class MenuRecyclerviewSwitchItemRowBinding extends MenuRecyclerviewItemRowBinding {
    public MenuRecyclerviewSwitchItemRowBinding(DataBindingComponent component, View root) {
        super(component, root);
    }

    public static MenuRecyclerviewSwitchItemRowBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.menu_recyclerview_switch_item_row, container, attach);
    }
}
