package com.garribex.licensing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.LicenseServer;

/**
 * The license's server jobs, against the licensing server's stand-in, reached through the JVM's proxy setting.
 */
class LicenseServerTest {

    @BeforeAll
    static void startServer() throws IOException {
        final int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        LicenseServer.main(new String[] {String.valueOf(port), "2.5.0"});
        // These properties are set in @BeforeAll, so they are in place before any test sends a
        // request.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    private static License license() {
        final License license = new License();
        license.setUserEmail("user@example.com");
        license.setInstallTokenCoded("install-token");
        return license;
    }

    @Test
    void licenseCheckIsRefused() throws Exception {
        final ResponseLicense response = license().licenseCheck();
        assertFalse(response.isValidated());
        assertTrue(response.isOver());
        assertEquals(LicenseType.None, response.getType());
        assertEquals(LocalDate.now(), response.getValidUntil().toInstant().atZone(ZoneId.systemDefault()).toLocalDate());
    }

    @Test
    void trialRegistrationIsRefused() throws Exception {
        assertFalse(license().registerEmailForTrialLicense());
    }

    @Test
    void latestVersionComesFromTheServer() {
        assertEquals("2.5.0", new License().getLatestVersion());
    }
}
