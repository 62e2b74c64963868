package com.garribex.licensing;

import java.util.Date;

/**
 * The licensing server's answer to a license check.
 */
public final class ResponseLicense {
/**
 * Defines the date the license gets expired
 */
    private Date validUntil;
/**
 * Whether the license is over.
 */
    private boolean over;
/**
 * Whether the server validated the license.
 */
    private boolean validated;
/**
 * The license type.
 */
    private LicenseType type;
/**
 * A message about the check, such as "Timed Out".
 */
    private String serverMessage;

    /**
     * Returns the stored Date itself, not a copy, so a caller's change to it shows here.
     */
    public Date getValidUntil() {
        return validUntil;
    }

    public void setValidUntil(final Date validUntil) {
        this.validUntil = validUntil;
    }

    /**
     * Until their setters run, over and validated are false, and type, validUntil and
     * serverMessage are null.
     */
    public boolean isOver() {
        return over;
    }

    public void setOver(final boolean over) {
        this.over = over;
    }

    public boolean isValidated() {
        return validated;
    }

    public void setValidated(final boolean validated) {
        this.validated = validated;
    }

    public LicenseType getType() {
        return type;
    }

    public void setType(final LicenseType type) {
        this.type = type;
    }

    public String getServerMessage() {
        return serverMessage;
    }

    public void setServerMessage(final String serverMessage) {
        this.serverMessage = serverMessage;
    }
}
