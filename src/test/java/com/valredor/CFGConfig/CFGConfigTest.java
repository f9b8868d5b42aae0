/*
 * Checks the logging and tracing dialog against a server.cfg written fresh into a temporary
 * folder. Each test drives the dialog's named controls on the event thread through Gui, then
 * either reads the file back with WizardConfig or compares the texts of the option panes Gui
 * recorded. setUp must run Gui.startIn before any dialog exists, so that message boxes are
 * answered and recorded and System.exit from the wizard's main ends only its thread.
 */
package com.valredor.CFGConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valredor.Gui;
import com.valredor.WizardConfig;

import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CFGConfigTest {

	/**
	 * Each test gets a fresh folder, which is also user.home, so the server.bak checks never see
	 * another test's backup.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File cfg;

	@Before
	public void setUp() throws Exception {
		// startIn also forgets the messages earlier tests left, so Gui.messages() lists only this
		// test's boxes.
		Gui.startIn(tmp.getRoot());
		cfg = new File(tmp.getRoot(), "server.cfg");
		// Later assertions read these values back: "10 MB" splits into field "10" and unit "MB",
		// "7 KB" into "7" and "KB", and the archive counts are 3 and 4.
		Files.writeString(cfg.toPath(), "[LOGGING]\nLOG_FILE = logs/server.log\nMAX_LOG_FILE_SIZE = 10 MB\n"
				+ "NUMBER_OF_ARCHIVE_LOGS = 3\n[TRACING]\nTRACE_FILE = STDOUT\nMAX_TRACE_FILE_SIZE = 7 KB\n"
				+ "NUMBER_OF_ARCHIVE_TRACES = 4\n");
	}

	/**
	 * Looks the control up by name and casts it, so a wrong name or control type fails with an
	 * exception rather than a silent no-op.
	 */
	private static void text(CFGConfig d, String name, String value) {
		((JTextComponent) d.getItem(name)).setText(value);
	}

	private static void click(CFGConfig d, String name) {
		((AbstractButton) d.getItem(name)).doClick();
	}

	@Test
	public void editsLoggingAndTracingFromMainAndAppliesThem() throws Exception {
		// The config path follows "-c" with no space, as one argument. main shows the dialog and
		// blocks until exit, so it runs on its own thread.
		Thread program = Gui.run("CFGWiz", () -> CFGWiz.main(new String[] {"-c" + cfg.getPath()}));
		// Returns only once the modal dialog's loop is running, so the clicks below are dispatched
		// inside it.
		CFGConfig d = Gui.window(CFGConfig.class);
		Gui.edt(() -> {
			assertEquals("10", d.getTextField("IDC_LOG_SIZE"));
			assertEquals("MB", d.getComboBox("IDC_LOG_UNIT"));
			// The test expects this click to turn MIRROR_LOG_TO_STDOUT from absent to "TRUE".
			click(d, "IDC_LOG_CONSOLE");
			text(d, "IDC_TR_FILENAME", "logs/trace.log");
			text(d, "IDC_TR_SIZE", "5");
			((JComboBox) d.getItem("IDC_TR_UNIT")).setSelectedItem("GB");
			text(d, "IDC_TR_ARCH", "2");
			click(d, "IDC_APPLY");
			// Exit leads the wizard to System.exit, which Gui turns into an exception that ends
			// the program thread; ended then waits up to 20 seconds for it.
			click(d, "IDC_EXIT");
		});
		Gui.ended(program);

		WizardConfig back = new WizardConfig(cfg);
		assertEquals("TRUE", back.getAttrValue("LOGGING", "MIRROR_LOG_TO_STDOUT"));
		// Untouched fields are written back with a space between number and unit, here "10" and
		// "MB".
		assertEquals("10 MB", back.getAttrValue("LOGGING", "MAX_LOG_FILE_SIZE"));
		assertEquals("3", back.getAttrValue("LOGGING", "NUMBER_OF_ARCHIVE_LOGS"));
		assertEquals("logs/trace.log", back.getAttrValue("TRACING", "TRACE_FILE"));
		assertEquals("5 GB", back.getAttrValue("TRACING", "MAX_TRACE_FILE_SIZE"));
		assertEquals("2", back.getAttrValue("TRACING", "NUMBER_OF_ARCHIVE_TRACES"));
		// Applying is expected to leave a backup beside the file, with .bak in place of .cfg.
		assertTrue(new File(tmp.getRoot(), "server.bak").exists());
	}

	@Test
	public void unlimitedLeavesNoSizeNorArchiveCountInTheFile() throws Exception {
		// Constructs the dialog directly with a null owner and skips main, so there is no program
		// thread to end.
		CFGConfig d = Gui.onEdt(() -> new CFGConfig(null, cfg.getPath()));
		Gui.edt(() -> {
			click(d, "IDC_LOG_UNLIMITED");
			click(d, "IDC_TR_UNLIMITED");
			click(d, "IDC_APPLY");
		});
		WizardConfig back = new WizardConfig(cfg);
		// The attribute name is the assertion message, so a failure names the key that was still
		// written.
		for (String[] attr : new String[][] {{"LOGGING", "MAX_LOG_FILE_SIZE"}, {"LOGGING", "NUMBER_OF_ARCHIVE_LOGS"},
				{"TRACING", "MAX_TRACE_FILE_SIZE"}, {"TRACING", "NUMBER_OF_ARCHIVE_TRACES"}})
			assertEquals(attr[1], null, back.getAttrValue(attr[0], attr[1]));
		// A second dialog must read the missing size and archive attributes as unlimited.
		CFGConfig again = Gui.onEdt(() -> new CFGConfig(null, cfg.getPath()));
		Gui.edt(() -> {
			assertTrue(again.getCheckBox("IDC_LOG_UNLIMITED"));
			assertTrue(again.getCheckBox("IDC_TR_UNLIMITED"));
		});
	}

	@Test
	public void wrongInputShowsItsMessageAndWritesNothing() throws Exception {
		// Each Apply below breaks one field and restores the previous one first, so each message
		// has a single cause: empty log name, log size 0, empty trace size.
		String before = Files.readString(cfg.toPath());
		CFGConfig d = Gui.onEdt(() -> new CFGConfig(null, cfg.getPath()));
		Gui.edt(() -> {
			text(d, "IDC_LOG_FILENAME", "");
			click(d, "IDC_APPLY");
			text(d, "IDC_LOG_FILENAME", "logs/server.log");
			text(d, "IDC_LOG_SIZE", "0");
			click(d, "IDC_APPLY");
			text(d, "IDC_LOG_SIZE", "10");
			text(d, "IDC_TR_SIZE", "");
			click(d, "IDC_APPLY");
		});
		assertEquals(java.util.List.of("Please, enter the valid log file name.",
				"Please, enter the valid size value for log file.",
				"Please, enter the valid size value for trace file."), Gui.messages());
		assertEquals(before, Files.readString(cfg.toPath()));
		// A rejected Apply must not even make the backup.
		assertFalse(new File(tmp.getRoot(), "server.bak").exists());
	}

	@Test
	public void aFailedSaveIsShownAndKeepsDiscard() throws Exception {
		// The file is copied into a folder that is deleted once the dialog has read it, so loading
		// succeeds and saving fails.
		File dir = tmp.newFolder("gone");
		File moved = new File(dir, "server.cfg");
		Files.copy(cfg.toPath(), moved.toPath());
		CFGConfig d = Gui.onEdt(() -> new CFGConfig(null, moved.getPath()));
		Files.delete(moved.toPath());
		Files.delete(dir.toPath());
		Gui.edt(() -> {
			click(d, "IDC_LOG_CONSOLE");
			click(d, "IDC_APPLY");
			// An enabled Discard after the failed save shows the edit is still pending.
			assertTrue(d.getItem("IDC_DISCARD").isEnabled());
		});
		assertEquals(java.util.List.of("Could not update configuration."), Gui.messages());
	}

	@Test
	public void defaultClearsTheLogAndTraceSizes() throws Exception {
		CFGConfig d = Gui.onEdt(() -> new CFGConfig(null, cfg.getPath()));
		Gui.edt(() -> {
			assertEquals("7", d.getTextField("IDC_TR_SIZE"));
			assertEquals("4", d.getTextField("IDC_TR_ARCH"));
			// Default is expected to blank all five fields and to set the trace unit back to KB
			// with unlimited checked.
			click(d, "IDC_DEFAULT");
			for (String name : new String[] {"IDC_LOG_SIZE", "IDC_LOG_ARCH", "IDC_TR_SIZE", "IDC_TR_ARCH", "IDC_LOG_FILENAME"})
				assertEquals(name, "", d.getTextField(name));
			assertEquals("KB", d.getComboBox("IDC_TR_UNIT"));
			assertTrue(d.getCheckBox("IDC_TR_UNLIMITED"));
		});
	}
}
