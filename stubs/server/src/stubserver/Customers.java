/*
 * All five channels must be booleans or no preference is saved; names and the mobile number change
 * only when the body gives them.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The signed-in customer's own changes: names, mobile number and marketing preferences. Saving
 * marketing preferences also confirms them.
 */
final class Customers {
    private static final String[] CHANNELS = {"email", "phone", "sms", "post", "pushNotifications"};
    private static final String[] DETAILS = {"firstName", "lastName", "mobileNumber"};

    private final ApiServer server;

    Customers(ApiServer server) {
        this.server = server;
        server.route("PATCH", "/customer", this::update);
    }

    /** Changes what the request names and answers with the customer. */
    private ApiServer.Response update(ApiServer.Request r) {
        JsonObject customer = server.accounts.customer(r);
        JsonElement preferences = r.body.get("marketingPreferences");
        JsonObject saved = new JsonObject();
        if (preferences != null && !preferences.isJsonNull()) {
            for (String channel : CHANNELS) {
                JsonElement answer = preferences.getAsJsonObject().get(channel);
                if (answer == null || !answer.isJsonPrimitive() || !answer.getAsJsonPrimitive().isBoolean()) {
                    return ApiServer.error(400, "Marketing preferences need a yes or no for " + channel);
                }
                saved.add(channel, answer);
            }
            customer.add("marketingPreferences", saved);
            customer.addProperty("confirmedMarketingPreferences", true);
        }
        JsonObject details = customer.getAsJsonObject("personalDetails");
        for (String field : DETAILS) {
            String value = Accounts.string(r.body, field);
            if (value != null) details.addProperty(field, value);
        }
        return ApiServer.ok(Accounts.envelope(Accounts.publicView(customer)));
    }
}
