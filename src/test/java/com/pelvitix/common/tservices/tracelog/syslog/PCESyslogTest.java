/*
 * Checks that syslog messages reach a UDP listener on loopback, and that switching syslog off and
 * on at run time takes effect. The HOST entry in the configuration copy is pointed at the
 * listener's port before init. switchTo writes the ENABLED key and polls until the producer
 * reports the wanted state.
 */
package com.pelvitix.common.tservices.tracelog.syslog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestConf;
import com.pelvitix.common.tservices.context.PCEConfigSwitch;
import com.pelvitix.common.tservices.initializer.PCEInitializer;

/** Syslog to a UDP listener on loopback. */
class PCESyslogTest {

    @Test
    void sendsToTheConfiguredSyslogHost() throws Exception {
        // Port 0 lets the system choose a free port, which getLocalPort reads back for the HOST
        // entry; try-with-resources closes the socket.
        try (DatagramSocket listener = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // With a 5000 ms timeout, receive throws SocketTimeoutException instead of blocking
            // forever when nothing arrives.
            listener.setSoTimeout(5000);
            Path dir = PCETestConf.copy("", "<sectionEntry name=\"HOST\">localhost</sectionEntry>",
                    "<sectionEntry name=\"HOST\">127.0.0.1:" + listener.getLocalPort() + "</sectionEntry>");
            PCEInitializer.init(dir.resolve("PCEInit.xml").toString());

            IPCESyslogProducer syslog = PCESyslog.getSyslogProducer();
            assertTrue(syslog.isSyslogActivated());
            syslog.syslog("terminal 4711 out of order");

            // Datagrams longer than the 1024-byte buffer are cut to its length.
            DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
            listener.receive(packet);
            String message = new String(packet.getData(), 0, packet.getLength());
            assertTrue(message.startsWith("<14>"), message);
            assertTrue(message.contains("terminal 4711 out of order"), message);

            // Switched off and on again at run time: the earlier holder falls silent.
            switchTo(false);
            syslog.syslog("sent while disabled");
            switchTo(true);
            PCESyslog.getSyslogProducer().syslog("terminal 4711 back");
            // If the message sent while disabled had been delivered, it would be received here
            // instead, and the check for terminal 4711 back would fail.
            listener.receive(packet);
            message = new String(packet.getData(), 0, packet.getLength());
            assertTrue(message.contains("terminal 4711 back"), message);
        }
    }

    /**
     * The change is applied asynchronously, so the method polls up to 50 times at 100 ms; a state
     * not reached within about five seconds fails the assertion.
     */
    static void switchTo(boolean enabled) throws Exception {
        PCEConfigSwitch.getConfig().setValueForKey("PCECommon.Syslog", "Main", "ENABLED", String.valueOf(enabled));
        for (int i = 0; i < 50 && PCESyslog.getSyslogProducer().isSyslogActivated() != enabled; i++) {
            Thread.sleep(100);
        }
        assertEquals(enabled, PCESyslog.getSyslogProducer().isSyslogActivated());
    }
}
