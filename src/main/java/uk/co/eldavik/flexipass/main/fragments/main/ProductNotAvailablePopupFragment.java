/*
 * Shows the product-not-available popup from fragment_product_not_available_popup and gives its
 * close, overlay and search buttons separate click listeners. Views are found through
 * findCachedView, whose map of views by id onDestroyView empties. Each new view therefore binds
 * fresh button instances.
 */
package uk.co.eldavik.flexipass.main.fragments.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import listeners.ScreenClickListener;
import listeners.ButtonClickListener;
import listeners.ViewClickListener;

import java.util.LinkedHashMap;

import uk.co.eldavik.flexipass.R;

public final class ProductNotAvailablePopupFragment extends Fragment {
   public static final int DEFAULT_INDEX = 0;
   public LinkedHashMap viewCache;

   public ProductNotAvailablePopupFragment() {
      super();
      this.viewCache = new LinkedHashMap<>();
   }

   /**
    * A cached view is returned directly. Otherwise it is looked up under getView() and stored only
    * if found, so misses keep returning null and are retried on the next call.
    */
   public final View findCachedView(int id) {
      LinkedHashMap cache = this.viewCache;
      View view = (View)cache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root != null) {
            view = root.findViewById(id);
            if (view != null) {
               cache.put(id, view);
               return view;
            }
         }
         view = null;
      }

      return view;
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToRoot is false; the container lends layout parameters and the fragment manager does
      // the attaching.
      return inflater.inflate(R.layout.fragment_product_not_available_popup, container, false);
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // Without clearing, a recreated view would get listeners attached to the buttons of the old
      // hierarchy.
      this.viewCache.clear();
   }

   /**
    * getView() already returns the inflated root here, so findCachedView can find the buttons. The
    * layout must contain closeButton, overlayButton and searchButton.
    */
   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // Each button gets its own listener instance built with this fragment.
      this.findCachedView(R.id.closeButton).setOnClickListener(new ScreenClickListener(this, 14));
      this.findCachedView(R.id.overlayButton).setOnClickListener(new ButtonClickListener(this, 12));
      this.findCachedView(R.id.searchButton).setOnClickListener(new ViewClickListener(this, 14));
   }
}
