/*
 * Drives the STA configuration wizard against a temporary connectors folder. setUp builds one
 * subfolder per agent. The tests move agents between the connector list and the STA list, edit
 * form fields and press Apply. They then read the written .cfg files back through WizardConfig to
 * see which attributes were added, kept or stripped. Gui.startIn is given the temporary root
 * before any wizard is built. Form checks run inside Gui.edt lambdas, and file checks run after
 * those calls return.
 */
package com.valredor.STAConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valredor.Gui;
import com.valredor.WizardConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.ListModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class STAConfigWizardTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Folder holding one subfolder per agent, from which the wizard builds its two lists.
	 */
	private File connectors;

	@Before
	public void setUp() throws Exception {
		Gui.startIn(tmp.getRoot());
		connectors = new File(tmp.getRoot(), "connectors");
		// Alpha already has an HTTP section with a gateway name, so it starts in the STA list.
		// Beta has only LOGGING and OTHER, so it starts among the connectors.
		agent("Alpha", "[HTTP]\nWEB_GATEWAY_NAME = GW1\nLISTEN_PORT = 8080\nREMOTE_GATEWAY_URL = http://gw:80\n"
				+ "[SECURITY]\nALLOW_ANONYMOUS = true\n[OTHER]\nKEEP = alpha\n");
		agent("Beta", "[LOGGING]\nLOG_FILE = beta.log\n[OTHER]\nKEEP = me\n");
		// Gamma, messages and Email get no config file. The first test shows that only Gamma is
		// listed, so the other two folder names are left out of both lists.
		new File(connectors, "Gamma").mkdirs();
		new File(connectors, "messages").mkdirs();
		new File(connectors, "Email").mkdirs();
	}

	private void agent(String name, String cfg) throws Exception {
		File dir = new File(connectors, name);
		dir.mkdirs();
		// The name follows <name>/<name>AgentConfig.cfg, the same path that config() reads back.
		Files.writeString(new File(dir, name + "AgentConfig.cfg").toPath(), cfg);
	}

	/**
	 * Copies a Swing list model into a List so that a whole list can be compared with List.of in
	 * one assertEquals.
	 */
	private static List<Object> items(ListModel m) {
		List<Object> out = new java.util.ArrayList<>();
		for (int i = 0; i < m.getSize(); i++)
			out.add(m.getElementAt(i));
		return out;
	}

	private WizardConfig config(String name) throws Exception {
		return new WizardConfig(new File(connectors, name + "/" + name + "AgentConfig.cfg"));
	}

	@Test
	public void movesAgentsEditsAppliesAndStripsThemAgain() throws Exception {
		STAConfigWizard.main(new String[0]);
		STAConfigWizard w = Gui.window(STAConfigWizard.class);
		Gui.edt(() -> {
			assertEquals(List.of("Alpha"), items(w.staAgentList.getModel()));
			assertEquals(List.of("Beta", "Gamma"), items(w.connAgentList.getModel()));
			// Selecting Beta and Gamma and pressing Add moves both in one step. The STA list then
			// reads Alpha, Beta, Gamma and Beta is selected, so the form edits below go to Beta.
			w.connAgentList.setSelectedIndices(new int[] {0, 1});
			w.addButton.doClick();
			assertEquals(List.of("Alpha", "Beta", "Gamma"), items(w.staAgentList.getModel()));
			assertEquals("Beta", w.staAgentList.getSelectedValue());
			w.gwNameTextField.setText("GW9");
			// Beta had no URL of its own, so after index 1 the field shows the wizard's default
			// gateway URL with the https scheme.
			w.transportCombo.setSelectedIndex(1);
			assertEquals("https://gateway.example:80", w.urlTextField.getText());
			w.applyButton.doClick();
		});
		// Beta gets the edited name and URL and keeps its unrelated OTHER section. Gamma, never
		// edited, receives the defaults CWGateway and ALLOW_ANONYMOUS false. Alpha keeps GW1
		// because only the selected agent's form changed.
		WizardConfig beta = config("Beta");
		assertEquals("GW9", beta.getAttrValue("HTTP", "WEB_GATEWAY_NAME"));
		assertEquals("https://gateway.example:80", beta.getAttrValue("HTTP", "REMOTE_GATEWAY_URL"));
		assertEquals("me", beta.getAttrValue("OTHER", "KEEP"));
		WizardConfig gamma = config("Gamma");
		assertEquals("CWGateway", gamma.getAttrValue("HTTP", "WEB_GATEWAY_NAME"));
		assertEquals("false", gamma.getAttrValue("SECURITY", "ALLOW_ANONYMOUS"));
		assertEquals("GW1", config("Alpha").getAttrValue("HTTP", "WEB_GATEWAY_NAME"));

		// Removing Beta leaves it alone in the connector list, since Gamma is still an STA agent.
		// Applying strips Beta's HTTP and LOGGING values but leaves OTHER.
		Gui.edt(() -> {
			w.staAgentList.setSelectedValue("Beta", true);
			w.removeButton.doClick();
			assertEquals(List.of("Beta"), items(w.connAgentList.getModel()));
			w.applyButton.doClick();
		});
		beta = config("Beta");
		assertNull(beta.getAttrValue("HTTP", "WEB_GATEWAY_NAME"));
		assertNull(beta.getAttrValue("LOGGING", "LOG_FILE"));
		assertEquals("me", beta.getAttrValue("OTHER", "KEEP"));
		// The first message names both agents added earlier, and the last one names Beta.
		List<String> shown = Gui.messages();
		assertTrue(shown.toString(), shown.get(0).contains("Beta") && shown.get(0).contains("Gamma"));
		assertTrue(shown.toString(), shown.get(shown.size() - 1).contains("Beta"));
		Gui.edt(w::dispose);
	}

	@Test
	public void aSecurityTraceLevelAloneIsAppliedAndRemovingTheOnlyAgentStripsIt() throws Exception {
		// Gui.onEdt builds the wizard without main and hands it back, so the test can reach its
		// fields directly.
		STAConfigWizard w = Gui.onEdt(STAConfigWizard::new);
		Gui.edt(() -> {
			// Apply starts disabled and turns on after a change. Picking security trace level
			// index 2 alone is enough, and it is written as "2".
			assertFalse(w.applyButton.isEnabled());
			w.secTraceCombo.setSelectedIndex(2);
			assertTrue(w.applyButton.isEnabled());
			w.applyButton.doClick();
		});
		assertEquals("2", config("Alpha").getAttrValue("SECURITY", "SECURITY.TRANSPORT_LAYER_SECURITY"));

		Gui.edt(() -> {
			// No selection is made here, yet Remove acts on Alpha, the only STA agent. Applying
			// strips its HTTP and SECURITY values, including the trace level, while OTHER stays.
			w.removeButton.doClick();
			assertTrue(w.applyButton.isEnabled());
			w.applyButton.doClick();
			w.dispose();
		});
		WizardConfig alpha = config("Alpha");
		assertNull(alpha.getAttrValue("HTTP", "WEB_GATEWAY_NAME"));
		assertNull(alpha.getAttrValue("SECURITY", "ALLOW_ANONYMOUS"));
		assertNull(alpha.getAttrValue("SECURITY", "SECURITY.TRANSPORT_LAYER_SECURITY"));
		assertEquals("alpha", alpha.getAttrValue("OTHER", "KEEP"));
	}

	@Test
	public void formRulesDmzAndWrongInput() throws Exception {
		STAConfigWizard w = Gui.onEdt(STAConfigWizard::new);
		Gui.edt(() -> {
			// The POA agent field is enabled only while the yes radio button is chosen.
			assertFalse(w.poaAgentTextField.isEnabled());
			w.yesRadioButton.doClick();
			assertTrue(w.poaAgentTextField.isEnabled());
			w.poaAgentTextField.setText("");
			w.noRadioButton.doClick();
			assertFalse(w.poaAgentTextField.isEnabled());
			// Switching the transport to https and back restores Alpha's http URL.
			w.transportCombo.setSelectedIndex(1);
			w.transportCombo.setSelectedIndex(0);
			assertEquals("http://gw:80", w.urlTextField.getText());
			// text before the scheme stays whole
			w.urlTextField.setText("proxy+http://gw:80");
			w.transportCombo.setSelectedIndex(1);
			assertEquals("proxy+https://gw:80", w.urlTextField.getText());
			w.transportCombo.setSelectedIndex(0);
			// A non-integer port gives the integer message and then the incomplete-properties
			// message for Alpha. Alpha is not saved, so LISTEN_PORT stays 8080.
			w.portTextField.setText("eighty");
			w.applyButton.doClick();
			w.dispose();
		});
		assertEquals(List.of("Listener Port must be an integer value.", "Alpha: connector properties incomplete.\nIt will not be saved."),
				Gui.messages());
		assertEquals("8080", config("Alpha").getAttrValue("HTTP", "LISTEN_PORT"));
	}
}
