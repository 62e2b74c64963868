/*
 * Example: the licensing library's jobs for one email, against the licensing server's stand-in (see README.md).
 */
import com.garribex.licensing.License;
import com.garribex.licensing.ResponseLicense;

import java.util.UUID;

public final class LicenseExample {

    /**
     * Sets up, saves, describes and checks a license, then clears it.
     * @param args the user's email
     * @throws Exception if a job fails
     */
    public static void main(final String[] args) throws Exception {
        final License license = new License();
        // Without an argument this throws ArrayIndexOutOfBoundsException before anything is saved.
        license.setUserEmail(args[0]);
        license.setInstallTokenCoded(UUID.randomUUID().toString());
        license.resetOfflineCredit();
        license.save();
        // The description is static and reads what save stored, so save must come first.
        System.out.println(License.getLicenseDescription());

        final ResponseLicense check = license.licenseCheck();
        System.out.println("License check: validated " + check.isValidated() + ", over " + check.isOver()
                + ", type " + check.getType() + ", valid until " + check.getValidUntil());
        System.out.println("Trial license created: " + license.registerEmailForTrialLicense());
        System.out.println("Latest version: " + license.getLatestVersion());
        // Removes the saved entry and the cache file, so the run leaves no license behind.
        license.clear();
    }
}
