/*
 * Pairs a FrameLayout root with the payment flow pager inside it. The caller supplies both views,
 * nothing is looked up here, and getRootView returns the frame, not the pager.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.stripe.android.view.PaymentFlowViewPager;

import binding.LayoutBinding;

public final class PaymentPagerBinding implements LayoutBinding {
    @NonNull
    public final FrameLayout root;
    @NonNull
    public final PaymentFlowViewPager pager;

    public PaymentPagerBinding(@NonNull FrameLayout rootView,
            @NonNull PaymentFlowViewPager pager) {
        this.root = rootView;
        this.pager = pager;
    }

    @NonNull
    @Override
    public View getRootView() {
        return root;
    }

}
