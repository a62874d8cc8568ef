/*
 * Checks the communication trace. The standard producer is filtered by its EIS list and a JXPath
 * condition. Four named producers each write with their own layout to their own file, and a
 * generic format section shapes typed data. The EIS list is also changed at run time. The
 * configuration copy replaces the standard section's EIS list and adds the condition, and the
 * LOGDIR placeholder is then replaced with the copy's log directory before init.
 */
package com.pelvitix.common.tservices.tracelog.commtrace;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestConf;
import com.pelvitix.common.tservices.context.PCEConfigSwitch;
import com.pelvitix.common.tservices.initializer.PCEInitializer;

/** The communication trace with each layout, the EIS list and the JXPath condition. */
class PCECommTraceTest {

    /** A comm trace section of its own for a layout. */
    static String section(String name, String layout) {
        // The name serves as both the section name and the file name, so producer Minimal writes
        // log/Minimal.ctr. Every section accepts HOST1 and ISO, and LOGDIR is replaced only after
        // the copy exists.
        return "<configSection owner=\"PCECommon.CommTrace\" name=\"" + name + "\" parent=\"\">"
                + "<sectionEntry name=\"Path\">LOGDIR</sectionEntry><sectionEntry name=\"FileName\">" + name + "</sectionEntry>"
                + "<sectionEntry name=\"ListOfEIS\">HOST1,ISO</sectionEntry>"
                + "<sectionEntry name=\"Layout\">com.pelvitix.common.tservices.tracelog.commtrace." + layout + "</sectionEntry>"
                + "</configSection>";
    }

    @Test
    void tracesThroughEachLayoutWithEisListAndCondition() throws Exception {
        // The ISO section gives the format for data of type ISO: each field in braces is filled
        // from the entry, and mode hex writes the bytes as hex digits.
        String sections = section("Minimal", "PCELog4jLayoutCommTraceMinimal")
                + section("Generic", "PCELog4jLayoutCommTraceGeneric") + section("Migrate", "PCELog4jLayoutCommTraceGenericMigrate")
                + section("String", "PCELog4jLayoutCommTraceString")
                + "<configSection owner=\"PCECommon.CommTrace.Generic\" name=\"ISO\" parent=\"\">"
                + "<sectionEntry name=\"format\">ISO|{clientId}|{bytes}</sectionEntry><sectionEntry name=\"mode\">hex</sectionEntry></configSection>";
        Path dir = PCETestConf.copy(sections, "<sectionEntry name=\"ListOfEIS\">*</sectionEntry>",
                "<sectionEntry name=\"ListOfEIS\">HOST1,ISO</sectionEntry><sectionEntry name=\"Condition\">not(clientId = 'skipped')</sectionEntry>");
        // This is done after copying because the directory path is known only then.
        java.nio.file.Files.write(dir.resolve("PCEConfig.xml"), PCETestConf.read(dir.resolve("PCEConfig.xml"))
                .replace("LOGDIR", dir.resolve("log").toString()).getBytes());
        PCEInitializer.init(dir.resolve("PCEInit.xml").toString());

        IPCECommTraceProducer std = PCECommTrace.getCommTraceProducer();
        // HOST1 is on the standard list and HOST2 is not, so only the first of the next two calls
        // is written.
        assertTrue(std.isCommTraceActivated("HOST1"));
        assertFalse(std.isCommTraceActivated("HOST2"));
        std.traceCommunication("client1", "HOST1", "Caller", null, "send", "hello host".getBytes());
        std.traceCommunication("client1", "HOST2", "Caller", null, "send", "other host".getBytes());
        for (String name : new String[] { "Minimal", "Generic", "Migrate", "String" }) {
            PCECommTrace.getCommTraceProducer(name).traceCommunication("client1", "HOST1", "Caller", null, "send",
                    ("to " + name).getBytes(), "ISO-8859-1");
        }
        // The typed entry goes through the Generic producer and takes the ISO format, so bytes
        // 0x12 and 0x34 appear as ISO|client2|1234.
        PCECommTraceData data = new PCECommTraceData("ISO");
        data.setProducer("Generic");
        data.addData(PCECommTraceData.CLIENT_ID, "client2");
        data.setBytes(new byte[] { 0x12, 0x34 });
        data.log();
        // The condition is false for clientId 'skipped', so this entry must not reach
        // CommTrace.ctr.
        PCECommTraceData skipped = new PCECommTraceData("ISO");
        skipped.addData(PCECommTraceData.CLIENT_ID, "skipped");
        skipped.setBytes("dropped by condition".getBytes());
        skipped.log();

        String std1 = PCETestConf.read(dir.resolve("log/CommTrace.ctr"));
        assertTrue(std1.contains("HOST1"), std1);
        assertFalse(std1.contains("HOST2"), std1);
        assertFalse(std1.contains("skipped"), std1);
        assertTrue(PCETestConf.read(dir.resolve("log/Minimal.ctr")).contains("|client1|?|send|to Minimal"));
        String string = PCETestConf.read(dir.resolve("log/String.ctr"));
        assertTrue(string.contains("-------\nto String\n"), string);
        String generic = PCETestConf.read(dir.resolve("log/Generic.ctr"));
        assertTrue(generic.contains("ISO|client2|1234"), generic);
        // The Migrate layout writes the payload as uppercase hex of its ISO-8859-1 bytes, two
        // digits per character.
        assertTrue(PCETestConf.read(dir.resolve("log/Migrate.ctr")).contains("|client1|send|?|746F204D696772617465"));

        // The new list is picked up asynchronously, so the loop polls up to 50 times at 100 ms,
        // about five seconds, before the final assertion.
        PCEConfigSwitch.getConfig().setValueForKey(PCECommTrace.OWNER, PCECommTrace.STD_COMM_TRACE, "ListOfEIS", "HOST2");
        for (int i = 0; i < 50 && !std.isCommTraceActivated("HOST2"); i++) {
            Thread.sleep(100);
        }
        assertTrue(std.isCommTraceActivated("HOST2"));
    }
}
