package com.pelvitix;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Copies the shipped start files (conf/) into a fresh folder, with the log and trace files in
 * that folder, so that a test may change them.
 */
public final class PCETestConf {

    private PCETestConf() {
    }

    /**
     * @param extraSections configuration sections added to PCEConfig.xml
     * @param replacements pairs of a text in PCEConfig.xml and its replacement
     * @return the folder with PCEInit.xml, PCEConfigLoader.xml and PCEConfig.xml
     */
    public static Path copy(String extraSections, String... replacements) throws IOException {
        Path dir = Files.createTempDirectory("pce");
        for (String name : new String[] { "PCEInit.xml", "PCEConfigLoader.xml", "PCEConfig.xml" }) {
            Files.copy(Paths.get("conf", name), dir.resolve(name));
        }
        Path config = dir.resolve("PCEConfig.xml");
        String text = new String(Files.readAllBytes(config), StandardCharsets.UTF_8)
                .replace("<sectionEntry name=\"Path\">log<", "<sectionEntry name=\"Path\">" + dir.resolve("log") + "<")
                .replace("</pceConfig>", extraSections + "</pceConfig>");
        for (int i = 0; i < replacements.length; i += 2) {
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        Files.write(config, text.getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    public static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }
}
