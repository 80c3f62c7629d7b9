/*
 * A LiveData observer for the expired and upcoming pass lists. The number given at construction
 * decides which recycler view receives the list. Both cases share the empty container and
 * PassesAdapter.show.
 */
package observers;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import java.util.List;

import adapters.PassesAdapter;

import uk.co.eldavik.flexipass.R;
import uk.co.eldavik.flexipass.main.models.main.CustomerPass;

/** Observers of the app's screens, one case per caller. */
public final class ExpiredAndUpcomingPassesObserver implements Observer<Object> {
    private final Object owner;
    private final int which;

    public ExpiredAndUpcomingPassesObserver(Object owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        // The owner is cast before the switch, so it must be a Fragment even for a number with no
        // case. Such a number then does nothing.
        Fragment fragment = (Fragment) owner;
        switch (which) {
            case 10: // MainExpiredFragment: the expired passes
                // The value is cast unchecked to a list of CustomerPass and handed over together
                // with the screen's views.
                PassesAdapter.show(fragment.requireView().findViewById(R.id.expiredRecyclerView),
                        fragment.requireView().findViewById(R.id.emptyContainer), (List<CustomerPass>) value);
                break;
            case 11: // MainUpcomingFragment: the upcoming passes
                PassesAdapter.show(fragment.requireView().findViewById(R.id.upcomingRecyclerView),
                        fragment.requireView().findViewById(R.id.emptyContainer), (List<CustomerPass>) value);
                break;
        }
    }
}
