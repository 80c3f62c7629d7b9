/*
 * Reads the seeded carParks array on every call and never changes it. search ranks car parks by
 * great-circle distance, recent walks the customer's passes from the newest, and the static
 * lookups throw a 404 Refusal on an unknown id.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Car parks (seed key carParks) with their coordinates and products: those near a point, the
 * customer's recent ones (where their passes are) and each one's products.
 */
final class CarParks {
    /** How far a search reaches, in miles. */
    static final double RADIUS_MILES = 10;

    private final ApiServer server;

    CarParks(ApiServer server) {
        this.server = server;
        server.route("POST", "/carparks/search", this::search);
        server.route("GET", "/carparks/recent", this::recent);
        server.route("GET", "/carparks/{carParkId}/products", r ->
                ApiServer.ok(Accounts.envelope(carPark(server, r.params.get("carParkId")).get("products").deepCopy())));
    }

    /** The car parks within reach of the body's latitude and longitude, nearest first, with their distance. */
    private ApiServer.Response search(ApiServer.Request r) {
        double lat = r.body.get("latitude").getAsDouble();
        double lng = r.body.get("longitude").getAsDouble();
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement e : server.state.getAsJsonArray("carParks")) {
            JsonObject view = view(e.getAsJsonObject());
            double miles = miles(lat, lng, e.getAsJsonObject());
            view.addProperty("distance", Math.round(miles * 10) / 10.0);
            if (miles <= RADIUS_MILES) near.add(view);
        }
        near.sort(Comparator.comparingDouble(v -> v.get("distance").getAsDouble()));
        JsonArray list = new JsonArray();
        near.forEach(list::add);
        return ApiServer.ok(Accounts.envelope(list));
    }

    /** The car parks of the customer's passes, the latest pass's first. */
    private ApiServer.Response recent(ApiServer.Request r) {
        JsonArray passes = Passes.of(server, server.accounts.customer(r));
        Set<String> ids = new LinkedHashSet<>();
        for (int i = passes.size() - 1; i >= 0; i--) ids.add(passes.get(i).getAsJsonObject().get("carParkId").getAsString());
        JsonArray list = new JsonArray();
        for (String id : ids) list.add(view(carPark(server, id)));
        return ApiServer.ok(Accounts.envelope(list));
    }

    /** The car park as the app sees it: without its products. */
    private static JsonObject view(JsonObject carPark) {
        JsonObject copy = carPark.deepCopy();
        copy.remove("products");
        copy.addProperty("distance", 0);
        return copy;
    }

    static JsonObject carPark(ApiServer server, String id) {
        for (JsonElement e : server.state.getAsJsonArray("carParks")) {
            if (e.getAsJsonObject().get("carParkId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new ApiServer.Refusal(404, "There is no such car park");
    }

    /** The product of this id at the car park. */
    static JsonObject product(ApiServer server, String carParkId, String productId) {
        for (JsonElement e : carPark(server, carParkId).getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(productId)) return e.getAsJsonObject();
        }
        throw new ApiServer.Refusal(404, "The car park has no such product");
    }

    /** The product of this id at any car park. */
    static JsonObject product(ApiServer server, String productId) {
        for (JsonElement c : server.state.getAsJsonArray("carParks")) {
            for (JsonElement e : c.getAsJsonObject().getAsJsonArray("products")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(productId)) return e.getAsJsonObject();
            }
        }
        throw new ApiServer.Refusal(404, "There is no such product");
    }

    /** Great-circle distance in miles from the point to the car park. */
    private static double miles(double lat, double lng, JsonObject carPark) {
        double lat2 = carPark.get("latitude").getAsDouble(), lng2 = carPark.get("longitude").getAsDouble();
        double dLat = Math.toRadians(lat2 - lat), dLng = Math.toRadians(lng2 - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        // 3958.8 is the Earth's mean radius in miles.
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
