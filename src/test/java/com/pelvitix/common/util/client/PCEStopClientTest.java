/*
 * Starts a separate JVM whose main registers a client shutdown thread on a pid file, then runs the
 * stop client against that pid file and checks that the child ran its release action and exited.
 * The child writes a marker file and calls System.exit from its release action; the test waits for
 * the pid file, gives the shutdown thread time to start, and only then sends the stop.
 */
package com.pelvitix.common.util.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.pelvitix.common.util.PCEProcessHelper;

/** A client process with its shutdown thread is stopped by PCEStopClient. */
class PCEStopClientTest {

    /** The client: writes its pid file and waits; its releasable marks the release and exits. */
    public static class Client {
        /**
         * args[0] is the pid file handed to the shutdown thread, and args[1] is the marker file
         * written on release.
         */
        public static void main(String[] args) throws Exception {
            Path released = Paths.get(args[1]);
            new PCEClientShutdownThread(PCEProcessHelper.getInstance(), () -> {
                try {
                    Files.write(released, "released".getBytes());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.exit(0);
            }, args[0]).start();
            // The sleep keeps the child alive for a minute, so it normally ends only through the
            // release action.
            Thread.sleep(60000);
        }
    }

    /**
     * Builds a command that runs the class's main in a new JVM with this JVM's java binary,
     * library path and class path, and shares the parent's console.
     */
    static Process java(Class<?> main, String... args) throws Exception {
        java.util.List<String> command = new java.util.ArrayList<String>(java.util.Arrays.asList(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-Djava.library.path=" + System.getProperty("java.library.path"),
                "-cp", System.getProperty("java.class.path"), main.getName()));
        command.addAll(java.util.Arrays.asList(args));
        return new ProcessBuilder(command).inheritIO().start();
    }

    @Test
    void stopsTheClientThroughItsPidFile() throws Exception {
        Path dir = Files.createTempDirectory("client");
        Path pidFile = dir.resolve("client.pid");
        Path released = dir.resolve("released");
        Process client = java(Client.class, pidFile.toString(), released.toString());
        // Polls at most 100 times every 50 ms, about five seconds, until the pid file exists and
        // is not empty.
        for (int i = 0; i < 100 && !(Files.exists(pidFile) && Files.size(pidFile) > 0); i++) {
            Thread.sleep(50);
        }
        assertEquals(client.pid(), Long.parseLong(new String(Files.readAllBytes(pidFile))));
        // the shutdown thread takes the termination signal over once it runs
        Thread.sleep(500);

        Process stop = java(PCEStopClient.class, pidFile.toString());
        // The stop client must exit with status 0.
        assertEquals(0, stop.waitFor());
        assertTrue(client.waitFor(10, TimeUnit.SECONDS));
        assertEquals("released", new String(Files.readAllBytes(released)));
        // The pid file is removed as part of the stop.
        assertFalse(Files.exists(pidFile));
    }
}
