/*
 * Binds the web checkout review by handing the root view and the view model's product review item
 * to FragmentPurchaseReviewBinding.showPurchase, so both reviews draw the purchase through that
 * one method.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import viewmodels.PurchaseWebviewReviewViewModel;

/** The review of the web checkout, variable vm: the purchase and its price. */
public class FragmentPurchaseWebviewReviewBinding extends ViewModelBinding<PurchaseWebviewReviewViewModel> {
    public FragmentPurchaseWebviewReviewBinding(DataBindingComponent component, View root) {
        // No LiveData is watched, so the review redraws only after setVm or invalidateAll.
        super(component, root, 0);
        init(root);
    }

    public PurchaseWebviewReviewViewModel getVm() {
        return getViewModel();
    }

    public void setVm(PurchaseWebviewReviewViewModel vm) {
        setViewModel(vm);
    }

    @Override
    protected void bind(PurchaseWebviewReviewViewModel vm) {
        FragmentPurchaseReviewBinding.showPurchase(getRoot(), vm.getProductReviewItem());
    }
}
