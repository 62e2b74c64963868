package com.garribex.licensing;

/**
 * A request to the licensing server.
 */
final class RequestLicense {
/**
 * The token with which the other fields are encrypted.
 */
    private String tokenA;
/**
 * The user's email, encrypted with {@code tokenA}.
 */
    private String tokenB;
/**
 * The install token, encrypted with {@code tokenA}.
 */
    private String installToken;
/**
 * The email of the license client.
 */
    private String userEmail;

    /**
     * Plain accessors with no checks; every field stays null until it is set.
     */
    public String getTokenA() {
        return tokenA;
    }

    public void setTokenA(final String tokenA) {
        this.tokenA = tokenA;
    }

    public String getTokenB() {
        return tokenB;
    }

    public void setTokenB(final String tokenB) {
        this.tokenB = tokenB;
    }

    public String getInstallToken() {
        return installToken;
    }

    public void setInstallToken(final String installToken) {
        this.installToken = installToken;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(final String userEmail) {
        this.userEmail = userEmail;
    }
}
