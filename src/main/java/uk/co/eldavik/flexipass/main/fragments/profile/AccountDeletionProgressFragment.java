/*
 * Inflates the account-deletion progress layout. Besides that, its only work is clearing viewCache
 * when the view is destroyed.
 */
package uk.co.eldavik.flexipass.main.fragments.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

import uk.co.eldavik.flexipass.R;

public final class AccountDeletionProgressFragment extends Fragment {

    public LinkedHashMap viewCache;

    public AccountDeletionProgressFragment() {
        super();
        viewCache = new LinkedHashMap();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_account_deletion_progress, viewGroup, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

}
