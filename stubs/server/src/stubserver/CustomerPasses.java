/*
 * The constructor rewrites the seed's today-relative dates in place once, and every route then
 * reads and writes the shared passes array under the signed-in customer's id. Dates are read and
 * written in one ISO format with milliseconds and a Z, at midnight UTC.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * The customers' passes (the passes array, CustomerPass-shaped, each with its owner's customerId):
 * listed with the list their dates place them in today, renewed by hand (is the product still sold
 * at the car park, and the quote of the next period) and kept from renewing by themselves, with
 * the reasons of renewalDisableReasons. A date in the seed may be written "today+N" or "today-N"
 * (days, UTC), which becomes that day when the server starts.
 */
final class CustomerPasses {
    private static final String[] DATES = {"startDate", "endDate", "renewDate", "cancelDate"};
    private final ApiServer server;

    CustomerPasses(ApiServer server) {
        this.server = server;
        if (!server.state.has("passes")) server.state.add("passes", new JsonArray());
        for (JsonElement e : passes()) {
            JsonObject pass = e.getAsJsonObject();
            for (String key : DATES) {
                JsonElement value = pass.get(key);
                if (value != null && value.isJsonPrimitive() && value.getAsString().startsWith("today")) {
                    String offset = value.getAsString().substring(5);
                    // today+3 leaves "+3", which parses as 3; today-2 parses as -2; a bare "today"
                    // adds 0.
                    pass.addProperty(key, json(today().plusDays(offset.isEmpty() ? 0 : Long.parseLong(offset.replace("+", "")))));
                }
            }
        }
        server.route("GET", "/customer/passes", this::list);
        server.route("GET", "/customer/passes/{passId}/renewal", this::renewal);
        server.route("GET", "/customer/passes/{passId}/renewal/quote", this::quote);
        server.route("GET", "/passes/renewal/disable-reasons",
                r -> ApiServer.ok(Accounts.envelope(server.state.getAsJsonArray("renewalDisableReasons").deepCopy())));
        server.route("POST", "/customer/passes/renewal/disable", this::disable);
        server.route("GET", "/customer/orders/{orderId}/receipt", this::receipt);
    }

    private JsonArray passes() {
        return server.state.getAsJsonArray("passes");
    }

    /** The customer's passes, each with its displayStatus for today. */
    private ApiServer.Response list(ApiServer.Request r) {
        String customerId = server.accounts.customer(r).get("customerId").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement e : passes()) {
            JsonObject pass = e.getAsJsonObject();
            if (!customerId.equals(pass.get("customerId").getAsString())) continue;
            LocalDate today = today();
            String status = today.isBefore(day(pass, "startDate")) ? "Upcoming"
                    : today.isAfter(day(pass, "endDate")) ? "Expired" : "Active";
            // list also stores displayStatus on the seeded pass itself, not only on the copy it
            // returns.
            pass.addProperty("displayStatus", status);
            list.add(pass.deepCopy());
        }
        return ApiServer.ok(Accounts.envelope(list));
    }

    /** Whether the pass's product is still sold at its car park, with the two. */
    private ApiServer.Response renewal(ApiServer.Request r) {
        JsonObject pass = pass(r);
        JsonObject carPark = carPark(pass);
        JsonObject product = product(carPark, pass);
        JsonObject site = null;
        if (carPark != null) {
            site = carPark.deepCopy();
            site.remove("products");
        }
        JsonObject data = new JsonObject();
        data.addProperty("isPassValid", product != null);
        data.add("productDTO", product == null ? null : product.deepCopy());
        data.add("siteDTO", site);
        return ApiServer.ok(Accounts.envelope(data));
    }

    /**
     * The next period of the pass: from the day after it ends (today for an expired pass), as long
     * as the product's period, at the product's price now. Renewing opens 7 days before the end
     * (30 for a yearly pass).
     */
    private ApiServer.Response quote(ApiServer.Request r) {
        JsonObject pass = pass(r);
        JsonObject product = product(carPark(pass), pass);
        if (product == null) throw new ApiServer.Refusal(409, "This pass's product is no longer sold");
        String period = product.get("expiryPeriod").getAsString();
        LocalDate end = day(pass, "endDate");
        // For a monthly pass ending 31 January, the quote runs from 1 February to the last day of
        // February; an expired pass restarts today instead.
        LocalDate start = end.plusDays(1).isBefore(today()) ? today() : end.plusDays(1);
        LocalDate newEnd = (period.equalsIgnoreCase("Yearly") ? start.plusYears(1)
                : start.plusMonths(period.equalsIgnoreCase("Quarterly") ? 3 : 1)).minusDays(1);
        JsonObject quote = new JsonObject();
        quote.addProperty("renewalPaymentDate", json(start));
        quote.addProperty("canDisableBeforeDate", json(start.minusDays(1)));
        quote.addProperty("passStartDate", json(start));
        quote.addProperty("passEndDate", json(newEnd));
        quote.add("price", product.get("price"));
        quote.add("currency", product.get("currency"));
        JsonObject data = new JsonObject();
        // 6 and 29 days before the end make 7 and 30 days, counting the end day itself.
        data.addProperty("availableFromDate", json(end.minusDays(period.equalsIgnoreCase("Yearly") ? 29 : 6)));
        data.add("renewalQuote", quote);
        return ApiServer.ok(Accounts.envelope(data));
    }

    /** Stops an auto-renewing pass renewing, given known reasons and a comment of 15 to 200 characters. */
    private ApiServer.Response disable(ApiServer.Request r) {
        JsonObject pass = find(r, Accounts.string(r.body, "passId"));
        if (!pass.get("autoRenew").getAsBoolean()) throw new ApiServer.Refusal(409, "This pass does not renew by itself");
        Set<String> known = new HashSet<>();
        for (JsonElement e : server.state.getAsJsonArray("renewalDisableReasons")) known.add(e.getAsJsonObject().get("id").getAsString());
        JsonArray reasons = r.body.has("disableReasons") ? r.body.getAsJsonArray("disableReasons") : new JsonArray();
        if (reasons.size() == 0) throw new ApiServer.Refusal(400, "Choose a reason");
        for (JsonElement e : reasons) {
            if (!known.contains(e.getAsString())) throw new ApiServer.Refusal(400, "There is no such reason");
        }
        String comment = Accounts.string(r.body, "comment");
        if (comment == null || comment.length() < 15 || comment.length() > 200) {
            throw new ApiServer.Refusal(400, "A comment has 15 to 200 characters");
        }
        pass.addProperty("autoRenew", false);
        pass.add("disableReasons", reasons.deepCopy());
        pass.addProperty("disableComment", comment);
        JsonObject data = new JsonObject();
        data.addProperty("passDeleted", false);
        data.add("pass", pass.deepCopy());
        return ApiServer.ok(Accounts.envelope(data));
    }

    /** The receipt of the order a pass of the customer's was bought in: its price with the VAT in it. */
    private ApiServer.Response receipt(ApiServer.Request r) {
        String customerId = server.accounts.customer(r).get("customerId").getAsString();
        for (JsonElement e : passes()) {
            JsonObject pass = e.getAsJsonObject();
            if (!pass.get("orderId").getAsString().equals(r.params.get("orderId")) || !pass.get("customerId").getAsString().equals(customerId)) continue;
            JsonObject product = product(carPark(pass), pass);
            double vatRate = product == null ? 0.2 : product.get("vatPercentage").getAsDouble();
            double total = pass.get("price").getAsDouble();
            // A price of 12.00 at a rate of 0.2 gives a net of 10.00 and VAT of 2.00; a pass whose
            // product is no longer sold falls back to 0.2.
            double net = Math.round(total / (1 + vatRate) * 100) / 100.0;
            JsonObject receipt = new JsonObject();
            receipt.add("paidDate", pass.get("startDate"));
            receipt.addProperty("paymentMethod", pass.get("paymentMethod").isJsonObject() ? pass.getAsJsonObject("paymentMethod").get("brand").getAsString() : "card");
            receipt.add("productName", pass.get("productName"));
            receipt.add("siteName", pass.get("siteName"));
            receipt.add("productStartDate", pass.get("startDate"));
            receipt.add("productEndDate", pass.get("endDate"));
            receipt.addProperty("quantity", 1);
            receipt.add("currency", pass.get("currency"));
            receipt.addProperty("netPrice", net);
            receipt.addProperty("vatAmount", Math.round((total - net) * 100) / 100.0);
            receipt.addProperty("totalPayment", total);
            receipt.add("vatNumber", null);
            receipt.addProperty("vatRate", vatRate);
            receipt.add("passCategory", pass.get("passCategory"));
            receipt.add("discount", null);
            return ApiServer.ok(Accounts.envelope(receipt));
        }
        throw new ApiServer.Refusal(404, "There is no such order");
    }

    private JsonObject pass(ApiServer.Request r) {
        return find(r, r.params.get("passId"));
    }

    /** The signed-in customer's pass of this id; 404 for any other. */
    private JsonObject find(ApiServer.Request r, String passId) {
        String customerId = server.accounts.customer(r).get("customerId").getAsString();
        for (JsonElement e : passes()) {
            JsonObject pass = e.getAsJsonObject();
            if (pass.get("id").getAsString().equals(passId) && pass.get("customerId").getAsString().equals(customerId)) return pass;
        }
        throw new ApiServer.Refusal(404, "There is no such pass");
    }

    private JsonObject carPark(JsonObject pass) {
        if (!server.state.has("carParks")) return null;
        for (JsonElement e : server.state.getAsJsonArray("carParks")) {
            if (e.getAsJsonObject().get("carParkId").getAsString().equals(pass.get("carParkId").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The pass's product among those the car park sells now; null when it is sold no more. */
    private static JsonObject product(JsonObject carPark, JsonObject pass) {
        if (carPark == null) return null;
        for (JsonElement e : carPark.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(pass.get("productId").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** The pass has not ended by today. */
    static boolean stillRuns(JsonObject pass) {
        return !today().isAfter(day(pass, "endDate"));
    }

    private static LocalDate today() {
        return LocalDate.now(ZoneOffset.UTC);
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static String json(LocalDate day) {
        return format().format(Date.from(day.atStartOfDay(ZoneOffset.UTC).toInstant()));
    }

    private static LocalDate day(JsonObject pass, String key) {
        try {
            return format().parse(pass.get(key).getAsString()).toInstant().atZone(ZoneOffset.UTC).toLocalDate();
        } catch (ParseException e) {
            throw new IllegalStateException("Not a date: " + pass.get(key), e);
        }
    }
}
