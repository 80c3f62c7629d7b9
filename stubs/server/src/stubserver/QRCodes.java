package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The customer's QR code, which opens the car park: the first active one of their qrCodes. */
final class QRCodes {
    private final ApiServer server;

    QRCodes(ApiServer server) {
        this.server = server;
        server.route("GET", "/customer/qrcode", this::qrCode);
    }

    private ApiServer.Response qrCode(ApiServer.Request r) {
        JsonObject customer = server.accounts.customer(r);
        for (JsonElement e : customer.getAsJsonArray("qrCodes")) {
            if (e.getAsJsonObject().get("isActive").getAsBoolean()) {
                return ApiServer.ok(Accounts.envelope(e.deepCopy()));
            }
        }
        return ApiServer.error(404, "The customer has no active QR code");
    }
}
