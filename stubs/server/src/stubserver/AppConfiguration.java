/*
 * Answers GET /configuration with a deep copy of the seeded object.
 */
package stubserver;

/** The app's configuration (seed key appConfiguration): the lowest app version served, per platform. */
final class AppConfiguration {
    AppConfiguration(ApiServer server) {
        // the configuration is the whole body, with no envelope
        server.route("GET", "/configuration", r -> ApiServer.ok(server.state.getAsJsonObject("appConfiguration").deepCopy()));
    }
}
