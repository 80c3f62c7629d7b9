/*
 * Shows the no-passes popup from fragment_no_passes_popup and attaches a ScreenClickListener to
 * its OK button. The view lookup that other fragments do in findCachedView is written inline in
 * onViewCreated. It uses the same per-fragment map, which onDestroyView empties so a recreated
 * view looks its buttons up again.
 */
package uk.co.eldavik.flexipass.main.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import listeners.ScreenClickListener;

import java.util.LinkedHashMap;

import uk.co.eldavik.flexipass.R;

public final class NoPassesPopupFragment extends Fragment {
   public static final int DEFAULT_INDEX = 0;
   public LinkedHashMap viewCache;

   public NoPassesPopupFragment() {
      super();
      this.viewCache = new LinkedHashMap<>();
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToRoot is false; the container only supplies layout parameters, and the fragment
      // manager adds the view itself.
      return inflater.inflate(R.layout.fragment_no_passes_popup, container, false);
   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // This is the same view cache rule as the other fragments. Hits are reused, misses are not
      // stored, and the cache is emptied in onDestroyView.
      LinkedHashMap cache = this.viewCache;
      // The id is boxed to Integer so the key matches the autoboxed keys the other fragments'
      // caches use with get and put.
      Integer okButtonId = R.id.okButton;
      View okButton = (View)cache.get(okButtonId);
      if (okButton == null) {
         View root = this.getView();
         if (root != null) {
            okButton = root.findViewById(R.id.okButton);
            if (okButton != null) {
               cache.put(okButtonId, okButton);
            } else {
               okButton = null;
            }
         } else {
            okButton = null;
         }
      }

      okButton.setOnClickListener(new ScreenClickListener(this, 12));
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Emptying the cache here means a view recreated later finds the new OK button instead of
      // reusing the old one.
      this.viewCache.clear();
   }
}
