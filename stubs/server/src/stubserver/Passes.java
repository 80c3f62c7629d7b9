/*
 * create numbers the pass, the order and the plan from nextOrderNumber (5001 when it is unset),
 * copies the product's and the car park's fields, and appends the pass. of filters by customerId
 * and returns the stored objects, not copies.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;

/**
 * The passes customers bought (the passes array, each with its owner's customerId), in the shape
 * of the app's CustomerPass. A pass is made once its payment is paid (see Payments and CheckoutPage).
 */
final class Passes {
    private Passes() {
    }

    /** The customer's passes, in the order they were made. */
    static JsonArray of(ApiServer server, JsonObject customer) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : server.state.getAsJsonArray("passes")) {
            if (e.getAsJsonObject().get("customerId").equals(customer.get("customerId"))) mine.add(e);
        }
        return mine;
    }

    /** Adds the pass for the product bought at the car park from the start date; paid by the card given, if any. */
    static JsonObject create(ApiServer server, JsonObject customer, String carParkId, String productId,
                             Date start, boolean autoRenew, JsonObject paymentMethod) {
        JsonObject carPark = CarParks.carPark(server, carParkId);
        JsonObject product = CarParks.product(server, carParkId, productId);
        int number = server.state.has("nextOrderNumber") ? server.state.get("nextOrderNumber").getAsInt() : 5001;
        server.state.addProperty("nextOrderNumber", number + 1);
        JsonObject pass = new JsonObject();
        pass.addProperty("id", "pass-" + number);
        pass.addProperty("orderId", "order-" + number);
        pass.addProperty("orderNumber", String.valueOf(number));
        pass.addProperty("customerId", customer.get("customerId").getAsString());
        pass.addProperty("passStatus", "Active");
        pass.add("productName", product.get("name"));
        pass.add("productId", product.get("id"));
        pass.add("siteName", carPark.get("name"));
        pass.add("siteLocation", carPark.get("addressLine1"));
        pass.addProperty("carParkId", Integer.parseInt(carParkId));
        pass.add("productShortDescription", product.get("shortDescription"));
        pass.add("price", product.get("price"));
        pass.add("currency", product.get("currency"));
        pass.add("startDate", EndDates.json(start));
        pass.add("endDate", EndDates.json(EndDates.endDate(start, product.get("expiryPeriod").getAsString())));
        pass.add("renewDate", null);
        pass.add("passCategory", product.get("parkingCategory"));
        pass.add("expiryPeriod", product.get("expiryPeriod"));
        pass.addProperty("displayStatus", start.after(new Date()) ? "Upcoming" : "Active");
        // A non-numeric allowance counts as 0, which also hides consumption.
        int allowance = product.get("parkingAllowanceAmount").getAsString().matches("\\d+")
                ? product.get("parkingAllowanceAmount").getAsInt() : 0;
        pass.addProperty("parkingAllowance", allowance);
        pass.add("parkingAllowanceType", product.get("parkingAllowanceType"));
        pass.addProperty("parkingAllowanceRemaining", allowance);
        pass.add("receiptUrl", null);
        pass.add("planId", autoRenew ? new com.google.gson.JsonPrimitive("plan-" + number) : null);
        pass.addProperty("showConsumption", allowance > 0);
        pass.addProperty("autoRenew", autoRenew);
        pass.add("paymentMethod", paymentMethod == null ? null : paymentMethod.deepCopy());
        pass.add("cancelDate", null);
        if (product.get("discount").isJsonObject()) {
            JsonObject discount = new JsonObject();
            discount.add("percentage", product.getAsJsonObject("discount").get("percentage"));
            pass.add("discount", discount);
        } else {
            pass.add("discount", null);
        }
        server.state.getAsJsonArray("passes").add(pass);
        return pass;
    }
}
