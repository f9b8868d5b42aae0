/*
 * Tests the SNMP configuration wizard against a temporary snmp/config folder. A first Apply writes
 * cwsnmpagent.cfg from defaults plus edits. A second wizard reads those values back and updates
 * the file in place, leaving a .bak copy. Wrong input or a missing config folder shows a message
 * instead of writing.
 */
package com.valredor.snmpconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valredor.Gui;
import com.valredor.WizardConfig;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SNMPConfigWizardTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File cfg;

	@Before
	public void setUp() throws Exception {
		Gui.startIn(tmp.getRoot());
		new File(tmp.getRoot(), "snmp/config").mkdirs();
		// The file does not exist yet, so the first wizard shows defaults such as port 161. Apply
		// then writes a log file path under snmp/log.
		cfg = new File(tmp.getRoot(), "snmp/config/cwsnmpagent.cfg");
	}

	@Test
	public void writesFromScratchThenInPlace() throws Exception {
		SNMPConfigWizard.main(new String[0]);
		SNMPConfigWizard w = Gui.window(SNMPConfigWizard.class);
		Gui.edt(() -> {
			assertEquals("161", w.portText.getText());
			w.portText.setText("1161");
			// Trace level index 3 is written as "3" and selects index 3 again when read back.
			w.traceLevelCombo.setSelectedIndex(3);
			w.applyButton.doClick();
			w.dispose();
		});
		WizardConfig written = new WizardConfig(cfg);
		assertEquals("1161", written.getAttrValue("SNMP_AGENT", "Port"));
		assertEquals("3", written.getAttrValue("SNMP_AGENT", "TraceLevel"));
		assertEquals(new File(tmp.getRoot(), "snmp/log/cwsnmp.log").getAbsolutePath(), written.getAttrValue("SNMP_AGENT", "LogFile"));

		// A second wizard built without main loads the file just written.
		SNMPConfigWizard again = Gui.onEdt(SNMPConfigWizard::new);
		Gui.edt(() -> {
			assertEquals("1161", again.portText.getText());
			assertEquals(3, again.traceLevelCombo.getSelectedIndex());
			again.pollingText.setText("45");
			again.applyButton.doClick();
			again.dispose();
		});
		assertEquals("45", new WizardConfig(cfg).getAttrValue("SNMP_AGENT", "PollInterval"));
		assertTrue(new File(tmp.getRoot(), "snmp/config/cwsnmpagent.bak").exists());
		assertEquals(List.of("SNMP configuration has been updated.", "SNMP configuration has been updated."), Gui.messages());
	}

	@Test
	public void aFailedWriteIsNotReportedAsUpdated() throws Exception {
		// Deleting the empty config folder makes the write fail. Only the could-not-be-written
		// message may appear, not the updated one.
		new File(tmp.getRoot(), "snmp/config").delete();
		SNMPConfigWizard w = Gui.onEdt(SNMPConfigWizard::new);
		Gui.edt(() -> {
			w.portText.setText("1161");
			w.applyButton.doClick();
			w.dispose();
		});
		assertEquals(List.of("Configuration file could not be written."), Gui.messages());
	}

	@Test
	public void wrongInputShowsItsMessageAndDefaultRestores() throws Exception {
		SNMPConfigWizard w = Gui.onEdt(SNMPConfigWizard::new);
		Gui.edt(() -> {
			// Each invalid field stops Apply with its own message. Default then refills the state
			// file path ending in cwsnmpagent.sts, and the config file is never created.
			w.pollingText.setText("often");
			w.applyButton.doClick();
			w.pollingText.setText("30");
			w.agentStateFileText.setText("");
			w.applyButton.doClick();
			w.defaultButton.doClick();
			assertTrue(w.agentStateFileText.getText().endsWith("cwsnmpagent.sts"));
			w.dispose();
		});
		assertEquals(List.of("Polling interval must be an integer.", "Agent State File requires a value."), Gui.messages());
		assertTrue(!cfg.exists());
	}
}
