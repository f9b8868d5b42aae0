/*
 * Runs the WGConfig web gateway dialog as a program on its own thread and drives its controls by
 * resource name through getItem and getTextField. setUp provides a temporary root with a
 * WebGateway folder for gateway .cfg files and a bin folder holding a manager script. The tests
 * create, load, connect to and edit gateways. They then check the written .cfg files, the
 * generated manager script, WGConfig.ini in user.dir and the messages shown. tearDown closes the
 * dialog with end("OK") when a test leaves the program running.
 */
package com.valredor.WGConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valredor.Gui;
import com.valredor.WizardConfig;

import java.awt.Cursor;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WGConfigTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File gwDir;
	/**
	 * Thread running WGConfig.main. It stays null when a test never calls start, and tearDown
	 * relies on that.
	 */
	private Thread program;
	private WGConfig d;

	@Before
	public void setUp() throws Exception {
		Gui.startIn(tmp.getRoot());
		gwDir = new File(tmp.getRoot(), "WebGateway");
		gwDir.mkdirs();
		File bin = new File(tmp.getRoot(), "bin");
		bin.mkdirs();
		// The create test expects the generated gateway_manager_GW1 to carry GATEWAYNAME=GW1, the
		// controller config path and a ". <root>/bin/CWSharedEnv.sh" line. It must also keep the
		// exec gateway line from this dummy script.
		Files.writeString(new File(bin, "gateway_manager_dummy").toPath(),
				"#!/bin/sh\nCWSharedEnv=x\nGATEWAYNAME=dummy\nGATEWAYCONFIG_FILE=none\nexec gateway \"$@\"\n");
	}

	@After
	public void tearDown() throws Exception {
		// The program is not alive when the test already ended it, as the exit-with-save test
		// does. That test therefore needs no closing here.
		if (program != null && program.isAlive()) {
			Gui.edt(() -> d.end("OK"));
			Gui.ended(program);
		}
	}

	private void start() throws Exception {
		program = Gui.run("WGConfig", () -> WGConfig.main(new String[0]));
		d = Gui.window(WGConfig.class);
	}

	/**
	 * text and click cast the control found by name. A name that refers to the wrong kind of
	 * control fails with ClassCastException.
	 */
	private void text(String name, String value) {
		((JTextComponent) d.getItem(name)).setText(value);
	}

	private void click(String name) {
		((AbstractButton) d.getItem(name)).doClick();
	}

	/**
	 * Writes <name>.cfg with a [WEBGATEWAY <name>] section in AGENT mode. Connect finds the
	 * gateway through that section name, and load accepts the file through it. extra appends
	 * further attributes or whole sections.
	 */
	private File gatewayFile(String name, String extra) throws Exception {
		File f = new File(gwDir, name + ".cfg");
		Files.writeString(f.toPath(), "[WEBGATEWAY " + name + "]\nGATEWAY_MODE = AGENT\nLOG_FILE = gw.log\n"
				+ "TRACE_FILE = STDOUT\nTRACE_LEVEL = 1\n" + extra);
		return f;
	}

	@Test
	public void createWritesTheConfigurationAndTheManagerScript() throws Exception {
		start();
		Gui.edt(() -> {
			// Create with DMZ yes and an ORB port and IP produces a controller configuration in
			// WebgatewayController.cfg. Its log file is STDOUT and it gets a CORBA GW1 section
			// holding the port.
			text("ID_WGNAME", "GW1");
			click("IDC_CREATE");
			click("IDC_DMZ_YES");
			text("IDC_ORB_PORT", "14500");
			text("IDC_ORB_IP", "localhost");
			click("IDC_APPLY");
		});
		assertEquals(List.of("Web Gateway configuration has been updated."), Gui.messages());
		WizardConfig cfg = new WizardConfig(new File(gwDir, "WebgatewayController.cfg"));
		assertEquals("CONTROLLER", cfg.getAttrValue("WEBGATEWAY GW1", "GATEWAY_MODE"));
		assertEquals("STDOUT", cfg.getAttrValue("WEBGATEWAY GW1", "LOG_FILE"));
		assertEquals("14500", cfg.getAttrValue("CORBA GW1", "ORBagentPort"));
		String script = Files.readString(new File(tmp.getRoot(), "bin/gateway_manager_GW1").toPath());
		assertTrue(script, script.contains("GATEWAYNAME=GW1\n"));
		assertTrue(script, script.contains("GATEWAYCONFIG_FILE=" + new File(gwDir, "WebgatewayController.cfg").getPath() + "\n"));
		assertTrue(script, script.contains(". " + new File(tmp.getRoot(), "bin/CWSharedEnv.sh").getPath() + "\n"));
		assertTrue(script, script.contains("exec gateway"));
	}

	@Test
	public void loadEditDiscardAndApplyInPlace() throws Exception {
		// The file carries security attributes and a CORBA section, and loading it selects DMZ
		// yes.
		File f = gatewayFile("GW2", "SECURITY.TRANSPORT_LAYER_SECURITY = 2\nIDENTITY_CERTIFICATE = cert.txt\n"
				+ "KEYSTORE_LOCATION = keys.pkcs8\nKEYSTORE_PASSWORD = pw\n[CORBA GW2]\nORBagentPort = 1000\nORBagentAddr = localhost\n");
		start();
		Gui.edt(() -> {
			text("ID_WGNAME", "GW2");
			text("IDC_CONFIG_FILE", f.getPath());
			click("IDC_LOAD");
			assertEquals("gw.log", d.getTextField("IDC_LOG_FILE"));
			assertTrue(((AbstractButton) d.getItem("IDC_DMZ_YES")).isSelected());
			text("IDC_LOG_FILE", "edited.log");
			// Discard brings back the loaded log file value, dropping the edit that was not
			// applied.
			click("IDC_DISCARD");
			assertEquals("gw.log", d.getTextField("IDC_LOG_FILE"));
			text("IDC_TRACE_FILE", "gw.trc");
			((JComboBox) d.getItem("IDC_TRACE_LEVEL")).setSelectedItem("3");
			text("IDC_ORB_PORT", "2000");
			click("IDC_APPLY");
		});
		// Applying rewrites the loaded file in place, keeps ORBagentAddr and leaves GW2.bak beside
		// it.
		WizardConfig cfg = new WizardConfig(f);
		assertEquals("gw.trc", cfg.getAttrValue("WEBGATEWAY GW2", "TRACE_FILE"));
		assertEquals("3", cfg.getAttrValue("WEBGATEWAY GW2", "TRACE_LEVEL"));
		assertEquals("2000", cfg.getAttrValue("CORBA GW2", "ORBagentPort"));
		assertEquals("localhost", cfg.getAttrValue("CORBA GW2", "ORBagentAddr"));
		assertTrue(new File(gwDir, "GW2.bak").exists());

		Gui.edt(() -> {
			// Loading again shows port 2000, so the applied value reached the file.
			click("IDC_LOAD");
			assertEquals("2000", d.getTextField("IDC_ORB_PORT"));
		});
	}

	@Test
	public void connectApplyAndExitWithSaveOnARunningGateway() throws Exception {
		File f = gatewayFile("GW3", "");
		start();
		Gui.edt(() -> {
			text("ID_WGNAME", "GW3");
			// Connect fills the config file field with the file's absolute path and the form with
			// its values. Controller mode stays off because the file says AGENT.
			click("IDC_CONNECT");
			assertEquals("Connected to Gateway", ((JLabel) d.getItem("IDC_STATUS")).getText());
			assertEquals(f.getAbsolutePath(), d.getTextField("IDC_CONFIG_FILE"));
			assertEquals("gw.log", d.getTextField("IDC_LOG_FILE"));
			assertFalse(((AbstractButton) d.getItem("IDC_MODE_CONTROLLER")).isSelected());
			text("IDC_TRACE_FILE", "gw.trc");
			click("IDC_APPLY");
		});
		assertEquals("gw.trc", new WizardConfig(f).getAttrValue("WEBGATEWAY GW3", "TRACE_FILE"));

		// With YES_OPTION handed to Gui.answer, Exit asks the save question once, saves the edited
		// log file and lets the program thread end. It also records LastGW=GW3 in WGConfig.ini.
		Gui.answer(JOptionPane.YES_OPTION);
		Gui.edt(() -> {
			text("IDC_LOG_FILE", "saved.log");
			click("IDC_EXIT");
		});
		Gui.ended(program);
		assertEquals(List.of("Do you want to save changes ?"), Gui.messages());
		assertEquals("saved.log", new WizardConfig(f).getAttrValue("WEBGATEWAY GW3", "LOG_FILE"));
		String ini = Files.readString(new File(System.getProperty("user.dir"), "WGConfig.ini").toPath());
		assertTrue(ini, ini.contains("LastGW=GW3"));
	}

	@Test
	public void exitWithSaveStaysOpenWhenTheSaveFails() throws Exception {
		gatewayFile("GW5", "");
		start();
		Gui.edt(() -> {
			text("ID_WGNAME", "GW5");
			click("IDC_CONNECT");
		});
		Gui.answer(JOptionPane.YES_OPTION);
		Gui.edt(() -> {
			// An empty log file fails validation during the save after the question. The dialog
			// stays showing, and tearDown then closes it.
			text("IDC_LOG_FILE", "");
			click("IDC_EXIT");
		});
		assertEquals(List.of("Do you want to save changes ?", "Log file requires a value."), Gui.messages());
		assertTrue(d.isShowing());
	}

	@Test
	public void showsTheLastNameAndANameThatNoGatewayHasIsNotFound() throws Exception {
		gatewayFile("GW3", "");
		// LastGW from WGConfig.ini fills the name field at start, even though no gateway file for
		// GWRUN exists.
		Files.writeString(new File(System.getProperty("user.dir"), "WGConfig.ini").toPath(), "LastGW=GWRUN\n");
		start();
		Gui.edt(() -> {
			assertEquals("GWRUN", d.getTextField("ID_WGNAME"));
			Cursor before = d.getCursor();
			text("ID_WGNAME", "NOPE");
			// A name that no gateway has gives the not-found message and leaves the status as Not
			// connected. The cursor is put back to the one shown before the attempt.
			click("IDC_CONNECT");
			assertEquals("Not connected", ((JLabel) d.getItem("IDC_STATUS")).getText());
			assertEquals(before, d.getCursor());
		});
		assertEquals(List.of("Gateway 'NOPE' cannot be found."), Gui.messages());
	}

	@Test
	public void nameLimitLoadMismatchAndModeSwitching() throws Exception {
		File noGateway = new File(gwDir, "other.cfg");
		Files.writeString(noGateway.toPath(), "[SOMETHING]\nA = b\n");
		start();
		Gui.edt(() -> {
			// Sixty-five characters is one over the 64 limit, so the field is cleared and the
			// length message shown.
			text("ID_WGNAME", "x".repeat(65));
			assertEquals("", d.getTextField("ID_WGNAME"));
			text("ID_WGNAME", "GW4");
			// other.cfg has no WEBGATEWAY GW4 section, so load refuses it with the mismatch
			// message.
			text("IDC_CONFIG_FILE", noGateway.getPath());
			click("IDC_LOAD");
		});
		assertEquals(List.of("Web Gateway name cannot exceed 64 characters in length.",
				"The given gateway name must match the gateway name in the configuration file."), Gui.messages());

		Gui.edt(() -> {
			click("IDC_CREATE");
			// After Create, choosing agent mode fills in the default WebgatewayAgent.cfg path. A
			// path typed by the user is kept when the mode switches to controller. Clicking
			// controller a second time leaves it selected.
			click("IDC_MODE_AGENT");
			assertEquals(new File(gwDir, "WebgatewayAgent.cfg").getPath(), d.getTextField("IDC_CONFIG_FILE"));
			text("IDC_CONFIG_FILE", "/somewhere/mine.cfg");
			click("IDC_MODE_CONTROLLER");
			assertEquals("/somewhere/mine.cfg", d.getTextField("IDC_CONFIG_FILE"));
			click("IDC_MODE_CONTROLLER");
			assertTrue(((AbstractButton) d.getItem("IDC_MODE_CONTROLLER")).isSelected());
		});
	}
}
