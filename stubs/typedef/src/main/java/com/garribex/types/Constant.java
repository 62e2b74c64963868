package com.garribex.types;

import java.io.File;

/**
 * Stand-in for the Ariane application's constants: only those that the
 * licensing library reads.
 */
public final class Constant {
/**
 * The platform's file separator.
 */
    public static final String FILE_SEPARATOR = File.separator;
/**
 * The application's folder, under the user's home.
 */
    public static final String ARIANE_ROOT_DIR = System.getProperty("user.home") + FILE_SEPARATOR + ".ariane";

    private Constant() {
    }
}
