package com.pelvitix.common.tservices.tracelog.syslog;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestConf;
import com.pelvitix.common.tservices.initializer.PCEInitializer;

/** Syslog to a UDP listener on loopback. */
class PCESyslogTest {

    @Test
    void sendsToTheConfiguredSyslogHost() throws Exception {
        try (DatagramSocket listener = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            listener.setSoTimeout(5000);
            Path dir = PCETestConf.copy("", "<sectionEntry name=\"HOST\">localhost</sectionEntry>",
                    "<sectionEntry name=\"HOST\">127.0.0.1:" + listener.getLocalPort() + "</sectionEntry>");
            PCEInitializer.init(dir.resolve("PCEInit.xml").toString());

            IPCESyslogProducer syslog = PCESyslog.getSyslogProducer();
            assertTrue(syslog.isSyslogActivated());
            syslog.syslog("terminal 4711 out of order");

            DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
            listener.receive(packet);
            String message = new String(packet.getData(), 0, packet.getLength());
            assertTrue(message.startsWith("<14>"), message);
            assertTrue(message.contains("terminal 4711 out of order"), message);
        }
    }
}
