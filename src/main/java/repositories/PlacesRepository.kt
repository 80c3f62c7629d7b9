/*
 * Wraps PlacesClient so that autocomplete and place lookups share one session object until
 * startNewSession swaps it.
 */
package repositories

import places.PlacesClient
import uk.co.eldavik.flexipass.main.models.SearchResult

/** The outside place search: the places matching what is typed and where a place is, in one session at a time. */
class PlacesRepository(private val client: PlacesClient = PlacesClient()) {
    private var session = client.newSession()

    /**
     * Later searches and lookups use the new session.
     */
    fun startNewSession() {
        session = client.newSession()
    }

    /**
     * Each prediction becomes a SearchResult of id, name and address, in the client's order.
     */
    fun search(query: String): List<SearchResult> =
        client.autocomplete(query, session).map { SearchResult(it.id, it.name, it.address) }

    /** The place's latitude and longitude; null for a place that is not known. */
    fun coordinates(placesId: String): Pair<Double, Double>? =
        client.fetchPlace(placesId, session)?.let { Pair(it.latitude, it.longitude) }
}
