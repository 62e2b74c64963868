/*
 * Stand-in for the Ariane licensing server (http://license-server.example/api/), which can't be had here.
 * As a licence server's stand-in it always refuses: it grants no licence and makes no key.
 * The library reaches it through -Dhttp.proxyHost=localhost -Dhttp.proxyPort=PORT.
 * Start: java -cp LIBRARY_AND_ITS_DEPENDENCIES stubs/server/LicenseServer.java PORT VERSION
 */
package server;

import com.garribex.licensing.Crypto;
import com.garribex.licensing.LicenseType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import jakarta.json.Json;
import jakarta.json.JsonObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Answers the licensing library's three requests, refusing every license.
 */
public final class LicenseServer {

    private LicenseServer() {
    }

    /**
     * Starts the stand-in on localhost.
     * @param args the port, then the version that it gives as the latest
     * @throws IOException if the port can't be taken
     */
    public static void main(final String[] args) throws IOException {
        final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/api/JavaLicensing", exchange -> {
            readRequest(exchange);
            final String answer = Json.createObjectBuilder()
                    .add("ValidUntil", LocalDate.now().format(DateTimeFormatter.ISO_DATE))
                    .add("IsOver", true)
                    .add("IsValidated", false)
                    .add("LicenseType", LicenseType.None.ordinal()).build().toString();
            try {
                reply(exchange, "\"" + Crypto.encrypt(answer, Crypto.getSaltforInstallToken()) + "\"");
            } catch (GeneralSecurityException ex) {
                throw new IOException(ex);
            }
        });
        server.createContext("/api/JavaTrialLicensing", exchange ->
                reply(exchange, "No license was created for " + readRequest(exchange).getString("UserEmail") + "."));
        server.createContext("/api/VersioningV3", exchange -> reply(exchange, args[1]));
        server.start();
    }

    private static JsonObject readRequest(final HttpExchange exchange) {
        return Json.createReader(exchange.getRequestBody()).readObject();
    }

    private static void reply(final HttpExchange exchange, final String body) throws IOException {
        final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
