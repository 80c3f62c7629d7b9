/*
 * Holds direct references to the views of a primary-button layout, whose root is the button
 * itself.
 */
package paymentsheet.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.compose.ui.platform.ComposeView;

import binding.LayoutBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.stripe.android.paymentsheet.ui.PrimaryButton;

public final class PaymentSheetViewBinding implements LayoutBinding {

	public final PrimaryButton rootView;
	public final ImageView logo;
	public final ImageView icon;
	public final CircularProgressIndicator progress;
	public final ComposeView composeView;

	public PaymentSheetViewBinding(PrimaryButton primaryButton, ImageView imageView, CircularProgressIndicator progressBar, ComposeView composeView, ImageView imageView2) {
		this.rootView = primaryButton;
		this.icon = imageView;
		// The arguments cross over: the second parameter becomes icon and the last becomes logo.
		this.logo = imageView2;
		this.progress = progressBar;
		this.composeView = composeView;
	}

	@Override
	public final View root() {
		return this.rootView;
	}
}
