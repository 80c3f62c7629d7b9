package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Payment intents (kept under paymentIntents): the app asks for one to pay for a product at a car
 * park from a start date, its billing SDK confirms it, and once paid the app completes it, which
 * makes the pass. The app completes an intent once; the payment provider (a stand-in inside the
 * app) cannot be asked here whether it was paid.
 */
final class Payments {
    private final ApiServer server;

    Payments(ApiServer server) {
        this.server = server;
        server.route("POST", "/payments/intent", r -> {
            JsonObject intent = create(r);
            return ApiServer.ok(Accounts.envelope(intent.get("clientSecret")));
        });
        server.route("POST", "/payments/intent/{id}/complete", this::complete);
        server.route("POST", "/payments/sheet", r -> {
            JsonObject customer = server.accounts.customer(r);
            JsonObject sheet = new JsonObject();
            sheet.addProperty("stripeCustomerId", PaymentMethods.providerCustomerId(customer));
            sheet.addProperty("ephemeralKeySecret", server.paymentMethods.ephemeralKey(customer, "sheet"));
            sheet.add("clientSecret", create(r).get("clientSecret"));
            return ApiServer.ok(Accounts.envelope(sheet));
        });
    }

    /** A new intent for the body's productId, carParkId, startDate and autoRenew (and a renewed pass), still to be paid. */
    private JsonObject create(ApiServer.Request r) {
        JsonObject customer = server.accounts.customer(r);
        String carParkId = Accounts.string(r.body, "carParkId");
        String productId = Accounts.string(r.body, "productId");
        JsonObject product = CarParks.product(server, carParkId, productId);
        EndDates.parse(Accounts.string(r.body, "startDate"));
        String id = "pi_" + UUID.randomUUID().toString().replace("-", "");
        JsonObject intent = new JsonObject();
        intent.addProperty("id", id);
        intent.addProperty("clientSecret", id + "_secret_" + UUID.randomUUID().toString().replace("-", ""));
        intent.add("customerId", customer.get("customerId"));
        intent.addProperty("carParkId", carParkId);
        intent.addProperty("productId", productId);
        intent.add("amount", product.get("price"));
        intent.add("startDate", r.body.get("startDate"));
        intent.addProperty("autoRenew", r.body.has("autoRenew") && r.body.get("autoRenew").getAsBoolean());
        // a manual renewal names the pass it renews
        intent.add("passUpForRenewalId", r.body.get("passUpForRenewalId"));
        intent.addProperty("status", "requires_confirmation");
        server.state.getAsJsonArray("paymentIntents").add(intent);
        return intent;
    }

    /** Completes the customer's intent, paid with the body's paymentMethodId (a card of theirs, if given): the pass is made. */
    private ApiServer.Response complete(ApiServer.Request r) {
        JsonObject customer = server.accounts.customer(r);
        JsonObject intent = null;
        for (JsonElement e : server.state.getAsJsonArray("paymentIntents")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("id").getAsString().equals(r.params.get("id")) && i.get("customerId").equals(customer.get("customerId"))) intent = i;
        }
        if (intent == null) throw new ApiServer.Refusal(404, "There is no such payment");
        if (!intent.get("status").getAsString().equals("requires_confirmation")) {
            throw new ApiServer.Refusal(409, "The payment has already been completed");
        }
        String cardId = Accounts.string(r.body, "paymentMethodId");
        JsonObject card = cardId == null ? null : server.paymentMethods.card(customer, cardId);
        intent.addProperty("status", "succeeded");
        JsonObject pass = Passes.create(server, customer, intent.get("carParkId").getAsString(),
                intent.get("productId").getAsString(), EndDates.parse(intent.get("startDate").getAsString()),
                intent.get("autoRenew").getAsBoolean(), card);
        return ApiServer.ok(Accounts.envelope(pass.deepCopy()));
    }
}
