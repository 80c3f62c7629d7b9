package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Closing a customer's account, with one of the reasons of accountDisableReasons and a comment:
 * possible only while none of their passes runs still (active or upcoming). The account goes with
 * its sessions and cards; closedAccounts keeps who left and why.
 */
final class AccountDeletion {
    private final ApiServer server;

    AccountDeletion(ApiServer server) {
        this.server = server;
        server.route("GET", "/customer/account/deletion", r -> {
            deletable(server.accounts.customer(r));
            return ApiServer.ok(Accounts.envelope(null));
        });
        server.route("GET", "/account/disable-reasons",
                r -> ApiServer.ok(Accounts.envelope(server.state.getAsJsonArray("accountDisableReasons").deepCopy())));
        server.route("POST", "/customer/disable", this::disable);
    }

    /** Refused while a pass of the customer's still runs. */
    private void deletable(JsonObject customer) {
        for (JsonElement e : Passes.of(server, customer)) {
            if (CustomerPasses.stillRuns(e.getAsJsonObject())) {
                throw new ApiServer.Refusal(409, "The account cannot be closed while a pass still runs");
            }
        }
    }

    /** A DisableAccountRequest: an optional known reasonId and an optional additionalReason. */
    private ApiServer.Response disable(ApiServer.Request r) {
        JsonObject customer = server.accounts.customer(r);
        deletable(customer);
        String reasonId = Accounts.string(r.body, "reasonId");
        if (reasonId != null) {
            boolean known = false;
            for (JsonElement e : server.state.getAsJsonArray("accountDisableReasons")) {
                known |= e.getAsJsonObject().get("id").getAsString().equals(reasonId);
            }
            if (!known) throw new ApiServer.Refusal(400, "There is no such reason");
        }
        String customerId = customer.get("customerId").getAsString();
        server.accounts.customers().remove(customer);
        for (Iterator<Map.Entry<String, JsonElement>> it = server.accounts.sessions().entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue().getAsString().equals(customerId)) it.remove();
        }
        server.state.getAsJsonObject("paymentMethods").remove(customerId);
        JsonObject closed = new JsonObject();
        closed.addProperty("customerId", customerId);
        closed.add("emailAddress", customer.getAsJsonObject("personalDetails").get("emailAddress"));
        closed.addProperty("reasonId", reasonId);
        closed.addProperty("additionalReason", Accounts.string(r.body, "additionalReason"));
        if (!server.state.has("closedAccounts")) server.state.add("closedAccounts", new JsonArray());
        server.state.getAsJsonArray("closedAccounts").add(closed);
        return ApiServer.ok(Accounts.envelope(null));
    }
}
