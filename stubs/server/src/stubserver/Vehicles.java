package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * The customer's vehicles (their vehicles array): listed, added and changed. A customer holds a
 * registration once (compared without spaces or case); their first vehicle is the default one.
 */
final class Vehicles {
    private final ApiServer server;

    Vehicles(ApiServer server) {
        this.server = server;
        server.route("GET", "/customer/vehicles", r -> ApiServer.ok(Accounts.envelope(vehicles(r).deepCopy())));
        server.route("POST", "/customer/vehicles", this::add);
        server.route("PUT", "/customer/vehicles", this::update);
    }

    private JsonArray vehicles(ApiServer.Request r) {
        return server.accounts.customer(r).getAsJsonArray("vehicles");
    }

    private ApiServer.Response add(ApiServer.Request r) {
        JsonArray vehicles = vehicles(r);
        String vrm = registration(r, vehicles, null);
        JsonObject v = new JsonObject();
        v.addProperty("vrm", vrm);
        v.addProperty("friendlyName", name(r));
        v.addProperty("defaultEnabled", vehicles.size() == 0);
        v.addProperty("autoPayEnabled", false);
        for (String k : new String[]{"vehicleType", "vehicleMake", "vehicleModel", "vehicleColor"}) v.addProperty(k, "");
        v.addProperty("vehicleFuelType", 0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        v.addProperty("dateAdded", format.format(new Date()));
        v.addProperty("id", "veh-" + UUID.randomUUID());
        vehicles.add(v);
        return ApiServer.ok(Accounts.envelope(v.deepCopy()));
    }

    private ApiServer.Response update(ApiServer.Request r) {
        JsonArray vehicles = vehicles(r);
        String id = Accounts.string(r.body, "id");
        JsonObject v = find(vehicles, "id", id);
        if (v == null) throw new ApiServer.Refusal(404, "There is no such vehicle");
        v.addProperty("vrm", registration(r, vehicles, id));
        v.addProperty("friendlyName", name(r));
        v.addProperty("defaultEnabled", r.body.has("defaultEnabled") ? r.body.get("defaultEnabled").getAsBoolean() : v.get("defaultEnabled").getAsBoolean());
        v.addProperty("autoPayEnabled", r.body.has("autoPayEnabled") ? r.body.get("autoPayEnabled").getAsBoolean() : v.get("autoPayEnabled").getAsBoolean());
        return ApiServer.ok(Accounts.envelope(v.deepCopy()));
    }

    /** The request's registration; refused when missing or held by another of the customer's vehicles. */
    private static String registration(ApiServer.Request r, JsonArray vehicles, String ownId) {
        String vrm = Accounts.string(r.body, "vrm");
        if (vrm == null || vrm.isBlank()) throw new ApiServer.Refusal(400, "A registration is needed");
        vrm = vrm.trim();
        JsonObject same = find(vehicles, "vrm", normal(vrm));
        if (same != null && !same.get("id").getAsString().equals(ownId)) {
            throw new ApiServer.Refusal(409, "You have already added " + vrm);
        }
        return vrm;
    }

    private static String name(ApiServer.Request r) {
        String name = Accounts.string(r.body, "friendlyName");
        return name == null ? "" : name.trim();
    }

    private static JsonObject find(JsonArray vehicles, String field, String value) {
        for (JsonElement e : vehicles) {
            JsonObject v = e.getAsJsonObject();
            String own = v.get(field).getAsString();
            if (field.equals("vrm") ? normal(own).equals(value) : own.equals(value)) return v;
        }
        return null;
    }

    private static String normal(String vrm) {
        return vrm.replace(" ", "").toUpperCase(Locale.ROOT);
    }
}
