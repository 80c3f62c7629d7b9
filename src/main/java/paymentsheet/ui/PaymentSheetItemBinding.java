/*
 * Binds a layout whose root is either a plain View (variant 1) or a FrameLayout (variant 0).
 * inflate creates the layout without attaching it to the parent and fails with
 * NullPointerException("rootView") if inflation returns null. root returns the stored view in both
 * cases.
 */
package paymentsheet.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import binding.LayoutBinding;

import com.stripe.android.paymentsheet.ui.PrimaryButton;

public final class PaymentSheetItemBinding implements LayoutBinding {

	public final int variant;
	public final View rootView;

	public PaymentSheetItemBinding(View rootView) {
		this.variant = 1;
		this.rootView = rootView;
	}

	public static PaymentSheetItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
		// Passing false keeps the new view detached, so the caller decides when to add it to the
		// parent.
		View inflate = inflater.inflate(2131493052, parent, false);
		if (inflate != null) {
			return new PaymentSheetItemBinding(inflate);
		}
		throw new NullPointerException("rootView");
	}

	@Override
	public final View root() {
		switch (variant) {
			case 0:
				return (FrameLayout) this.rootView;
			default:
				return this.rootView;
		}
	}

	/**
	 * The PrimaryButton argument is not stored. Only the frame becomes the root.
	 */
	public PaymentSheetItemBinding(FrameLayout frameLayout, PrimaryButton primaryButton) {
		this.variant = 0;
		this.rootView = frameLayout;
	}
}
