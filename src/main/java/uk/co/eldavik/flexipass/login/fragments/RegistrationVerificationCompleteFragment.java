/*
 * Shows a message taken from a navigation argument over a translucent status bar. It then calls a
 * ViewClickListener built with this fragment and the value 9, either when the outer container is
 * tapped or 3 seconds after the first onStart. The status bar colour is set in onViewCreated and
 * set to white in onDestroyView, so the two calls bracket the view's lifetime.
 */
package uk.co.eldavik.flexipass.login.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavArgsLazy;

import listeners.ViewClickListener;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Reflection;

import loginflow.RegistrationVerificationCompleteFragmentArgs;

import uk.co.eldavik.flexipass.R;

public final class RegistrationVerificationCompleteFragment extends Fragment {

    public final NavArgsLazy navArgs;
    public LinkedHashMap viewCache;
    /**
     * An instance field, so the timer is posted only once per fragment instance, even if onStart
     * runs again after a stop or a view recreation.
     */
    public boolean navigationScheduled;
    public boolean enabled;
    public static final int DEFAULT_VALUE;

    public RegistrationVerificationCompleteFragment() {

        navArgs = new NavArgsLazy(Reflection.getOrCreateKotlinClass(RegistrationVerificationCompleteFragmentArgs.class),
                new RegistrationVerificationCompleteFragmentArgumentsGetter(this));
        enabled = true;

        viewCache = new LinkedHashMap();
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {

        // The inflated layout supplies the messageTextField and outerContainer views used in
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_registration_verification_complete, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView messageText = (TextView) this.findCachedView(R.id.messageTextField);
        messageText.setText(getArgs().message);
        final Activity activity = this.getActivity();
        final Window window = activity != null ? activity.getWindow() : null;
        if (window != null) {
            // A null theme is passed, so the colour resource is resolved without theme attributes.
            window.setStatusBarColor(getResources().getColor(R.color.translucent_background_color, null));
        }

        findCachedView(R.id.outerContainer).setOnClickListener(
                new ViewClickListener(this, 9)
        );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public final View findCachedView(int id) {
        // Caches by boxed Integer id. A lookup that finds nothing, for example before the view
        // exists, is not cached, so it is retried on the next call.
        View result = (View) viewCache.get(id);
        if (result == null) {
            View root = this.getView();
            result = root != null ? root.findViewById(id) : null;
            if (result == null) {
                return null;
            }

            viewCache.put(id, result);
        }

        return result;
    }

    public final RegistrationVerificationCompleteFragmentArgs getArgs() {
        return (RegistrationVerificationCompleteFragmentArgs) this.navArgs.getValue();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        final Activity activity = this.getActivity();
        final Window window = activity != null ? activity.getWindow() : null;
        if (window != null) {
            window.setStatusBarColor(Color.WHITE);
        }


        // Cleared here so that views from the destroyed hierarchy are not returned after the view
        // is recreated.
        this.viewCache.clear();
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (!navigationScheduled) {
            // The flag is set before posting, so a later onStart does not add a second delayed
            // call.
            navigationScheduled = true;


            Handler handler = new Handler(Looper.getMainLooper());
            // The callback runs on the main thread after 3000 ms and passes a null view to
            // onClick, unlike the tap path, which passes the tapped container.
            handler.postDelayed(
                    () -> new ViewClickListener(this, 9).onClick(null),
                    3000L
            );
        }
    }

    static {
        DEFAULT_VALUE = 0;
    }
}
