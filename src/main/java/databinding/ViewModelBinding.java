/*
 * Gives each binding one viewModel variable and a single dirty flag. setViewModel, invalidateAll
 * or a watched LiveData change sets the flag and asks for a rebind; executeBindings then clears it
 * and calls the subclass's bind(). Subclasses look up their views in the constructor and call
 * init() last.
 */
package databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import uk.co.eldavik.flexipass.BR;

/**
 * What the bindings of the app's layouts share: one viewModel variable, rebound as a whole. A
 * layout that shows view-model values overrides bind(); LiveData it reads through watch() rebinds
 * the layout when it changes (with a lifecycle owner set).
 */
public abstract class ViewModelBinding<VM> extends ViewDataBinding {
    @Nullable
    protected VM mViewModel;
    /**
     * The flag starts true so the first executeBindings runs before any change; it is read and
     * written only under this binding's lock.
     */
    private boolean dirty = true;

    protected ViewModelBinding(@Nullable DataBindingComponent component, View root, int liveDataCount) {
        // liveDataCount is the number of watch() slots; each localFieldId passed to watch() must
        // be below it.
        super(component, root, liveDataCount);
    }

    /** Call at the end of a subclass constructor, once its views are looked up. */
    protected final void init(View root) {
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    public VM getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable VM viewModel) {
        mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.viewModel) return false;
        // The cast is unchecked, so a value of the wrong type is stored and fails only when bind()
        // receives it.
        setViewModel((VM) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // Returning true makes the base class request a rebind for any registered field.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before bind() runs, so a change arriving during bind marks the
            // binding dirty again.
            dirty = false;
        }
        // With no view model, the views keep whatever they last showed.
        if (mViewModel != null) bind(mViewModel);
    }

    /** Sets the views from the view model; the default layout shows nothing through binding. */
    protected void bind(VM viewModel) {
    }

    /** Reads a LiveData value and rebinds when it changes. */
    @Nullable
    protected final <T> T watch(int localFieldId, @Nullable LiveData<T> liveData) {
        updateLiveDataRegistration(localFieldId, liveData);
        // A null LiveData unregisters the slot and yields null.
        return liveData != null ? liveData.getValue() : null;
    }
}
