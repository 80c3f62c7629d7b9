/*
 * Cards live per customer id under paymentMethods, and an empty list is created on the first
 * lookup. subscriptionCount is recomputed from the passes whenever a card is shown. Setting the
 * default, deleting and moving all refuse, with a 404, a card id the customer does not own.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The customer's cards as the payment provider keeps them (seed key paymentMethods: customer id to
 * cards), and the ephemeral keys that let the app's billing SDK act for the customer. A card's
 * subscriptionCount is the number of the customer's passes that renew by themselves paid by it; such
 * a card is deleted only once they are moved to another card. A card is added through a setup
 * intent (setupIntents): the app confirms it with the payment provider, then completes it here
 * with the card the provider set up.
 */
final class PaymentMethods {
    private final ApiServer server;

    PaymentMethods(ApiServer server) {
        this.server = server;
        server.route("GET", "/customer/payment-methods", r -> {
            JsonObject customer = server.accounts.customer(r);
            JsonArray list = new JsonArray();
            for (JsonElement e : cards(customer)) list.add(view(customer, e.getAsJsonObject()));
            return ApiServer.ok(Accounts.envelope(list));
        });
        server.route("PUT", "/customer/payment-methods/{id}/default", r -> {
            JsonObject customer = server.accounts.customer(r);
            JsonObject card = card(customer, r.params.get("id"));
            // The comparison is by identity: card is the stored element, so exactly that card
            // becomes the default.
            for (JsonElement e : cards(customer)) e.getAsJsonObject().addProperty("isDefault", e == card);
            return ApiServer.ok(Accounts.envelope(view(customer, card)));
        });
        server.route("DELETE", "/customer/payment-methods/{id}", r -> {
            JsonObject customer = server.accounts.customer(r);
            JsonObject card = card(customer, r.params.get("id"));
            if (subscriptions(customer, card).size() > 0) {
                throw new ApiServer.Refusal(409, "Passes that renew by themselves are paid with this card: move them to another card first");
            }
            cards(customer).remove(card);
            return ApiServer.ok(Accounts.envelope(view(customer, card)));
        });
        server.route("PUT", "/customer/payment-methods/subscriptions", this::moveSubscriptions);
        server.route("POST", "/customer/payment-methods/setup-intent", this::createSetupIntent);
        server.route("POST", "/customer/payment-methods/setup-intent/{id}/complete", this::completeSetupIntent);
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

    /** The card as the app sees it, with its subscriptionCount. */
    private JsonObject view(JsonObject customer, JsonObject card) {
        JsonObject copy = card.deepCopy();
        copy.addProperty("subscriptionCount", subscriptions(customer, card).size());
        return copy;
    }

    /** The customer's passes that renew by themselves, paid by the card. */
    private JsonArray subscriptions(JsonObject customer, JsonObject card) {
        JsonArray paid = new JsonArray();
        for (JsonElement e : Passes.of(server, customer)) {
            JsonObject pass = e.getAsJsonObject();
            JsonElement by = pass.get("paymentMethod");
            if (pass.get("autoRenew").getAsBoolean() && by != null && by.isJsonObject()
                    && by.getAsJsonObject().get("paymentMethodId").equals(card.get("paymentMethodId"))) paid.add(pass);
        }
        return paid;
    }

    /**
     * An UpdatePaymentRequest: the passes renewing by themselves that the old card pays (all, or
     * those of the planIds given) are paid by the new card from now on.
     */
    private ApiServer.Response moveSubscriptions(ApiServer.Request r) {
        JsonObject customer = server.accounts.customer(r);
        JsonObject from = card(customer, Accounts.string(r.body, "oldPaymentMethodId"));
        JsonObject to = card(customer, Accounts.string(r.body, "newPaymentMethodId"));
        if (from == to) throw new ApiServer.Refusal(400, "Choose another card");
        boolean all = !"specificPlans".equals(Accounts.string(r.body, "target"));
        JsonElement plans = r.body.get("planIds");
        for (JsonElement e : subscriptions(customer, from)) {
            JsonObject pass = e.getAsJsonObject();
            // Any target other than specificPlans moves every subscription; with specificPlans,
            // only the passes whose planId is listed move.
            if (all || plans != null && plans.isJsonArray() && plans.getAsJsonArray().contains(pass.get("planId"))) {
                pass.add("paymentMethod", to.deepCopy());
            }
        }
        return ApiServer.ok(Accounts.envelope(view(customer, to)));
    }

    private JsonArray setupIntents() {
        if (!server.state.has("setupIntents")) server.state.add("setupIntents", new JsonArray());
        return server.state.getAsJsonArray("setupIntents");
    }

    /** A new setup intent of the customer's: its client secret, which the app confirms with the provider. */
    private ApiServer.Response createSetupIntent(ApiServer.Request r) {
        JsonObject customer = server.accounts.customer(r);
        String id = "seti_" + UUID.randomUUID().toString().replace("-", "");
        JsonObject intent = new JsonObject();
        intent.addProperty("id", id);
        intent.addProperty("clientSecret", id + "_secret_" + UUID.randomUUID().toString().replace("-", ""));
        intent.add("customerId", customer.get("customerId"));
        intent.addProperty("status", "requires_payment_method");
        setupIntents().add(intent);
        return ApiServer.ok(Accounts.envelope(intent.get("clientSecret")));
    }

    /**
     * The customer's setup intent, set up by the provider with the body's card (a PaymentMethod:
     * paymentMethodId, brand, lastFourDigits, expirationMonth, expirationYear): the card is theirs
     * now, their default one when the body's isDefault says so.
     */
    private ApiServer.Response completeSetupIntent(ApiServer.Request r) {
        JsonObject customer = server.accounts.customer(r);
        JsonObject intent = null;
        for (JsonElement e : setupIntents()) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("id").getAsString().equals(r.params.get("id")) && i.get("customerId").equals(customer.get("customerId"))) intent = i;
        }
        if (intent == null) throw new ApiServer.Refusal(404, "There is no such setup intent");
        if (!"requires_payment_method".equals(intent.get("status").getAsString())) throw new ApiServer.Refusal(409, "This card was set up already");
        JsonObject card = new JsonObject();
        for (String key : new String[]{"paymentMethodId", "brand", "lastFourDigits", "expirationMonth", "expirationYear"}) {
            if (Accounts.string(r.body, key) == null) throw new ApiServer.Refusal(400, "The card has no " + key);
            card.add(key, r.body.get(key));
        }
        boolean isDefault = r.body.has("isDefault") && r.body.get("isDefault").getAsBoolean();
        if (isDefault) {
            for (JsonElement e : cards(customer)) e.getAsJsonObject().addProperty("isDefault", false);
        }
        card.addProperty("isDefault", isDefault);
        card.addProperty("subscriptionCount", 0);
        cards(customer).add(card);
        intent.addProperty("status", "succeeded");
        intent.add("paymentMethodId", card.get("paymentMethodId"));
        return ApiServer.ok(Accounts.envelope(view(customer, card)));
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
        // Stripe's ephemeral keys also carry id, object, created, expires and livemode, and this
        // one has none of them.
        return key.toString();
    }
}
