/*
 * Binds pass_details_payment_failed_content with an Object variable and the empty default bind(),
 * so nothing it holds is drawn.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding the mapper names for pass_details_payment_failed_content, which no screen of this version shows. */
public class PassDetailsPaymentFailedContentBinding extends ViewModelBinding<Object> {
    public PassDetailsPaymentFailedContentBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        init(root);
    }
}
