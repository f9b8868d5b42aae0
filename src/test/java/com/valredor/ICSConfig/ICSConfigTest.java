/*
 * Checks the InterChange Server dialog and its password dialog against InterchangeSystem.cfg in a
 * temporary folder that is also user.home. writeConfig builds a file with a connectivity section,
 * three database sections sharing one data source URL, logging and messaging. Tests drive named
 * controls on the event thread, read the result back with WizardConfig, and compare the option
 * pane texts Gui recorded. Encrypted values are made and checked with CxEncryptJavaInterface under
 * the key "ABCDEF", which matches the first six characters of the INSTALLID that writeConfig
 * writes.
 */
package com.valredor.ICSConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import CxCommon.CxEncryptJavaInterface;

import com.valredor.Gui;
import com.valredor.WizardConfig;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ICSConfigTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File cfg;

	@Before
	public void setUp() throws Exception {
		Gui.startIn(tmp.getRoot());
		// Tests pass an empty path to ICSConfig yet read and write this file, so the dialog is
		// expected to find it through the user.home that startIn set.
		cfg = new File(tmp.getRoot(), "InterchangeSystem.cfg");
	}

	private static void text(ICSConfig d, String name, String value) {
		((JTextComponent) d.getItem(name)).setText(value);
	}

	private static void click(ICSConfig d, String name) {
		((AbstractButton) d.getItem(name)).doClick();
	}

	/**
	 * driver fills DRIVER and source fills DATA_SOURCE_NAME in all three database sections.
	 * evPassword is the whole PASSWORD line of EVENT_MANAGEMENT only, so a caller can pass the
	 * "PASSWORD *= " form for an encrypted value. The other two sections always get "plain".
	 */
	private void writeConfig(String driver, String source, String evPassword) throws Exception {
		StringBuilder s = new StringBuilder("[CONFIGURATION_FILE]\nINSTALLID = ABCDEF7\n[DB_CONNECTIVITY]\nDBMS = X\n"
				+ "DRIVER = " + driver + "\nMAX_CONNECTION_POOLS = 10\nIDLE_TIMEOUT = 2\n");
		for (String section : new String[] {"EVENT_MANAGEMENT", "TRANSACTIONS", "REPOSITORY"})
			s.append("[" + section + "]\nDATA_SOURCE_NAME = " + source + "\nUSER_NAME = cw\n")
					.append(section.equals("EVENT_MANAGEMENT") ? evPassword : "PASSWORD = plain\n");
		s.append("[LOGGING]\nLOG_FILE = ics.log\n[MESSAGING]\nHOST_NAME = mqhost\nPORT = 1414\n"
				+ "QUEUE_MANAGER = ICS1.queue.manager\nCLIENT_CHANNEL = CHANNEL1\n");
		Files.writeString(cfg.toPath(), s.toString());
	}

	@Test
	public void changesAnEncryptedPasswordFromMainAndWritesItEncrypted() throws Exception {
		// Produces the stored form of "secret" that the dialog must decrypt for display.
		String encrypted = new CxEncryptJavaInterface().encrypt("secret", "ABCDEF");
		writeConfig("oracle.jdbc.driver.OracleDriver", "jdbc:oracle:thin:@dbhost:1521:cwld", "PASSWORD *= " + encrypted + "\n");
		// Starts main with the server name ICS1 after "-s". The name field must then show ICS1 and
		// stay locked, and the queue manager field must be locked too.
		Thread program = Gui.run("ICSWiz", () -> ICSWiz.main(new String[] {"-sICS1"}));
		ICSConfig d = Gui.window(ICSConfig.class);
		Gui.edt(() -> {
			assertEquals("ICS1", d.getTextField("ICS_NAME"));
			assertFalse(d.getItem("ICS_NAME").isEnabled());
			assertFalse(d.getItem("MQ_MANAGER").isEnabled());
			assertEquals("dbhost", d.getTextField("EV_HOSTNAME"));
			// The encrypted password is shown decrypted but disabled, so it can be changed only
			// through EV_CHANGE_PWD.
			assertEquals("secret", d.getTextField("EV_PASSWORD"));
			assertFalse(d.getItem("EV_PASSWORD").isEnabled());
			assertTrue(d.getItem("EV_CHANGE_PWD").isEnabled());
		});
		// invokeLater, not edt, because the click opens the modal PasswordDialog and edt would
		// wait until it closed. window then waits for that dialog's modal loop.
		SwingUtilities.invokeLater(() -> click(d, "EV_CHANGE_PWD"));
		PasswordDialog p = Gui.window(PasswordDialog.class);
		// The old password must equal the decrypted "secret" or the dialog refuses with a message.
		Gui.edt(() -> {
			((JTextComponent) p.getItem("OLD_PWD")).setText("secret");
			((JTextComponent) p.getItem("NEW_PWD")).setText("n3w");
			((JTextComponent) p.getItem("NEW_PWD_CONFIRM")).setText("n3w");
			((AbstractButton) p.getItem("OK")).doClick();
		});
		Gui.edt(() -> {
			assertEquals("n3w", d.getTextField("EV_PASSWORD"));
			click(d, "ID_APPLY");
			click(d, "ID_EXIT");
		});
		Gui.ended(program);
		// A single recorded box shows that the change raised no error or warning before the
		// success message.
		assertEquals(List.of("InterChange Server configuration has been updated."), Gui.messages());

		WizardConfig back = new WizardConfig(cfg);
		// The new password must stay encrypted, while the other sections' plain passwords and the
		// data source URL are written back unchanged.
		assertTrue(back.isEncrypted("EVENT_MANAGEMENT", "PASSWORD"));
		assertEquals("n3w", new CxEncryptJavaInterface().decrypt(back.getAttrValue("EVENT_MANAGEMENT", "PASSWORD"), "ABCDEF"));
		assertEquals("plain", back.getAttrValue("TRANSACTIONS", "PASSWORD"));
		assertEquals("jdbc:oracle:thin:@dbhost:1521:cwld", back.getAttrValue("REPOSITORY", "DATA_SOURCE_NAME"));
	}

	@Test
	public void keepsTheFilesConnectionLimitsThroughDefaultDiscardAndApply() throws Exception {
		writeConfig("COM.ibm.db2.jdbc.app.DB2Driver", "jdbc:db2:CWRepository", "PASSWORD = pw\n");
		// MAX_CONNECTIONS is added to the connectivity, event and repository sections but not to
		// TRANSACTIONS. That is why only TR_UNLIMITED starts checked.
		Files.writeString(cfg.toPath(), Files.readString(cfg.toPath()).replace("DBMS = X\n", "DBMS = X\nMAX_CONNECTIONS = 5\n")
				.replace("[EVENT_MANAGEMENT]\n", "[EVENT_MANAGEMENT]\nMAX_CONNECTIONS = 7\n")
				.replace("[REPOSITORY]\n", "[REPOSITORY]\nMAX_CONNECTIONS = 9\n"));
		ICSConfig d = Gui.onEdt(() -> new ICSConfig(null, ""));
		Gui.edt(() -> {
			for (String box : new String[] {"UNLIMITED", "EV_UNLIMITED", "REP_UNLIMITED"})
				assertFalse(box, d.getCheckBox(box));
			assertTrue(d.getItem("EV_MAXCONNECTIONS").isEnabled());
			assertTrue(d.getCheckBox("TR_UNLIMITED"));
			// UNLIMITED then Default change the limits, and Discard must restore the file's
			// values, so the Apply below writes 5, 7 and 9 again.
			click(d, "UNLIMITED");
			click(d, "ID_DEFAULT");
			click(d, "ID_DISCARD");
			click(d, "ID_APPLY");
		});
		WizardConfig back = new WizardConfig(cfg);
		assertEquals("5", back.getAttrValue("DB_CONNECTIVITY", "MAX_CONNECTIONS"));
		assertEquals("7", back.getAttrValue("EVENT_MANAGEMENT", "MAX_CONNECTIONS"));
		assertEquals("9", back.getAttrValue("REPOSITORY", "MAX_CONNECTIONS"));
	}

	@Test
	public void writesEachDatabaseTypeFromScratchAndParsesItBack() throws Exception {
		String host = InetAddress.getLocalHost().getHostName();
		// The order matches DB_TYPE indices 0 to 3. The host is the local host name, the test's
		// expected default when there is no file.
		String[] sources = {"jdbc:db2:CWRepository", "jdbc:ibm-valredor:sqlserver://" + host + ":1433;DatabaseName=CWRepository",
				"jdbc:oracle:thin:@" + host + ":1521:cwld", "jdbc:ibm-valredor:oracle://" + host + ":1521;SID=cwld"};
		for (int type = 0; type < sources.length; type++) {
			// Removing the file before each pass makes every database type start from defaults.
			cfg.delete();
			final int index = type;
			ICSConfig d = Gui.onEdt(() -> new ICSConfig(null, ""));
			Gui.edt(() -> {
				((JComboBox) d.getItem("DB_TYPE")).setSelectedIndex(index);
				// Each pass fills the three passwords before Apply, as the validation test also
				// does.
				for (String pre : new String[] {"EV", "TR", "REP"})
					text(d, pre + "_PASSWORD", "pw");
				click(d, "ID_APPLY");
			});
			WizardConfig written = new WizardConfig(cfg);
			assertEquals(sources[type], written.getAttrValue("EVENT_MANAGEMENT", "DATA_SOURCE_NAME"));
			assertEquals("pw", written.getAttrValue("REPOSITORY", "PASSWORD"));

			// A second dialog reads the written file back; its parsed transaction fields must
			// equal what the first dialog's form held.
			ICSConfig back = Gui.onEdt(() -> new ICSConfig(null, ""));
			Gui.edt(() -> {
				assertEquals(index, ((JComboBox) back.getItem("DB_TYPE")).getSelectedIndex());
				for (String field : new String[] {"_HOSTNAME", "_PORT", "_DATABASE", "_LOGIN"})
					assertEquals(field, d.getTextField("TR" + field), back.getTextField("TR" + field));
			});
		}
	}

	@Test
	public void readsTheWebLogicDriversUrls() throws Exception {
		// A WebLogic URL puts the database before '@' and host and port after it; here that is
		// mydb, dbhost and 1444, with the driver naming the database type.
		writeConfig("weblogic.jdbc.mssqlserver4.Driver", "jdbc:weblogic:mssqlserver4:mydb@dbhost:1444", "PASSWORD = pw\n");
		ICSConfig d = Gui.onEdt(() -> new ICSConfig(null, ""));
		Gui.edt(() -> {
			assertEquals("MS SQL Server(Type 4)", d.getComboBox("DB_TYPE"));
			assertEquals("dbhost", d.getTextField("REP_HOSTNAME"));
			assertEquals("1444", d.getTextField("REP_PORT"));
			assertEquals("mydb", d.getTextField("REP_DATABASE"));
		});
		writeConfig("weblogic.jdbc.oci.Driver", "jdbc:weblogic:oracle:orcl@orahost:1522", "PASSWORD = pw\n");
		ICSConfig o = Gui.onEdt(() -> new ICSConfig(null, ""));
		Gui.edt(() -> {
			assertEquals("Oracle Thin(Type 4)", o.getComboBox("DB_TYPE"));
			assertEquals("orahost", o.getTextField("EV_HOSTNAME"));
			assertEquals("1522", o.getTextField("EV_PORT"));
			assertEquals("orcl", o.getTextField("EV_DATABASE"));
		});
		// No recorded box means both WebLogic files were read without an error.
		assertTrue(Gui.messages().isEmpty());
	}

	@Test
	public void validationShowsTheMessageOnItsTabAndWritesNothing() throws Exception {
		ICSConfig d = Gui.onEdt(() -> new ICSConfig(null, ""));
		JTabbedPane tabs = (JTabbedPane) d.getItem("WizardTab");
		Gui.edt(() -> {
			for (String pre : new String[] {"EV", "TR", "REP"})
				text(d, pre + "_PASSWORD", "pw");
			// 2 is below the expected minimum of 3. The message and the tab switch show where the
			// check is reported.
			text(d, "MAX_CONNECTIONS", "2");
			tabs.setSelectedIndex(0);
			click(d, "ID_APPLY");
			// Both errors are expected to select tab index 2, whichever tab was showing before
			// Apply.
			assertEquals(2, tabs.getSelectedIndex());

			text(d, "MAX_CONNECTIONS", "3");
			((JComboBox) d.getItem("DB_TYPE")).setSelectedIndex(0);
			for (String pre : new String[] {"EV", "TR", "REP"})
				text(d, pre + "_PASSWORD", "pw");
			text(d, "EV_DATABASE", "");
			tabs.setSelectedIndex(1);
			click(d, "ID_APPLY");
			assertEquals(2, tabs.getSelectedIndex());
		});
		assertEquals(List.of("Database Connectivity: Max connections must be equal to or greater than 3.",
				"Event Management: Database requires a value."), Gui.messages());
		// Neither rejected Apply may create the file.
		assertFalse(cfg.exists());
	}

	@Test
	public void passwordDialogRefusesAWrongOldPasswordAndAMismatch() throws Exception {
		PasswordDialog p = Gui.onEdt(() -> new PasswordDialog(null));
		// The old password check is case-sensitive: "Secret" is refused. A later mismatch between
		// the new fields is refused too.
		p.setOrigPwd("secret");
		Gui.edt(() -> {
			((JTextComponent) p.getItem("OLD_PWD")).setText("Secret");
			((JTextComponent) p.getItem("NEW_PWD")).setText("abc");
			((JTextComponent) p.getItem("NEW_PWD_CONFIRM")).setText("abc");
			((AbstractButton) p.getItem("OK")).doClick();
			((JTextComponent) p.getItem("OLD_PWD")).setText("secret");
			((JTextComponent) p.getItem("NEW_PWD_CONFIRM")).setText("abd");
			((AbstractButton) p.getItem("OK")).doClick();
		});
		assertEquals(List.of("Old password is incorrect. Letters in password must be typed using the correct case.",
				"The passwords you typed do not match."), Gui.messages());
		// returnPassword stays null while no OK has been accepted.
		assertEquals(null, p.returnPassword());
		// both new fields left empty
		Gui.edt(() -> {
			((JTextComponent) p.getItem("NEW_PWD")).setText("");
			((JTextComponent) p.getItem("NEW_PWD_CONFIRM")).setText("");
			((AbstractButton) p.getItem("OK")).doClick();
		});
		// Two empty new fields count as a match and yield an empty password, not null.
		assertEquals("", p.returnPassword());
	}

	@Test
	public void anUnreadableFileStillTakesTheDefaults() throws Exception {
		// An attribute outside any section makes loading fail with a message. Default must still
		// fill every database name with "cwld" and unlock the password fields.
		Files.writeString(cfg.toPath(), "NO_SECTION = here\n");
		ICSConfig d = Gui.onEdt(() -> new ICSConfig(null, ""));
		Gui.edt(() -> click(d, "ID_DEFAULT"));
		Gui.edt(() -> {
			for (String pre : new String[] {"EV", "TR", "REP"}) {
				assertEquals(pre, "cwld", d.getTextField(pre + "_DATABASE"));
				assertTrue(pre, d.getItem(pre + "_PASSWORD").isEnabled());
			}
		});
		assertEquals(List.of("Could not load configuration file."), Gui.messages());
	}

	@Test
	public void aFileWithoutMessagingValuesIsSavedWithTheFormsOnes() throws Exception {
		// The file has sections but lacks the messaging host, queue manager and channel, so the
		// form's values must be saved in their place.
		StringBuilder s = new StringBuilder("[DB_CONNECTIVITY]\nMAX_CONNECTION_POOLS = 10\n");
		for (String section : new String[] {"EVENT_MANAGEMENT", "TRANSACTIONS", "REPOSITORY"})
			s.append("[" + section + "]\n");
		Files.writeString(cfg.toPath(), s + "[LOGGING]\n[MESSAGING]\nPORT = 1414\n");
		ICSConfig d = Gui.onEdt(() -> new ICSConfig(null, ""));
		Gui.edt(() -> {
			for (String pre : new String[] {"EV", "TR", "REP"})
				text(d, pre + "_PASSWORD", "pw");
			text(d, "MQ_HOSTNAME", "mqhost");
			click(d, "ID_APPLY");
		});
		// Changing the MQ host gives the reminder box before the success box; Gui answers both
		// with OK.
		assertEquals(List.of("Some of your settings for MQSeries have changed.\nPlease update your local connector configuration files.",
				"InterChange Server configuration has been updated."), Gui.messages());
		WizardConfig back = new WizardConfig(cfg);
		assertEquals("mqhost", back.getAttrValue("MESSAGING", "HOST_NAME"));
		// The queue manager the file lacked is written from the form as "valredor.queue.manager".
		assertEquals("valredor.queue.manager", back.getAttrValue("MESSAGING", "QUEUE_MANAGER"));
	}
}
