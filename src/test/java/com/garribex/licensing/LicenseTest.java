/*
 * Checks that a saved license loads back from the package's user preferences node, or from the
 * cache file when the entry is gone. It also checks the description text and that clear removes
 * both. Every test starts with the entry and the file removed, so no saved license carries over
 * between tests.
 */
package com.garribex.licensing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.garribex.types.Constant;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.prefs.Preferences;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The license's local jobs, run with user.home under target/.
 */
class LicenseTest {
    private static final Preferences PREFS = Preferences.userNodeForPackage(License.class);
    private static final File CACHE_FILE = new File(Constant.ARIANE_ROOT_DIR + Constant.FILE_SEPARATOR + "Cache"
            + Constant.FILE_SEPARATOR + "license-0.dat");

    @BeforeEach
    void removeSavedLicense() {
        // Without this, a save from an earlier test would let load succeed where a test expects
        // FileNotFoundException.
        PREFS.remove("LXAV42");
        CACHE_FILE.delete();
    }

    /**
     * Builds and saves a license with fixed email, token and grace period; the returned object is
     * only needed to compare the install token.
     */
    private static License save(final LicenseType type, final LocalDate validUntil) {
        final License license = new License();
        license.setUserEmail("user@example.com");
        license.setLicenseType(type);
        // Start of day in the default zone, so a date such as 2030-01-31 prints back unchanged in
        // the description.
        license.setValidUntil(Date.from(validUntil.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        license.setInstallTokenCoded("install-token");
        license.resetOfflineCredit();
        license.setGracePeriod(7);
        license.save();
        return license;
    }

    /** Writes the saved preference entry to the cache file, as the application does. */
    private static void writeCacheFile() throws IOException {
        CACHE_FILE.getParentFile().mkdirs();
        // Needs a prior save: with no entry, the null default would reach Files.write and fail.
        Files.write(CACHE_FILE.toPath(), PREFS.getByteArray("LXAV42", null));
    }

    @Test
    void loadGivesBackTheSavedLicense() throws Exception {
        final License saved = save(LicenseType.Trial, LocalDate.now());
        final License loaded = new License();
        loaded.load();
        assertEquals("user@example.com", loaded.getUserEmail());
        assertEquals(LicenseType.Trial, loaded.getLicenseType());
        assertEquals(saved.getInstallToken(), loaded.getInstallToken());
        // Expects resetOfflineCredit, called in save, to have set the credit to 30.
        assertEquals(30, loaded.getOffLineCredit());
        assertEquals(7, loaded.getGracePeriod());
    }

    @Test
    void loadFallsBackToTheCacheFile() throws Exception {
        save(LicenseType.Permanent, LocalDate.now());
        writeCacheFile();
        // With the entry gone, load can succeed only from the cache file.
        PREFS.remove("LXAV42");
        final License loaded = new License();
        loaded.load();
        assertEquals("user@example.com", loaded.getUserEmail());
        assertEquals(LicenseType.Permanent, loaded.getLicenseType());

        CACHE_FILE.delete();
        // With neither the entry nor the file, load throws FileNotFoundException.
        assertThrows(FileNotFoundException.class, new License()::load);
    }

    @Test
    void descriptionShowsPermanentAsFull() throws Exception {
        save(LicenseType.Permanent, LocalDate.of(2030, 1, 31));
        // The description is static and follows the latest save; Permanent shows as "Full" and
        // Trial as "Trial".
        assertEquals("License: Full<user@example.com>\nvalid until 2030-01-31", License.getLicenseDescription());
        save(LicenseType.Trial, LocalDate.of(2030, 1, 31));
        assertEquals("License: Trial<user@example.com>\nvalid until 2030-01-31", License.getLicenseDescription());
    }

    @Test
    void clearRemovesTheEntryAndTheCacheFile() throws Exception {
        save(LicenseType.Trial, LocalDate.now());
        writeCacheFile();
        // A new License that was never loaded still clears the saved entry and the cache file.
        new License().clear();
        assertNull(PREFS.getByteArray("LXAV42", null));
        assertFalse(CACHE_FILE.exists());
        assertThrows(FileNotFoundException.class, new License()::load);
    }
}
