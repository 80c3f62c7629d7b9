/*
 * Binds fragment_login_landing to a LoginLandingViewModel and exposes its two buttons as public
 * fields for callers to use; both are looked up once, in the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.view.DarkButton;

import viewmodels.LoginLandingViewModel;

public class FragmentLoginLandingBinding extends ViewModelBinding<LoginLandingViewModel> {
    public final Button signInButton;
    public final DarkButton registerButton;

    public FragmentLoginLandingBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // A missing id leaves the field null, and a view of another class fails the implicit cast;
        // both lookups run before init.
        signInButton = root.findViewById(R.id.signInButton);
        registerButton = root.findViewById(R.id.registerButton);
        init(root);
    }

    public static FragmentLoginLandingBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_login_landing, container, attach);
    }
}
