/*
 * Binds fragment_q_r_code: it looks up three views but sets only the switch, whose checked state
 * comes from the view model's show-on-unlock flag.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;

import viewmodels.QRCodeViewModel;

public class FragmentQRCodeBinding extends ViewModelBinding<QRCodeViewModel> {
    public final ImageView qrCodeImageView;
    public final SwitchCompat homescreenQRSwitch;
    public final Button carparkInstructionsButton;

    public FragmentQRCodeBinding(DataBindingComponent component, View root) {
        // No LiveData is watched, so a changed flag reaches the switch only after setViewModel or
        // invalidateAll triggers another bind.
        super(component, root, 0);
        // qrCodeImageView and carparkInstructionsButton are only looked up here; whatever holds
        // the binding fills and wires them through these public fields.
        qrCodeImageView = root.findViewById(R.id.qrCodeImageView);
        homescreenQRSwitch = root.findViewById(R.id.homescreenQRSwitch);
        carparkInstructionsButton = root.findViewById(R.id.carparkInstructionsButton);
        init(root);
    }

    @Override
    protected void bind(QRCodeViewModel viewModel) {
        homescreenQRSwitch.setChecked(viewModel.getShowQRCodeOnUnlock());
    }

    public static FragmentQRCodeBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_q_r_code, container, attach);
    }
}
