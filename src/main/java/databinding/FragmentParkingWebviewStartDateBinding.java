/*
 * Reuses the card checkout's start date binding for fragment_parking_webview_start_date, and the
 * inherited bind fills productTextView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import uk.co.eldavik.flexipass.R;

/** The start date screen of the web checkout: as the card checkout's. */
public class FragmentParkingWebviewStartDateBinding extends FragmentParkingStartDateBinding {
    public FragmentParkingWebviewStartDateBinding(DataBindingComponent component, View root) {
        // The parent constructor does the productTextView lookup and the init call.
        super(component, root);
    }

    public static FragmentParkingWebviewStartDateBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attach) {
        // This static method hides the parent's inflate rather than overriding it, so the layout
        // used depends on the class named at the call.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_parking_webview_start_date, container, attach);
    }
}
