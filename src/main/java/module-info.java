/**
 * Declares the licensing module, its logging, HTTP, JSON and preferences dependencies, and its
 * single exported package.
 */
module com.garribex.licensing {
    requires java.logging;
    requires java.net.http;
    requires com.garribex.typedef;
    requires jakarta.json;
    requires java.prefs;
    exports com.garribex.licensing;
}
