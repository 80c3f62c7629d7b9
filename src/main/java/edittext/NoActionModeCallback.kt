/*
 * Implements ActionMode.Callback so that every action mode handed to it is refused as soon as it
 * is created.
 */
package edittext

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

/** Refuses the text selection menu, so nothing can be cut or copied out of the field. */
class NoActionModeCallback : ActionMode.Callback {
    /**
     * Returning false here cancels the mode before it starts, so the prepare, click and destroy
     * callbacks never have anything to handle.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu) = false
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem) = false
    override fun onDestroyActionMode(mode: ActionMode) {}
}
