/*
 * create checks the product and the start date before it stores an open session. The GET page only
 * confirms that the session exists. pay holds the server object's lock, turns a session paid only
 * once, and calls Passes.create with no card.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Checkout sessions (kept under checkoutSessions), and a plain stand-in for the payment provider's
 * hosted checkout page that each session's address opens. The page takes no payment: it sends the
 * browser on to the cancel address. Only a test's own call, pay, makes a session paid; that is the
 * provider's notice to this server, which makes the pass, and it answers the success address.
 */
public final class CheckoutPage {
    private final ApiServer server;

    CheckoutPage(ApiServer server) {
        this.server = server;
        server.route("POST", "/payments/checkout-session", this::create);
        server.route("GET", "/checkout/{id}", r -> {
            session(r.params.get("id"));
            ApiServer.Response page = ApiServer.ok("<html><head><meta http-equiv=\"refresh\" content=\"0; url="
                    + address("cancel", r.params.get("id")) + "\"></head><body>No payment is taken here.</body></html>");
            page.headers.put("Content-Type", "text/html; charset=utf-8");
            return page;
        });
    }

    /** A session for the body's productId, carParkId, startDate and autoRenew, with its page's address. */
    private ApiServer.Response create(ApiServer.Request r) {
        JsonObject customer = server.accounts.customer(r);
        String carParkId = Accounts.string(r.body, "carParkId");
        String productId = Accounts.string(r.body, "productId");
        CarParks.product(server, carParkId, productId);
        EndDates.parse(Accounts.string(r.body, "startDate"));
        String id = "cs_" + UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.addProperty("id", id);
        session.add("customerId", customer.get("customerId"));
        session.addProperty("carParkId", carParkId);
        session.addProperty("productId", productId);
        session.add("startDate", r.body.get("startDate"));
        session.addProperty("autoRenew", r.body.has("autoRenew") && r.body.get("autoRenew").getAsBoolean());
        // A session here stays open until it is paid, while Stripe's sessions expire, after 24
        // hours by default.
        session.addProperty("status", "open");
        server.state.getAsJsonArray("checkoutSessions").add(session);
        JsonObject data = new JsonObject();
        data.addProperty("sessionUrl", server.baseUrl() + "checkout/" + id);
        return ApiServer.ok(Accounts.envelope(data));
    }

    /** Pays the open session at this address (tests only): the pass is made; answers the success address. */
    public String pay(String sessionUrl) {
        synchronized (server) {
            return paid(sessionUrl);
        }
    }

    private String paid(String sessionUrl) {
        String id = sessionUrl.substring(sessionUrl.lastIndexOf('/') + 1);
        JsonObject session = session(id);
        if (!session.get("status").getAsString().equals("open")) throw new IllegalStateException("The session is not open");
        session.addProperty("status", "paid");
        JsonObject customer = server.accounts.byField("customerId", session.get("customerId").getAsString());
        Passes.create(server, customer, session.get("carParkId").getAsString(), session.get("productId").getAsString(),
                EndDates.parse(session.get("startDate").getAsString()), session.get("autoRenew").getAsBoolean(), null);
        return address("success", id);
    }

    private String address(String outcome, String id) {
        return server.baseUrl() + "checkout/" + outcome + "?session=" + id;
    }

    private JsonObject session(String id) {
        for (JsonElement e : server.state.getAsJsonArray("checkoutSessions")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new ApiServer.Refusal(404, "There is no such checkout session");
    }
}
