/*
 * Shows a popup whose title and message come from navigation arguments, and tints the activity's
 * status bar while its view exists. Arguments are read lazily through navArgs and views are looked
 * up through findCachedView, whose cache lives only as long as one view hierarchy. onStart
 * schedules one delayed step on the main thread ten seconds after the first start. A click on the
 * outer container goes to a listener object built with this fragment.
 */
package uk.co.eldavik.flexipass.main.fragments.main.details;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import ui.DelayedStep;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavArgsLazy;

import detailsnav.SubscriptionPaymentChangedPopupArgs;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Reflection;

import uk.co.eldavik.flexipass.MainApplication;
import uk.co.eldavik.flexipass.R;

import listeners.ActionClickListener;

public final class SubscriptionPaymentChangedPopupFragment extends Fragment {
    /**
     * Parsed from the Bundle that ArgumentsProducer returns, on the first getValue(); that call
     * throws if the fragment has no arguments.
     */
    public final NavArgsLazy navArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(SubscriptionPaymentChangedPopupArgs.class), new ArgumentsProducer(this));
    /**
     * Maps a view id to the view found for it. It holds only while the current view hierarchy
     * lives, so onDestroyView empties it.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();
    public boolean started;
    public boolean autoDismissEnabled = true;

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onAttach(Context context) {
        MainApplication.accessor.getAppComponent();
        super.onAttach(context);
    }

    public SubscriptionPaymentChangedPopupFragment() {
        super();
    }

    /**
     * Returns the cached view for id, or else looks it up under getView() and caches a hit. It
     * returns null before onCreateView, after the view is gone, and when the id is absent. Null
     * results are not cached, so a missing id is searched again on each call.
     */
    public final View findCachedView(int id) {
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            } else {
                view = root.findViewById(id);
                if (view == null) {
                    return null;
                } else {
                    viewCache.put(id, view);
                    return view;
                }
            }
        } else {
            return view;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscription_payment_changed_popup, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain titleTextField as a TextView. A null title leaves the layout's
        // own text in place.
        String title = ((SubscriptionPaymentChangedPopupArgs) this.navArgs.getValue()).title;
        if (title != null) {
            ((TextView) findCachedView(R.id.titleTextField)).setText(title);
        }
        String message = ((SubscriptionPaymentChangedPopupArgs) this.navArgs.getValue()).message;
        if (message != null) {
            ((TextView) findCachedView(R.id.messageTextField)).setText(message);
        }
        Activity activity = getActivity();
        Window window;
        if (activity == null) {
            window = null;
        } else {
            window = activity.getWindow();
        }
        if (window != null) {
            // Passing a null theme resolves the color resource without theme attributes.
            int color = getResources().getColor(R.color.translucent_background_color, null);
            window.setStatusBarColor(color);
        }
        findCachedView(R.id.outerContainer).setOnClickListener(new ActionClickListener(this, 19));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Activity activity = getActivity();
        Window window;
        if (activity == null) {
            window = null;
        } else {
            window = activity.getWindow();
        }
        if (window != null) {
            // The bar is set to opaque white, not to the color it had before the popup.
            window.setStatusBarColor(Color.WHITE);
        }
        viewCache.clear();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The delayed action is only scheduled on the first start.
        if (!this.started) {
            this.started = true;
            // 10000 ms is ten seconds. The step is not tied to the lifecycle here: it runs on the
            // UI thread after that delay whether or not the fragment is still started.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedStep(this, 12), 10000L);
        }
    }
}
