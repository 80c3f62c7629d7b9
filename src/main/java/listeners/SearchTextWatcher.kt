/*
 * After each edit, sends the whole text to the search view model. A null Editable searches with an
 * empty string, so clearing the field also runs a search.
 */
package listeners

import android.text.Editable
import android.text.TextWatcher
import uk.co.eldavik.flexipass.main.fragments.search.SearchFragment

/** Searches the places for what is typed. */
class SearchTextWatcher(private val fragment: SearchFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        fragment.viewModel.search(s?.toString().orEmpty())
    }
}
