package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The customer's cards as the payment provider keeps them (seed key paymentMethods: customer id to
 * cards), and the ephemeral keys that let the app's billing SDK act for the customer.
 */
final class PaymentMethods {
    private final ApiServer server;

    PaymentMethods(ApiServer server) {
        this.server = server;
        server.route("GET", "/customer/payment-methods", r -> ApiServer.ok(Accounts.envelope(cards(server.accounts.customer(r)).deepCopy())));
        server.route("POST", "/customer/ephemeral-key", r -> {
            String key = ephemeralKey(server.accounts.customer(r), Accounts.string(r.body, "stripeApiVersion"));
            return ApiServer.ok(Accounts.envelope(new com.google.gson.JsonPrimitive(key)));
        });
    }

    JsonArray cards(JsonObject customer) {
        JsonObject all = server.state.getAsJsonObject("paymentMethods");
        String id = customer.get("customerId").getAsString();
        if (!all.has(id)) all.add(id, new JsonArray());
        return all.getAsJsonArray(id);
    }

    /** The customer's card of this id; refused when they have none such. */
    JsonObject card(JsonObject customer, String paymentMethodId) {
        for (JsonElement e : cards(customer)) {
            if (e.getAsJsonObject().get("paymentMethodId").getAsString().equals(paymentMethodId)) return e.getAsJsonObject();
        }
        throw new ApiServer.Refusal(404, "There is no such card");
    }

    static String providerCustomerId(JsonObject customer) {
        return "cus_" + customer.get("customerId").getAsString();
    }

    /** A new key for the customer (kept under ephemeralKeys), as the provider's JSON. */
    String ephemeralKey(JsonObject customer, String apiVersion) {
        if (apiVersion == null) throw new ApiServer.Refusal(400, "An API version is needed");
        String secret = "ek_" + UUID.randomUUID().toString().replace("-", "");
        if (!server.state.has("ephemeralKeys")) server.state.add("ephemeralKeys", new JsonObject());
        server.state.getAsJsonObject("ephemeralKeys").addProperty(secret, customer.get("customerId").getAsString());
        JsonObject key = new JsonObject();
        key.addProperty("secret", secret);
        key.addProperty("api_version", apiVersion);
        JsonObject owner = new JsonObject();
        owner.addProperty("type", "customer");
        owner.addProperty("id", providerCustomerId(customer));
        JsonArray owners = new JsonArray();
        owners.add(owner);
        key.add("associated_objects", owners);
        return key.toString();
    }
}
