/*
 * Tests WizardConfig's reading and writing of sectioned .cfg files. Values and encrypted marks are
 * read, changed, removed and written back by update, which leaves a numbered .bak copy each time.
 * Malformed or missing files fail with CxConfigException messages that name the bad line or the
 * file.
 */
package com.valredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import CxCommon.CxConfigException;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WizardConfigTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String name, String text) throws Exception {
		File f = new File(tmp.getRoot(), name);
		Files.writeString(f.toPath(), text);
		return f;
	}

	@Test
	public void readsChangesAndWritesBackKeepingEncryptedMarksAndBackups() throws Exception {
		// "PASSWORD *= 0a1b" marks an encrypted attribute. Its value comes back exactly as stored,
		// and the *= form survives the rewrite, as the file text check below shows.
		File f = write("server.cfg", "# a comment\n\n[CONFIGURATION_FILE]\nINSTALLID = ABC1\n"
				+ "[DB]\n# another\nPASSWORD *= 0a1b\nURL = jdbc:x;a=b\n\n[OLD]\nKEY = gone\n");
		WizardConfig cfg = new WizardConfig(f);
		assertEquals("0a1b", cfg.getAttrValue("DB", "PASSWORD"));
		assertTrue(cfg.isEncrypted("DB", "PASSWORD"));
		assertFalse(cfg.isEncrypted("DB", "URL"));
		assertEquals("jdbc:x;a=b", cfg.getAttrValue("DB", "URL"));

		cfg.setAttrValue("DB", "URL", "jdbc:y");
		// The setAttrValue form with true creates the missing NEW section. The three-argument form
		// on MISSING throws instead.
		cfg.setAttrValue("NEW", "SIZE", "10 MB", true);
		cfg.removeAttrValue("OLD", "KEY");
		try {
			cfg.setAttrValue("MISSING", "A", "b");
			fail("a section that is not there is not made without force");
		} catch (CxConfigException expected) {
		}
		cfg.update("test");
		assertTrue(new File(tmp.getRoot(), "server.bak").exists());

		WizardConfig back = new WizardConfig(f);
		assertEquals("0a1b", back.getAttrValue("DB", "PASSWORD"));
		assertTrue(back.isEncrypted("DB", "PASSWORD"));
		assertEquals("jdbc:y", back.getAttrValue("DB", "URL"));
		assertEquals("10 MB", back.getAttrValue("NEW", "SIZE"));
		assertNull(back.getAttrValue("OLD", "KEY"));
		assertEquals("ABC1", back.getAttrValue("CONFIGURATION_FILE", "INSTALLID"));
		assertTrue(Files.readString(f.toPath()).contains("PASSWORD *= 0a1b"));

		// A second update finds server.bak already present and writes server1.bak.
		back.update("again");
		assertTrue(new File(tmp.getRoot(), "server1.bak").exists());
	}

	@Test
	public void parseErrorsNameTheLineAndMissingFilesTheFile() throws Exception {
		File before = write("before.cfg", "# c\n\nKEY = value\n[S]\n");
		File noEquals = write("noequals.cfg", "[S]\nA = 1\nJUSTTEXT\n");
		try {
			new WizardConfig(before);
			fail("an attribute before any section is an error");
		} catch (CxConfigException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(" 3 KEY = value"));
		}
		try {
			new WizardConfig(noEquals);
			fail("a line without '=' is an error");
		} catch (CxConfigException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(" 3 JUSTTEXT"));
		}
		File missing = new File(tmp.getRoot(), "missing.cfg");
		try {
			new WizardConfig(missing);
			fail("a missing file is an error");
		} catch (CxConfigException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(missing.getAbsolutePath()));
		}
	}
}
