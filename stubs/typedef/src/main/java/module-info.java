/**
 * Stand-in for the Ariane application's com.garribex.typedef module.
 */
module com.garribex.typedef {
    exports com.garribex.types;
}
