package com.garribex.licensing;

/**
 * The license types, in the order of the numbers that the licensing server sends.
 */
public enum LicenseType {
    /**
     * Reordering changes the ordinals, which must match the server's numbers.
     */
    None,
    Trial,
    Permanent
}
