/*
 * Tests the server configuration loaded from a fresh copy of the shipped files with four test
 * sections appended. Each test reloads in load() and shuts the instance down afterwards, so
 * changes do not carry over from one test to the next. The tests cover lookups that fall back from
 * a section to its parent, then to the owner's unnamed section, then to a wildcard owner. They
 * also cover commits that reach the XML file and the listeners, a rollback and a failed write that
 * must leave memory and file unchanged, and documentation written to the file and read back.
 */
package com.pelvitix.common.tservices.config;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.pelvitix.PCETestConf;
import com.pelvitix.PCETestListener;
import com.pelvitix.common.interfaces.IPCEConfigChange;
import com.pelvitix.common.interfaces.IPCEDocData;
import com.pelvitix.common.interfaces.IPCEDocParam;
import com.pelvitix.common.interfaces.IPCEDocSection;
import com.pelvitix.common.tservices.config.exception.PCEConfigChangeFailedException;
import com.pelvitix.common.tservices.config.exception.PCEConfigParamNotFoundException;
import com.pelvitix.common.tservices.config.util.PCEConfigLoader;

/** Load, read, change and document the server configuration. */
class PCEConfigurationTest {

    static final String OWNER = "test.app.Module";

    /**
     * Child defines only Own, and its parent is Base. Base holds Shared and a comma list. The
     * owner's unnamed section holds OwnerDefault and its own Shared. The test.app.* section holds
     * Wildcard. Every key except Own must therefore come from a fallback.
     */
    static final String SECTIONS =
            "<configSection owner=\"test.app.*\" name=\"\" parent=\"\"><sectionEntry name=\"Wildcard\">wild</sectionEntry></configSection>"
            + "<configSection owner=\"" + OWNER + "\" name=\"\" parent=\"\"><sectionEntry name=\"OwnerDefault\">owner</sectionEntry>"
            + "<sectionEntry name=\"Shared\">ownerShared</sectionEntry></configSection>"
            + "<configSection owner=\"" + OWNER + "\" name=\"Base\" parent=\"\"><sectionEntry name=\"Shared\">base</sectionEntry>"
            + "<sectionEntry name=\"List\">a, b,c</sectionEntry></configSection>"
            + "<configSection owner=\"" + OWNER + "\" name=\"Child\" parent=\"Base\"><sectionEntry name=\"Own\">child</sectionEntry></configSection>";

    Path dir;

    PCEConfiguration config;

    @BeforeEach
    void load() throws Exception {
        dir = PCETestConf.copy(SECTIONS);
        // The loader runs before getInstance, so the instance the tests read is the one built from
        // this test's copied and extended files.
        PCEConfigLoader.main(new String[] { dir.resolve("PCEConfigLoader.xml").toString() });
        config = PCEConfiguration.getInstance();
    }

    @AfterEach
    void shutdown() {
        // Shut down after every test, because the next load works from a new temporary folder.
        config.shutdown();
    }

    @Test
    void readsThroughSectionParentOwnerAndWildcardOwner() throws Exception {
        assertEquals("child", config.getValueForKey(OWNER, "Child", "Own"));
        // Shared exists in both Base and the owner's unnamed section. The value base shows that
        // the parent section is searched before the owner default.
        assertEquals("base", config.getValueForKey(OWNER, "Child", "Shared"));
        // OwnerDefault exists only in the owner's unnamed section, and Wildcard only in the
        // test.app.* section, so these two lines prove the last two fallback steps.
        assertEquals("owner", config.getValueForKey(OWNER, "Child", "OwnerDefault"));
        assertEquals("wild", config.getValueForKey(OWNER, "Child", "Wildcard"));
        // With a default, a missing key yields that default. Without one, the same lookup throws
        // PCEConfigParamNotFoundException.
        assertEquals("dflt", config.getValueForKey(OWNER, "Child", "Missing", "dflt"));
        assertThrows(PCEConfigParamNotFoundException.class, () -> config.getValueForKey(OWNER, "Child", "Missing"));
        // The stored text "a, b,c" splits on the commas with the spaces trimmed, which gives three
        // items.
        assertArrayEquals(new String[] { "a", "b", "c" }, config.getValueForKeyAsArray(OWNER, "Child", "List"));
        assertTrue(config.containsKey(OWNER, "Child", "List"));
        assertFalse(config.containsKey(OWNER, "Child", "Missing"));

        // getParams merges inherited keys: Shared comes from Base, but it appears in Child's map.
        Map params = config.getParams(OWNER, "Child");
        assertEquals("child", params.get("Own"));
        assertEquals("base", params.get("Shared"));
        assertTrue(config.getParamsByOwner(OWNER).containsKey("Base"));
        List names = new ArrayList();
        // getAllSections returns an Enumeration. Its items are turned into strings only so the
        // test can look for the name Child.
        for (java.util.Enumeration e = config.getAllSections(); e.hasMoreElements();) {
            names.add(e.nextElement().toString());
        }
        assertTrue(names.toString().contains("Child"), names.toString());
    }

    /** Listeners are told in threads of their own. */
    static void await(PCETestListener recorder, String event) throws InterruptedException {
        // Polls up to 100 times with 20 ms sleeps, about two seconds in all. The final assertion
        // then prints every recorded event if the expected one never came.
        for (int i = 0; i < 100 && !recorder.events.contains(event); i++) {
            Thread.sleep(20);
        }
        assertTrue(recorder.events.contains(event), recorder.events.toString());
    }

    @Test
    void committedChangesReachFileAndListeners() throws Exception {
        PCETestListener section = new PCETestListener();
        PCETestListener param = new PCETestListener();
        PCETestListener created = new PCETestListener();
        PCETestListener all = new PCETestListener();
        // The listeners are registered at different scopes. The all recorder is registered both
        // configuration-wide and for the whole owner.
        config.addSectionChangedListener(section, OWNER, "Child");
        config.addParamChangedListener(param, OWNER, "Child", "Own");
        config.addSectionCreatedListener(created, OWNER);
        config.addConfigurationChangedListener(all);
        config.addOwnedSectionChangedListener(all, OWNER);

        config.setValueForKey(OWNER, "Child", "Own", "changed");
        assertEquals("changed", config.getValueForKey(OWNER, "Child", "Own"));
        await(param, "param Own=changed");
        // The section event carries only the changed key, {Own=changed}, not the whole section.
        await(section, "section Child {Own=changed}");
        await(all, "configuration");
        await(all, "owned " + OWNER);

        config.setValueForKey(OWNER, "Child", "Second", "2");
        // A key that did not exist before is also reported to the section listener.
        await(section, "section Child {Second=2}");

        config.createSection(OWNER, "Created", "Base");
        await(created, "created Created");
        config.setParent(OWNER, "Child", "");
        // Once Child's parent is cleared, Shared falls past Base to the owner's unnamed section
        // and yields ownerShared.
        assertEquals("ownerShared", config.getValueForKey(OWNER, "Child", "Shared"));
        config.deleteKey(OWNER, "Child", "Second");
        config.deleteSection(OWNER, "Base");

        config.removeConfigurationListener(all);
        // The sleeps let late notifications arrive before and after counting. An unchanged count
        // shows that removal stops both of the all recorder's registrations.
        Thread.sleep(300);
        int heard = all.events.size();
        config.setValueForKey(OWNER, "Child", "Own", "again");
        Thread.sleep(300);
        assertEquals(heard, all.events.size());

        // Each committed change reaches the file: the last value, the created section, the deleted
        // Base section and the deleted Second key.
        String file = PCETestConf.read(dir.resolve("PCEConfig.xml"));
        assertTrue(file.contains("again"), file);
        assertTrue(file.contains("name=\"Created\""), file);
        assertFalse(file.contains("name=\"Base\""), file);
        assertFalse(file.contains("Second"), file);
    }

    @Test
    void rollbackAndWriteProtectionLeaveFileAndMemoryUnchanged() throws Exception {
        // The file text before any change. Both parts of this test compare the file against it at
        // the end.
        String before = PCETestConf.read(dir.resolve("PCEConfig.xml"));
        // Edits in a change opened with startModification are held back, and rollback discards
        // them without touching memory or file.
        IPCEConfigChange change = config.startModification();
        change.setValueForKey(OWNER, "Child", "Own", "pending");
        change.rollback();
        assertEquals("child", config.getValueForKey(OWNER, "Child", "Own"));
        assertEquals(before, PCETestConf.read(dir.resolve("PCEConfig.xml")));

        String file = dir.resolve("PCEConfig.xml").toString();
        // chattr +i sets the Linux immutable flag on the file, so the commit cannot write it and
        // setValueForKey must throw.
        new ProcessBuilder("chattr", "+i", file).inheritIO().start().waitFor();
        try {
            assertThrows(PCEConfigChangeFailedException.class, () -> config.setValueForKey(OWNER, "Child", "Own", "blocked"));
        } finally {
            // The flag is cleared in finally, so the file is writable again even if the assertion
            // fails.
            new ProcessBuilder("chattr", "-i", file).inheritIO().start().waitFor();
        }
        // After the failed write, neither the value in memory nor the file may show the blocked
        // value.
        assertEquals("child", config.getValueForKey(OWNER, "Child", "Own"));
        assertEquals(before, PCETestConf.read(dir.resolve("PCEConfig.xml")));
    }

    @Test
    void documentationIsReadAndCommittedToTheFile() throws Exception {
        IPCEDocData docs = config.getAllDocs();
        // A doc section for Child gets a description and one parameter description, and both are
        // written to the file on commit.
        IPCEDocSection doc = docs.newDocSection(OWNER, "Child");
        doc.setDescription("The child section");
        IPCEDocParam param = doc.newDocParam("Own");
        param.setDescription("Its own value");
        doc.commit();

        String file = PCETestConf.read(dir.resolve("PCEConfig.xml"));
        assertTrue(file.contains("The child section"), file);
        assertTrue(file.contains("Its own value"), file);
        // refreshDocs reads the docs again, so the description comes back from what was stored
        // rather than from the object in hand.
        assertEquals("The child section", config.refreshDocs().getDocSection(OWNER, "Child").getDescription());

        // Deleting the doc parameter and committing again removes its text from the file and from
        // a fresh read.
        doc.delDocParam("Own");
        doc.commit();
        assertFalse(PCETestConf.read(dir.resolve("PCEConfig.xml")).contains("Its own value"));
        assertEquals(null, config.refreshDocs().getDocSection(OWNER, "Child").getDocParam("Own"));
    }
}
