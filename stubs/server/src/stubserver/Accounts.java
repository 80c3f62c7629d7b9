/*
 * Keeps customers in the state's customers array and sessions in its sessions object, which maps
 * each token to a customerId; customer() follows the bearer token through that map and refuses
 * with 401 when either step finds nothing. Token and password logins end in startSession, which
 * answers the customer in the code-200 envelope with a fresh token in the header, while register
 * answers its own body shape with the token as sessionId. E-mail lookups ignore case, and each new
 * customer takes nextCustomerNumber, so number 7 yields cust-7, QR-7 and FP7. Customer answers go
 * through publicView, a deep copy without the password. Logout removes the body's sessionId, not
 * necessarily the bearer's session, once the body's customerId matches the caller.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

/**
 * Customers, their passwords and their sessions. A session token is what the app sends as its
 * bearer; logins answer with a new one in the X-Session-Id header.
 */
final class Accounts {
    static final String SESSION_HEADER = "X-Session-Id";

    private final ApiServer server;

    Accounts(ApiServer server) {
        this.server = server;
        server.route("POST", "/auth/token", this::tokenLogin);
        server.route("POST", "/auth/login", this::passwordLogin);
        server.route("POST", "/auth/logout", this::logout);
        server.route("POST", "/auth/register", this::register);
        server.route("GET", "/customer", r -> ApiServer.ok(envelope(publicView(customer(r)))));
    }

    JsonArray customers() {
        return server.state.getAsJsonArray("customers");
    }

    JsonObject sessions() {
        return server.state.getAsJsonObject("sessions");
    }

    /** The customer whose session the request carries; a missing or unknown token is refused. */
    JsonObject customer(ApiServer.Request request) {
        JsonElement id = request.token == null ? null : sessions().get(request.token);
        JsonObject customer = id == null ? null : byField("customerId", id.getAsString());
        if (customer == null) throw new ApiServer.Refusal(401, "The session has ended");
        return customer;
    }

    JsonObject byField(String field, String value) {
        for (JsonElement e : customers()) {
            JsonObject c = e.getAsJsonObject();
            JsonElement v = field.equals("emailAddress")
                    ? c.getAsJsonObject("personalDetails").get(field) : c.get(field);
            if (v != null && v.getAsString().equalsIgnoreCase(value)) return c;
        }
        return null;
    }

    /** The customer as the app sees it: without the password. */
    static JsonObject publicView(JsonObject customer) {
        JsonObject copy = customer.deepCopy();
        copy.remove("password");
        return copy;
    }

    static JsonObject envelope(JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 200);
        body.add("data", data);
        return body;
    }

    String newSession(JsonObject customer) {
        String token = UUID.randomUUID().toString();
        sessions().addProperty(token, customer.get("customerId").getAsString());
        return token;
    }

    ApiServer.Response startSession(JsonObject customer) {
        ApiServer.Response response = ApiServer.ok(envelope(publicView(customer)));
        response.headers.put(SESSION_HEADER, newSession(customer));
        return response;
    }

    /**
     * The identity provider's token: "idp." and the base64url JSON of its claims (email,
     * given_name, family_name). SIGN_IN needs a customer with that e-mail; SIGN_UP creates one.
     */
    private ApiServer.Response tokenLogin(ApiServer.Request r) {
        JsonObject claims;
        try {
            String token = r.body.get("token").getAsString();
            if (!token.startsWith("idp.")) throw new IllegalArgumentException();
            claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(token.substring(4)),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return ApiServer.error(403, "The sign-in token is not valid");
        }
        String email = claims.get("email").getAsString();
        JsonObject customer = byField("emailAddress", email);
        if ("SIGN_UP".equals(string(r.body, "authType"))) {
            if (customer != null) return ApiServer.error(409, "An account already exists for " + email);
            customer = newCustomer(email, string(claims, "given_name"), string(claims, "family_name"),
                    string(claims, "mobile"), null);
        } else if (customer == null) {
            return ApiServer.error(404, "There is no account for " + email);
        }
        return startSession(customer);
    }

    private ApiServer.Response passwordLogin(ApiServer.Request r) {
        JsonObject customer = byField("emailAddress", string(r.body, "emailAddress"));
        if (customer == null || !customer.has("password")
                || !customer.get("password").getAsString().equals(string(r.body, "password"))) {
            return ApiServer.error(403, "The e-mail address or password is incorrect");
        }
        return startSession(customer);
    }

    private ApiServer.Response logout(ApiServer.Request r) {
        JsonObject customer = customer(r);
        String sessionId = string(r.body, "sessionId");
        if (!customer.get("customerId").getAsString().equals(string(r.body, "customerId"))) {
            return ApiServer.error(403, "That is not your account");
        }
        sessions().remove(sessionId);
        return ApiServer.ok(envelope(null));
    }

    /**
     * Creates the customer of a registration with its address and the ticks it sent, and starts
     * their session (the body's sessionId). An e-mail that has an account is refused.
     */
    private ApiServer.Response register(ApiServer.Request r) {
        String email = string(r.body, "emailAddress");
        if (email == null) return ApiServer.error(400, "An e-mail address is needed");
        if (byField("emailAddress", email) != null) return ApiServer.error(409, "An account already exists for " + email);
        JsonObject customer = newCustomer(email, string(r.body, "firstName"), string(r.body, "lastName"),
                string(r.body, "mobileNumber"), string(r.body, "password"));
        if (r.body.has("address")) customer.add("address", r.body.get("address"));
        JsonObject consents = new JsonObject();
        for (String k : new String[]{"termsAndConditions", "parkPassTermsAndConditions", "privacyPolicy", "marketing"}) {
            consents.addProperty(k, r.body.has(k) && r.body.get(k).getAsBoolean());
        }
        customer.add("consents", consents);
        JsonObject body = new JsonObject();
        body.add("customer", publicView(customer));
        body.addProperty("sessionId", newSession(customer));
        body.addProperty("statusCode", 200);
        body.addProperty("isSuccess", true);
        return ApiServer.ok(body);
    }

    JsonObject newCustomer(String email, String firstName, String lastName, String mobile, String password) {
        int number = server.state.get("nextCustomerNumber").getAsInt();
        server.state.addProperty("nextCustomerNumber", number + 1);
        JsonObject c = new JsonObject();
        c.addProperty("customerId", "cust-" + number);
        JsonObject address = new JsonObject();
        address.addProperty("type", 0);
        c.add("address", address);
        JsonObject details = new JsonObject();
        details.addProperty("firstName", firstName == null ? "" : firstName);
        details.addProperty("lastName", lastName == null ? "" : lastName);
        details.addProperty("emailAddress", email);
        details.addProperty("mobileNumber", mobile == null ? "" : mobile);
        c.add("personalDetails", details);
        JsonArray qrCodes = new JsonArray();
        JsonObject qr = new JsonObject();
        qr.addProperty("isActive", true);
        qr.addProperty("qrCodeId", "QR-" + number);
        qrCodes.add(qr);
        c.add("qrCodes", qrCodes);
        JsonObject account = new JsonObject();
        account.addProperty("accountReference", "FP" + number);
        account.addProperty("accountNumber", String.valueOf(number));
        c.add("accountInformation", account);
        c.add("vehicles", new JsonArray());
        c.addProperty("confirmedMarketingPreferences", false);
        JsonObject marketing = new JsonObject();
        for (String k : new String[]{"email", "phone", "sms", "post", "pushNotifications"}) marketing.addProperty(k, false);
        c.add("marketingPreferences", marketing);
        if (password != null) c.addProperty("password", password);
        customers().add(c);
        return c;
    }

    static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
