/*
 * Builds log4j appenders through PCEUtil from parameter maps and checks what lands on disk, each
 * test in its own temporary folder. The rolling and zip appenders get a FileSize of 100 and two
 * archive files, so twenty lines force a roll to a .1 file, or .1.zip. The compressed appender
 * writes gzip chunks, each with a 12-digit length prefix, and unpack reads them back. The daily
 * appender must write a plain file.
 */
package com.pelvitix.common.tservices.tracelog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import org.apache.log4j.Appender;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.jupiter.api.Test;

/** Rolling, zip and compressed file media and the daily rolling log file. */
class PCEFileMediaTest {

    /**
     * An INFO event on the logger named media. With the %m%n layout, only the text and a newline
     * reach the file.
     */
    static LoggingEvent event(String text) {
        return new LoggingEvent(Logger.class.getName(), Logger.getLogger("media"), Level.INFO, text, null);
    }

    /**
     * The size and archive count are small, so a few short lines are enough to roll the file over.
     */
    static Map<String, String> params(Path dir, String name) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Path", dir.toString());
        params.put("FileName", name);
        params.put("FileExtension", "prn");
        params.put("FileSize", "100");
        params.put("NoOfArchiveFiles", "2");
        return params;
    }

    /** Reads the chunks of a compressed trace file: a 12 digit length, then a gzip stream. */
    static String unpack(byte[] file) throws Exception {
        StringBuilder text = new StringBuilder();
        for (int pos = 0; pos < file.length;) {
            // Example: a chunk of 70 gzip bytes is stored as the digits 000000000070 followed by
            // those 70 bytes, so pos moves forward by 12 and then by 70.
            int length = Integer.parseInt(new String(file, pos, 12, "UTF-8"));
            pos += 12;
            GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(file, pos, length));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            text.append(out.toString());
            pos += length;
        }
        return text.toString();
    }

    @Test
    void rollingAndZipAppendersRollOverBySize() throws Exception {
        Path dir = Files.createTempDirectory("media");
        RollingFileAppender plain = PCEUtil.createRollingFileAppender(params(dir, "Plain"),
                new PatternLayout("%m%n"), "x", "prn", ".", "5mb", "-1", "5");
        Map<String, String> zipParams = params(dir, "Zipped");
        // With UseZip set to true, the factory returns the zip variant, as checked below.
        zipParams.put("UseZip", "true");
        RollingFileAppender zipped = PCEUtil.createRollingFileAppender(zipParams,
                new PatternLayout("%m%n"), "x", "prn", ".", "5mb", "-1", "5");
        assertTrue(plain instanceof PCERollingFileAppender);
        assertTrue(zipped instanceof PCERollingZipAppender);
        for (int i = 0; i < 20; i++) {
            plain.doAppend(event("plain line " + i));
            zipped.doAppend(event("zipped line " + i));
        }
        // Closing flushes the appenders and releases the files before they are read.
        plain.close();
        zipped.close();
        // After the roll, the first archive, Plain.prn.1, holds earlier lines.
        assertTrue(Files.readString(dir.resolve("Plain.prn.1")).contains("plain line"));
        // The zip archive holds an entry named after the live file, Zipped.prn.
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(dir.resolve("Zipped.prn.1.zip")))) {
            assertEquals("Zipped.prn", zip.getNextEntry().getName());
            assertTrue(new String(zip.readAllBytes()).contains("zipped line"));
        }
    }

    @Test
    void compressedAppenderWritesFullChunksAndThePendingChunkOnClose() throws Exception {
        Path dir = Files.createTempDirectory("media");
        Map<String, String> compression = new HashMap<String, String>();
        // The first entry plus its newline is 52 bytes, which exceeds the chunk size of 50. A full
        // chunk is therefore already in the file after the append, before close.
        compression.put("ChunkSize", "50");
        Appender appender = PCEUtil.createCompressedFileAppender(params(dir, "Packed"), compression);
        appender.setLayout(new PatternLayout("%m%n"));
        appender.doAppend(event("first entry that fills a whole chunk of fifty bytes"));
        assertEquals("first entry that fills a whole chunk of fifty bytes\n",
                unpack(Files.readAllBytes(dir.resolve("Packed.cpr"))));
        // The second entry plus its newline is only 14 bytes. It stays below 50, so it remains
        // pending until close writes it as the last chunk.
        appender.doAppend(event("pending entry"));
        appender.close();
        assertTrue(unpack(Files.readAllBytes(dir.resolve("Packed.cpr"))).endsWith("pending entry\n"));
    }

    @Test
    void dailyRollingLogFile() throws Exception {
        Path dir = Files.createTempDirectory("media");
        Appender daily = PCEUtil.createDailyRollingFileAppender(params(dir, "Daily"),
                new PatternLayout("%m%n"), "x", "prn", ".", "-1", "'.'yyyy-MM-dd");
        assertTrue(daily instanceof DailyRollingFileAppender);
        daily.doAppend(event("daily line"));
        daily.close();
        // The entry goes to the current file, named Daily.prn. The date pattern is given for
        // rolled file names only.
        assertEquals("daily line\n", Files.readString(dir.resolve("Daily.prn")));
    }
}
