package places;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Plain stand-in for the outside place search (Google Places), which is outside this project: it
 * searches the small place list below. Look-ups belong to a session that the caller started, as
 * the outside service counts them.
 */
public final class PlacesClient {
    /** A place: its id, name, address and coordinates. */
    public static final class Place {
        public final String id;
        public final String name;
        public final String address;
        public final double latitude;
        public final double longitude;

        Place(String id, String name, String address, double latitude, double longitude) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * Only these six places are searched, where Google Places searches its own worldwide place
     * data.
     */
    private static final Place[] PLACES = {
            new Place("place-leeds-station", "Leeds Station", "New Station Street, Leeds LS1 4DY", 53.7954, -1.5476),
            new Place("place-leeds-arena", "First Direct Arena", "Arena Way, Leeds LS2 8BY", 53.8033, -1.5420),
            new Place("place-york-minster", "York Minster", "Deangate, York YO1 7HH", 53.9623, -1.0819),
            new Place("place-york-station", "York Station", "Station Road, York YO24 1AB", 53.9580, -1.0930),
            new Place("place-harrogate", "Harrogate Convention Centre", "King's Road, Harrogate HG1 5LA", 53.9965, -1.5420),
            new Place("place-inverness", "Inverness Castle", "Castle Street, Inverness IV2 3EG", 57.4763, -4.2260),
    };

    private final Set<String> sessions = new HashSet<>();

    /** Starts a session for the look-ups of one search. */
    public String newSession() {
        String token = UUID.randomUUID().toString();
        sessions.add(token);
        return token;
    }

    /** The places whose name or address holds every word of the query (any case). */
    public List<Place> autocomplete(String query, String session) {
        check(session);
        String[] words = query.trim().toLowerCase(Locale.ROOT).split("\\s+");
        List<Place> found = new ArrayList<>();
        for (Place place : PLACES) {
            String text = (place.name + " " + place.address).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String word : words) all &= text.contains(word);
            if (all) found.add(place);
        }
        return found;
    }

    /** The place with this id, or null. */
    public Place fetchPlace(String placeId, String session) {
        check(session);
        for (Place place : PLACES) {
            if (place.id.equals(placeId)) return place;
        }
        return null;
    }

    private void check(String session) {
        // A session not started by newSession throws here, while Google Places takes any
        // client-made session token and uses it only to group requests for billing.
        if (!sessions.contains(session)) throw new IllegalStateException("No open places session");
    }
}
