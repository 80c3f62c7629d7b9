package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import appupdate.AppUpdateViewModel;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.view.DarkButton;

/**
 * Binds the update-required screen. Three views are looked up in the constructor, and bind fills
 * the message from AppUpdateViewModel's minimum version. The two buttons are exposed only as
 * fields; nothing here attaches listeners to them.
 */
public class FragmentAppUpdateRequiredBinding extends ViewModelBinding<AppUpdateViewModel> {
    public final TextView messageTextView;
    public final Button openCodeButton;
    public final DarkButton upgradeButton;

    public FragmentAppUpdateRequiredBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        messageTextView = root.findViewById(R.id.messageTextView);
        openCodeButton = root.findViewById(R.id.openCodeButton);
        upgradeButton = root.findViewById(R.id.upgradeButton);
        // init runs after all three lookups, so every view field is set by then.
        init(root);
    }

    @Override
    protected void bind(AppUpdateViewModel viewModel) {
        // The version fills the format argument of app_update_required_message; it is null if no
        // configuration has been loaded.
        messageTextView.setText(getRoot().getContext().getString(R.string.app_update_required_message,
                viewModel.getMinimumVersion()));
    }

    public static FragmentAppUpdateRequiredBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_app_update_required, container, attach);
    }
}
