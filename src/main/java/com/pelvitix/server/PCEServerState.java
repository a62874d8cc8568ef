package com.pelvitix.server;

/**
 * Hold the global Server-State variables:
 *
 * This class represents the State of the Server.
 */
public class PCEServerState {

    /** The flag indicating that the PCE-Server is fully initialized and ready to service requests */
    private static boolean isReady;
    /** The flag indicating that the PCE-Server should stop servicing requests and exit. */
    private static boolean isShutdown;
    /**
     * The flag indicating that the PCE-Server should suspend/lock servicing of requests until unlocked again.
     */
    private static boolean isLocked;
    /** The flag indicating that the "TimerService" of the server is running */
    private static boolean isTimerServiceRunning;
    /** The flag used to control tracing: -if true -> enabled, else disabled */
    private static boolean isToggleEnabled;

    static {
        PCEServerState.isReady = false;
        PCEServerState.isShutdown = false;
        PCEServerState.isLocked = false;
        // Unlike the other flags, the timer service starts out marked as running, so it counts as
        // running until something sets it false.
        PCEServerState.isTimerServiceRunning = true;
        PCEServerState.isToggleEnabled = false;
    }

    /**
     * All state is static, so every instance shares the same flags.
     */
    public PCEServerState() {
    }

    /**
     * @return true if the server is ready for tx servicing, else false
     */
    public static boolean isReady() {
        return PCEServerState.isReady;
    }

    /**
     * @param flag - true for ready, or false for not ready
     */
    public static void isReady(final boolean flag) {
        // This overload sets the flag, while the no-argument method of the same name reads it.
        PCEServerState.isReady = flag;
    }

    /**
     * @return - true if the server is shutting down, else false
     */
    public static boolean isShutdown() {
        return PCEServerState.isShutdown;
    }

    /**
     * @param flag - true for shutting down, or false for not shutting down
     */
    public static void isShutdown(final boolean flag) {
        PCEServerState.isShutdown = flag;
    }

    /**
     * @return true if the server is locked, else false
     */
    public static boolean isLocked() {
        return PCEServerState.isLocked;
    }

    /**
     * @param flag - true for locked, or false for not locked
     */
    public static void isLocked(final boolean flag) {
        PCEServerState.isLocked = flag;
    }

    /**
     * @return true if the "TimerService" in the server is currently running (not suspended); false if currently suspended
     */
    public static boolean isTimerServiceRunning() {
        return PCEServerState.isTimerServiceRunning;
    }

    /**
     * @param flag - true for timer service running, or false for not
     */
    public static void isTimerServiceRunning(final boolean flag) {
        PCEServerState.isTimerServiceRunning = flag;
    }

    /**
     * Wrapping method for all internal tests needed to determine if this server is ready to service any requests
     *
     * @return - true if the server is ready and can service requests, else false if the server CANNOT service any requests.
     */
    public static boolean isServerReady() {
        boolean result = false;
        try {
            // Ready alone is not enough: a lock or a shutdown request overrides it, so clearing
            // the lock makes the server serviceable again only if ready is still true and shutdown
            // is still false.
            result = (PCEServerState.isReady && !PCEServerState.isLocked && !PCEServerState.isShutdown);
            if (!result) {
                // This prints on every call that returns false, so repeated polling while not
                // ready prints one line per poll.
                log("PCEInstanceManager: Server is not ready, so it cannot service any requests!");
            }
        } catch (Throwable ex) {
            // Any throwable leaves result at its initial false, so callers treat an error as not
            // ready.
            log("PCEInstanceManager: Exception during call of isServerReady()! -> Server is not ready, so it cannot service any requests!" + ex);
        }
        return result;
    }

    /**
     * @param flag - true=enable/on -or- false=disable/off tracing.
     */
    public static void isToggleEnabled(final boolean flag) {
        PCEServerState.isToggleEnabled = flag;
    }

    /**
     * Return the state of the toggle field used for server tracing.
     *
     * @return - true=on/enable -or- false=off/disabled
     */
    public static boolean isToggleEnabled() {
        return PCEServerState.isToggleEnabled;
    }

    /**
     * Writes the given string to System.out.
     *
     * @param str - String to be logged
     */
    private static void log(final String str) {
        System.out.println(str);
        // Flushing right away makes each message appear as soon as it is logged.
        System.out.flush();
    }
}
