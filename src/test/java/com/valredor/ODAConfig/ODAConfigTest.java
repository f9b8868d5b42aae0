/*
 * Checks the agent registration dialog against a fake home folder. setUp creates ODA/<name>
 * folders with start_<name>ODA.sh scripts for Alpha, Beta and messages, plus NoStart with no
 * script. Tests run ODAConfig.main on its own thread, read the list entries, switch the register
 * and unregister buttons, and Apply. They then check each entry's suffix and the
 * OADRepository.properties written into the home folder.
 */
package com.valredor.ODAConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valredor.Gui;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JRadioButton;
import javax.swing.ListModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ODAConfigTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String host;

	@Before
	public void setUp() throws Exception {
		Gui.startIn(tmp.getRoot());
		// Entries are expected to start with the local host name and "_".
		host = InetAddress.getLocalHost().getHostName();
		agent("Alpha");
		agent("Beta");
		agent("messages");
		new File(tmp.getRoot(), "ODA/NoStart").mkdirs();
	}

	private void agent(String name) throws Exception {
		File dir = new File(tmp.getRoot(), "ODA/" + name);
		dir.mkdirs();
		// Each script names its agent and agent class in AGENTNAME and AGENTCLASS lines.
		Files.writeString(new File(dir, "start_" + name + "ODA.sh").toPath(),
				"#!/bin/sh\nAGENTNAME=" + name + "\nAGENTCLASS=com.example." + name + "Agent\njava ...\n");
	}

	private static Object[] entries(ODAConfig d) {
		// Reads the first JList found depth-first in the dialog and copies its model into an
		// array.
		ListModel m = Gui.find(d.getContentPane(), JList.class).getModel();
		Object[] out = new Object[m.getSize()];
		for (int i = 0; i < out.length; i++)
			out[i] = m.getElementAt(i);
		return out;
	}

	private static Thread start() {
		return Gui.run("ODAConfig", () -> ODAConfig.main(new String[0]));
	}

	@Test
	public void registersAndUnregistersAnAgentWithTheDaemon() throws Exception {
		Thread program = start();
		ODAConfig d = Gui.window(ODAConfig.class);
		Gui.edt(() -> {
			// the messages folder and a folder without a start file are no agents
			assertEquals(2, entries(d).length);
			// The file field is expected to name a start script.
			assertTrue(d.getTextField("ID_FILE").endsWith("ODA.sh"));
		});
		// Removing the suffix leaves the entry's base, so later checks can compare whole entries
		// after each Apply.
		String first = ((String) entries(d)[0]).replace("ODA_unregistered", "");
		Gui.edt(() -> {
			((AbstractButton) d.getItem("ID_APPLY")).doClick();
		});
		assertEquals(first + "ODA_registered", entries(d)[0]);
		// a registered agent's next action is to unregister it, as at start
		assertTrue(((JRadioButton) d.getItem("ID_NOREGISTER_OAD")).isSelected());
		// Registration must leave the entry's base in the repository file.
		String repository = Files.readString(new File(tmp.getRoot(), "OADRepository.properties").toPath());
		assertTrue(repository, repository.contains(first));

		Gui.edt(() -> {
			((JRadioButton) d.getItem("ID_NOREGISTER_OAD")).doClick();
			((AbstractButton) d.getItem("ID_APPLY")).doClick();
		});
		assertEquals(first + "ODA_unregistered", entries(d)[0]);
		Gui.edt(() -> {
			((JRadioButton) d.getItem("ID_REGISTER_OAD")).doClick();
			((AbstractButton) d.getItem("ID_APPLY")).doClick();
			((AbstractButton) d.getItem("ID_EXIT")).doClick();
		});
		Gui.ended(program);

		// A new run must read the state back: the first agent registered, the second never
		// registered.
		Thread again = start();
		ODAConfig d2 = Gui.window(ODAConfig.class);
		Object[] shown = Gui.onEdt(() -> entries(d2));
		assertEquals(first + "ODA_registered", shown[0]);
		assertTrue(((String) shown[1]).endsWith("ODA_unregistered"));
		assertTrue(((String) shown[0]).startsWith(host + "_"));
		// end("OK") closes the dialog so main can reach System.exit.
		Gui.edt(() -> d2.end("OK"));
		Gui.ended(again);
	}

	@Test
	public void opensWithNoAgentsWhenThereIsNoOdaFolder() throws Exception {
		// Pointing user.home at an empty folder leaves no ODA folder. Apply and Exit must still
		// work with an empty list.
		Gui.startIn(tmp.newFolder("empty"));
		Thread program = start();
		ODAConfig d = Gui.window(ODAConfig.class);
		Gui.edt(() -> {
			assertEquals(0, entries(d).length);
			((AbstractButton) d.getItem("ID_APPLY")).doClick();
			((AbstractButton) d.getItem("ID_EXIT")).doClick();
		});
		Gui.ended(program);
	}

	@Test
	public void switchingBetweenAgentsKeepsEachOnesChoice() throws Exception {
		Thread program = start();
		ODAConfig d = Gui.window(ODAConfig.class);
		JList list = Gui.onEdt(() -> Gui.find(d.getContentPane(), JList.class));
		JRadioButton register = (JRadioButton) d.getItem("ID_REGISTER_OAD");
		Gui.edt(() -> {
			assertTrue(register.isSelected());
			// The second agent also starts on register. Its switch to unregister must not change
			// the first agent, and each agent shows its own choice again when reselected.
			list.setSelectedIndex(1);
			assertTrue(register.isSelected());
			((JRadioButton) d.getItem("ID_NOREGISTER_OAD")).doClick();
			list.setSelectedIndex(0);
			assertTrue("the first agent keeps register", register.isSelected());
			list.setSelectedIndex(1);
			assertTrue("the second agent keeps unregister", !register.isSelected()
					&& ((JRadioButton) d.getItem("ID_NOREGISTER_OAD")).isSelected());
			d.end("OK");
		});
		Gui.ended(program);
	}
}
