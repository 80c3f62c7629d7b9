/*
 * Loads seed.json into state, binds the JDK server to localhost and lets each module's constructor
 * register its routes, in which every {name} becomes a ([^/]+) group. dispatch tries routes in
 * that order and runs the first whose path and method match, so /a/{id} registered before /a/new
 * would take that path; it fills params, the query (values URL-decoded, keys not), a body that
 * parses as a JSON object, and the Bearer token. Handlers run one at a time under the server's
 * lock. serve turns a Refusal into an error of its status and any other exception into a 500, and
 * labels every answer JSON, even a text page.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working replacement for the app's API server: the JDK's HTTP server over in-memory
 * state, seeded from seed.json beside it. Every call answers from and changes that state.
 * Run it with port 0 for a free port; main() starts one for the start command.
 */
public final class ApiServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One call: the path's {names}, the query, the JSON body and the bearer token, if any. */
    public static final class Request {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public JsonObject body = new JsonObject();
        public String token;
    }

    public static final class Response {
        final int status;
        final Object body;
        final Map<String, String> headers = new HashMap<>();

        Response(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** Thrown by a handler to answer with an error. */
    static final class Refusal extends RuntimeException {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Handler {
        Response handle(Request request) throws Exception;
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(path);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile(regex.toString());
        }
    }

    private final HttpServer http;
    private final List<Route> routes = new ArrayList<>();
    final JsonObject state;
    final Accounts accounts;
    final PaymentMethods paymentMethods;
    /** The payment provider's checkout page (stand-in), which tests pay through. */
    public final CheckoutPage checkoutPage;

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/seed.json")) {
            state = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
        accounts = new Accounts(this);
        new QRCodes(this);
        new AppConfiguration(this);
        new Vehicles(this);
        new Customers(this);
        new CarParks(this);
        new EndDates(this);
        paymentMethods = new PaymentMethods(this);
        new Payments(this);
        checkoutPage = new CheckoutPage(this);
        new CustomerPasses(this);
        new AccountDeletion(this);
    }

    /** Starts a server with the seed's state on the port (0: any free one). */
    public static ApiServer start(int port) throws IOException {
        ApiServer server = new ApiServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    static Response ok(Object body) {
        return new Response(200, body);
    }

    static Response error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("code", status);
        body.addProperty("message", message);
        return new Response(status, body);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Response response;
        try {
            response = dispatch(exchange);
        } catch (Refusal e) {
            response = error(e.status, e.getMessage());
        } catch (Exception e) {
            response = error(500, String.valueOf(e));
        }
        // a text body (a page) is sent as it is
        String text = response.body instanceof String ? (String) response.body : GSON.toJson(response.body);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        response.headers.forEach((k, v) -> exchange.getResponseHeaders().set(k, v));
        exchange.sendResponseHeaders(response.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Response dispatch(HttpExchange exchange) throws Exception {
        String path = exchange.getRequestURI().getPath();
        for (Route route : routes) {
            Matcher m = route.pattern.matcher(path);
            if (!m.matches() || !route.method.equals(exchange.getRequestMethod())) continue;
            Request request = new Request();
            for (int i = 0; i < route.names.size(); i++) request.params.put(route.names.get(i), m.group(i + 1));
            String rawQuery = exchange.getRequestURI().getQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    request.query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!text.isBlank()) {
                JsonElement body = JsonParser.parseString(text);
                if (body.isJsonObject()) request.body = body.getAsJsonObject();
            }
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            if (auth != null && auth.startsWith("Bearer ")) request.token = auth.substring(7);
            synchronized (this) {
                return route.handler.handle(request);
            }
        }
        return error(404, "No such call: " + exchange.getRequestMethod() + " " + path);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API server at " + server.baseUrl());
    }
}
