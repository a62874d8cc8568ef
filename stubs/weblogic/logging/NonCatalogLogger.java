// Stand-in for the application server's logger (weblogic.logging.NonCatalogLogger), which no
// registry serves: it writes each message with its level to standard error.
package weblogic.logging;

public class NonCatalogLogger {

    private final String name;

    public NonCatalogLogger(String name) {
        this.name = name;
    }

    public void error(String msg) {
        log("Error", msg);
    }

    public void info(String msg) {
        log("Info", msg);
    }

    public void warning(String msg) {
        log("Warning", msg);
    }

    private void log(String level, String msg) {
        System.err.println("<" + level + "> <" + name + "> " + msg);
    }
}
