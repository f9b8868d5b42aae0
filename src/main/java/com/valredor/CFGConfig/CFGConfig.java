/*
 * Edits the LOGGING and TRACING sections of a configuration file through a form dialog, reading
 * attributes with WizardConfig.getAttrValue and writing them with setAttrValue and update. The
 * constructor binds each control to its handler, then either loads the named file or fills in
 * defaults. loadConfig starts from the defaults and overlays whatever attributes the file holds,
 * calling the checkbox handlers after each change so the enabled state of dependent controls
 * follows the boxes. Apply runs validateInput, which copies the controls into the member fields,
 * and only then builds the attributes from those fields. Discard is enabled by the checkbox and
 * browse handlers and disabled after construction and after a successful write.
 */
package com.valredor.CFGConfig;

import YKos.FSys.FDb;
import YKos.FSys.FFileFilter;
import YKos.afc.TApplication;
import YKos.afc.TDialog;

import com.valredor.WizardConfig;

import java.awt.AWTEvent;
import java.awt.Component;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class CFGConfig extends TDialog {

	public static final String copyrights1 = "Licensed Material - Property of Northwind Northwind(R) WebSphere(R) Business" 
		+ " Integration Adapters, 5724-D17. (C) Copyright Northwind Corp. 1997-2002 - All Rights Reserved. US Government Users"
		+ " Restricted Rights - Use, duplication or" + "disclosure restricted by GSA ADP Schedule Contract with Northwind Corp.";

	public static final String m_RezID = "Rez/CFGConfig.form";
	public static final String copyrights = "Licensed Material - Property of Northwind Northwind(R) ValreDor(R) Servers(R)"
		+ " Version 4.0.1, 5724-C10. (C) Copyright Northwind Corp. 1997-2002 - All Rights Reserved. US Government Users" 
		+ " Restricted Rights - Use, duplication or" + "disclosure restricted by GSA ADP Schedule Contract with Northwind Corp.";

	/**
	 * Parsed configuration, set by loadConfig or Discard, or by Apply when still null; Apply
	 * writes into it and saves it to m_cfgFileName.
	 */
	private WizardConfig m_CFG;
	/**
	 * Path of the file being edited; set by the constructor or by the configuration browse button,
	 * which turns backslashes into slashes.
	 */
	private String m_cfgFileName;
	
	/**
	 * Snapshot of the log controls, filled by validateInput and read by OnIDC_APPLY; outside that
	 * sequence these values may be stale.
	 */
	private boolean m_bLogSTDOUT;
	private boolean m_bLogFile;
	private String m_LogFileName; 
	private boolean m_bNoLogSize;
	/**
	 * Size text exactly as typed; m_LogValue holds the unit chosen from s_Units, and Apply joins
	 * them with a space.
	 */
	private String  m_LogSize;
	private String  m_LogValue; 
	/**
	 * Archive count read as an integer; Apply writes the archive attribute only when it is above
	 * zero or unlimited is checked.
	 */
	private int m_LogArch;
	/**
	 * Mode selector passed to parseAndSetFileSize and setSizeUnits; any value other than LOG
	 * selects the trace controls.
	 */
	private int LOG = 1;

	/**
	 * Same snapshot for the trace controls, filled by validateInput after the log fields.
	 */
	private boolean m_bTrcSTDOUT;
	private boolean m_bTrcFile;
	private String m_TrcFileName; 
	private boolean m_bNoTrcSize;
	private String  m_TrcSize;
	private String  m_TrcValue; 
	private int m_TrcArch;
	private int TRACE = 2;
	
	/**
	 * Unit choices for both unit combo boxes; setSizeUnits selects by index, so this order must
	 * match its indexes 0 to 3.
	 */
	private String[] s_Units = {"Bytes", "KB", "MB", "GB"};

/**
 * Constructor: builds the dialog window
 */
public CFGConfig(Component parent, String cfgFileName) {
	// Loads the form layout named by m_RezID before any control is bound or filled.
	super(parent, m_RezID);

	// Binds each control ID to the handler named after it; the calls inside this class pass null
	// as the event, and no handler reads it.
	this.connectControl("IDC_CFG_FILENAME", "OnIDC_CFG_FILENAME");
	this.connectControl("IDC_CFG_BROWSE", "OnIDC_CFG_BROWSE");
	this.connectControl("IDC_LOG_CONSOLE", "OnIDC_LOG_CONSOLE");
	this.connectControl("IDC_LOG_FILE", "OnIDC_LOG_FILE");
	this.connectControl("IDC_LOG_FILENAME", "OnIDC_LOG_FILENAME");
	this.connectControl("IDC_LOG_BROWSE", "OnIDC_LOG_BROWSE");
	this.connectControl("IDC_LOG_SIZE", "OnIDC_LOG_SIZE");
	this.connectControl("IDC_LOG_UNIT", "OnIDC_LOG_UNIT");
	this.connectControl("IDC_LOG_UNLIMITED", "OnIDC_LOG_UNLIMITED");
	this.connectControl("IDC_LOG_ARCH", "OnIDC_LOG_ARCH");
	this.connectControl("IDC_TR_CONSOLE", "OnIDC_TR_CONSOLE");
	this.connectControl("IDC_TR_FILE", "OnIDC_TR_FILE");
	this.connectControl("IDC_TR_FILENAME", "OnIDC_TR_FILENAME");
	this.connectControl("IDC_TR_BROWSE", "OnIDC_TR_BROWSE");
	this.connectControl("IDC_TR_SIZE", "OnIDC_TR_SIZE");
	this.connectControl("IDC_TR_UNIT", "OnIDC_TR_UNIT");
	this.connectControl("IDC_TR_UNLIMITED", "OnIDC_TR_UNLIMITED");
	this.connectControl("IDC_TR_ARCH", "OnIDC_TR_ARCH");
	this.connectControl("IDC_APPLY", "OnIDC_APPLY");
	this.connectControl("IDC_EXIT", "OnIDC_EXIT");
	this.connectControl("IDC_DEFAULT", "OnIDC_DEFAULT");
	this.connectControl("IDC_DISCARD", "OnIDC_DISCARD");

	this.setComboBox("IDC_LOG_UNIT", s_Units, null, true);
	this.setComboBox("IDC_TR_UNIT", s_Units, null, true);
	
	m_cfgFileName = cfgFileName;
	
	// A null or empty name means no file yet: the form shows defaults, and Default and Apply stay
	// disabled until a file is chosen, because only a successful loadConfig enables them.
	if ((m_cfgFileName != null) && (!m_cfgFileName.equalsIgnoreCase(""))) {
		this.setText("IDC_CFG_FILENAME", m_cfgFileName, true, true);
		loadConfig();
	} else {
		OnIDC_DEFAULT(null);
		this.enableButton("IDC_DEFAULT", false);
                this.enableButton("IDC_APPLY", false);
		
	}
	// Done last because OnIDC_DEFAULT and the handlers loadConfig calls all enable Discard, and
	// right after opening there is nothing to discard.
	this.enableButton("IDC_DISCARD", false);
}

/**
 * The event handler method for the <b>IDC_DEFAULT</b> button.
 * @param event Event info.
 */
public void OnIDC_DEFAULT(AWTEvent event) {
	// Logging defaults: console only, unlimited size, no file, empty name, size and archive
	// fields, and the KB unit.
	this.setCheckBox("IDC_LOG_CONSOLE", true, true);
	this.setCheckBox("IDC_LOG_UNLIMITED", true, true);
	this.setCheckBox("IDC_LOG_FILE", false, true);
	this.setText("IDC_LOG_FILENAME", "", true, true);
	this.setText("IDC_LOG_SIZE", "", true, false);
	this.setText("IDC_LOG_ARCH", "", true, true);
	this.setComboBox("IDC_LOG_UNIT", s_Units, "KB", true);
	// Refreshes enabled state: with the file box unchecked, OnIDC_LOG_FILE re-checks console and
	// disables every file-related control. It also enables Discard.
	OnIDC_LOG_FILE(null);
	
	// Same defaults for the tracing section.
	this.setCheckBox("IDC_TR_CONSOLE", true, true);
	this.setCheckBox("IDC_TR_UNLIMITED", true, true);
	this.setCheckBox("IDC_TR_FILE", false, true);
	this.setText("IDC_TR_FILENAME", "", true, true);
	this.setText("IDC_TR_SIZE", "", true, false);
	this.setText("IDC_TR_ARCH", "", true, true);
	this.setComboBox("IDC_TR_UNIT", s_Units, "KB", true);
	OnIDC_TR_FILE(null);
}

/**
 * The event handler method for the <b>IDC_DISCARD</b> button.
 * @param event Event info.
 */
public void OnIDC_DISCARD(AWTEvent event) {
	// Reverts by re-reading the file from disk; if the name is null, the file does not exist, or
	// reading fails after the error dialog, the form falls back to defaults.
	if (m_cfgFileName != null) {
		File cfgFile = new File(m_cfgFileName);
		if (cfgFile.exists()) {
			try {
				// loadConfig reads the file again into m_CFG; the early return skips the defaults
				// below, and the handlers loadConfig calls leave Discard enabled.
				m_CFG = new WizardConfig(cfgFile);
				this.loadConfig();
				return;
			} catch (Exception e) {
				JOptionPane.showMessageDialog(null,"Could not load configuration file.","Error",JOptionPane.ERROR_MESSAGE );
			}
		}
	}
	this.OnIDC_DEFAULT(null);
	this.enableButton("IDC_DISCARD", true);
}

/**
 * The form is reset to defaults first so any attribute missing from the file shows its default. On
 * any exception the failure is logged with FDb.printf and the form stays as far as it got, with
 * Default and Apply not enabled by this call.
 */
private void loadConfig() {		
	OnIDC_DEFAULT(null);
	
	try {
		File cfgFile = new File(m_cfgFileName);
		m_CFG = new WizardConfig(cfgFile);
		// These stay true only while a section has neither a size nor an archive count, and then
		// decide the unlimited box. E.g. NUMBER_OF_ARCHIVE_LOGS "3" alone clears unlimited and
		// shows 3 archives with an empty size and the default KB unit.
		boolean bLoggingOnly = true;
		boolean bTracingOnly = true;

		// Console is cleared and its handler run before the mirror check, so a file without
		// MIRROR_LOG_TO_STDOUT, or with any value other than TRUE in any case, ends with console
		// unchecked and the browse button enabled.
		this.setCheckBox("IDC_LOG_CONSOLE", false, true);
		this.OnIDC_LOG_CONSOLE(null);
		
		String str = m_CFG.getAttrValue ("LOGGING", "MIRROR_LOG_TO_STDOUT");
		if ((str != null) && (str.equalsIgnoreCase("TRUE"))) {
			this.setCheckBox("IDC_LOG_CONSOLE", true, true);
			this.OnIDC_LOG_CONSOLE(null);
		}
		
		// Any value present checks the file box and fills the name field; OnIDC_LOG_FILE then
		// enables the name and unlimited controls.
		str = m_CFG.getAttrValue ("LOGGING", "LOG_FILE");
		if (str != null) {
			this.setCheckBox("IDC_LOG_FILE", true, true);
			this.setText("IDC_LOG_FILENAME", str, true, true);
			this.OnIDC_LOG_FILE(null);
		}
		
		// A value such as "10 MB" is split at its first space into the size field and the unit
		// box; see parseAndSetFileSize.
		str = m_CFG.getAttrValue ("LOGGING", "MAX_LOG_FILE_SIZE");
		if (str != null) {
			this.parseAndSetFileSize (str, LOG);
			bLoggingOnly = false;
		}
		
		str = m_CFG.getAttrValue ("LOGGING", "NUMBER_OF_ARCHIVE_LOGS");
		if (str != null) {
			this.setText("IDC_LOG_ARCH", str, true, true);
			bLoggingOnly = false;
		} 
		// The unlimited box is set from the flag, and its handler then enables or disables the
		// size, unit and archive controls and their labels.
		this.setCheckBox("IDC_LOG_UNLIMITED", bLoggingOnly, true);
		this.OnIDC_LOG_UNLIMITED(null);		

		// Tracing repeats the logging steps above with the TRACING attribute names and trace
		// controls.
		this.setCheckBox("IDC_TR_CONSOLE", false, true);
		this.OnIDC_TR_CONSOLE(null);
		
		str = m_CFG.getAttrValue ("TRACING", "MIRROR_TRACE_TO_STDOUT");
		if ((str != null) && (str.equalsIgnoreCase("TRUE"))) {
			this.setCheckBox("IDC_TR_CONSOLE", true, true);
			this.OnIDC_TR_CONSOLE(null);
		}
		
		str = m_CFG.getAttrValue ("TRACING", "TRACE_FILE");
		if (str != null) {
			this.setCheckBox("IDC_TR_FILE", true, true);
			this.setText("IDC_TR_FILENAME", str, true, true);
			this.OnIDC_TR_FILE(null);
		}
		
		str = m_CFG.getAttrValue ("TRACING", "MAX_TRACE_FILE_SIZE");
		if (str != null) {
			this.parseAndSetFileSize (str, TRACE);
			bTracingOnly = false;
		}
		
		str = m_CFG.getAttrValue ("TRACING", "NUMBER_OF_ARCHIVE_TRACES");
		if (str != null) {
			this.setText("IDC_TR_ARCH", str, true, true);
			bTracingOnly = false;
		} 
		this.setCheckBox("IDC_TR_UNLIMITED", bTracingOnly, true);
		this.OnIDC_TR_UNLIMITED(null);		
		
		// Reached only when every read succeeded.
		this.enableButton("IDC_DEFAULT", true);
		this.enableButton("IDC_APPLY", true);
	} catch (Exception e) {
		FDb.printf (2, this, e);
	}
}

/**
 * Validate user input and convert it to member variables
 */
private boolean  validateInput () {
	// Any failed check throws an Exception whose message is shown to the user; the method then
	// returns false and Apply writes nothing.
	try {
		if (!isValidFilename(this.getTextField("IDC_CFG_FILENAME")))
			throw new Exception ("Please, enter the valid configuration file name.");
		
		// Fields are copied even when the file box is unchecked; the checks below apply only when
		// a file is selected.
		m_bLogSTDOUT = this.getCheckBox("IDC_LOG_CONSOLE");
		m_bLogFile   = this.getCheckBox("IDC_LOG_FILE");
		m_LogFileName   = this.getTextField("IDC_LOG_FILENAME");
		m_bNoLogSize = this.getCheckBox("IDC_LOG_UNLIMITED");
		m_LogSize       = this.getTextField("IDC_LOG_SIZE");
		m_LogValue      = (String)this.getComboBox("IDC_LOG_UNIT");
		m_LogArch      = this.getTextFieldInt("IDC_LOG_ARCH");
		if (m_bLogFile) {
			if ((m_LogFileName == null) || (m_LogFileName.length() == 0))
				throw new Exception ("Please, enter the valid log file name.");
			// A limited size must read as a non-zero integer through getTextFieldInt, e.g. "0" is
			// rejected, yet Apply writes the raw text kept in m_LogSize.
			if (! m_bNoLogSize)
				if (this.getTextFieldInt("IDC_LOG_SIZE") == 0)
					throw new Exception ("Please, enter the valid size value for log file.");
		}
		
		m_bTrcSTDOUT = this.getCheckBox("IDC_TR_CONSOLE");
		m_bTrcFile   = this.getCheckBox("IDC_TR_FILE");
		m_TrcFileName   = this.getTextField("IDC_TR_FILENAME");
		m_bNoTrcSize = this.getCheckBox("IDC_TR_UNLIMITED");
		m_TrcSize       = this.getTextField("IDC_TR_SIZE");
		m_TrcValue      = (String)this.getComboBox("IDC_TR_UNIT");
		m_TrcArch      = this.getTextFieldInt("IDC_TR_ARCH");
		// Same rules for the trace file: a name is required, and a limited size must be non-zero.
		if (m_bTrcFile) {
			if ((m_TrcFileName == null) || (m_TrcFileName.length() == 0))
				throw new Exception ("Please, enter the valid trace file name.");
			if (! m_bNoTrcSize)
				if (this.getTextFieldInt("IDC_TR_SIZE") == 0)
					throw new Exception ("Please, enter the valid size value for trace file.");
		}
	} catch (Exception e) {
		FDb.printf (1, this, e);
		JOptionPane.showMessageDialog( null, e.getMessage(), "Input Error", JOptionPane.ERROR_MESSAGE );
		return false;
	}
	return true;
}


/**
 * The event handler method for the <b>IDC_APPLY</b> button.
 * @param event Event info.
 */
public void OnIDC_APPLY(AWTEvent event) {
	// Nothing is written unless validation passes, and the member fields used below are current
	// only after that call.
	if (!validateInput() ) return;
	try {
		// A new file, or one that failed to load, has no m_CFG yet, so one is built from the path
		// here.
		if (m_CFG == null)
			m_CFG = new WizardConfig(new File(m_cfgFileName));
		// With the file box unchecked, LOG_FILE is set to STDOUT and the mirror attribute keeps
		// whatever value m_CFG already held.
		if (m_bLogFile) {
			m_CFG.setAttrValue ("LOGGING", "LOG_FILE", m_LogFileName, true);
			if (m_bLogSTDOUT)
				m_CFG.setAttrValue ("LOGGING", "MIRROR_LOG_TO_STDOUT", "TRUE", true);
			else
				m_CFG.setAttrValue ("LOGGING", "MIRROR_LOG_TO_STDOUT", "FALSE", true);
		} else
			m_CFG.setAttrValue ("LOGGING", "LOG_FILE", "STDOUT", true);
		// The size is written as "<size> <unit>", e.g. "10 MB", the form parseAndSetFileSize reads
		// back. When unlimited is checked, the size becomes "UNLIMITED" and the archive count "0",
		// which update leaves out of the file, so loadConfig reads the section as unlimited again.
		m_CFG.setAttrValue ("LOGGING", "MAX_LOG_FILE_SIZE", m_bNoLogSize ? "UNLIMITED" : m_LogSize + " " + m_LogValue, true);
		// Otherwise the archive count is written only when positive, and the raw field text is used.
		if (m_bNoLogSize || m_LogArch > 0) 
			m_CFG.setAttrValue ("LOGGING", "NUMBER_OF_ARCHIVE_LOGS", m_bNoLogSize ? "0" : this.getTextField("IDC_LOG_ARCH"), true);
		// Tracing is written the same way, with TRACE_FILE and MIRROR_TRACE_TO_STDOUT.
		if (m_bTrcFile) {
			m_CFG.setAttrValue ("TRACING", "TRACE_FILE", m_TrcFileName, true);
			if (m_bTrcSTDOUT)
				m_CFG.setAttrValue ("TRACING", "MIRROR_TRACE_TO_STDOUT", "TRUE", true);
			else
				m_CFG.setAttrValue ("TRACING", "MIRROR_TRACE_TO_STDOUT", "FALSE", true);
		} else 
			m_CFG.setAttrValue ("TRACING", "TRACE_FILE", "STDOUT", true);
		m_CFG.setAttrValue ("TRACING", "MAX_TRACE_FILE_SIZE", m_bNoTrcSize ? "UNLIMITED" : m_TrcSize + " " + m_TrcValue, true);
		if (m_bNoTrcSize || m_TrcArch > 0)
			m_CFG.setAttrValue ("TRACING", "NUMBER_OF_ARCHIVE_TRACES", m_bNoTrcSize ? "0" : this.getTextField("IDC_TR_ARCH"), true);
		// update shows its own error dialog and throws, so Discard is disabled only after a
		// successful write.
		m_CFG.update (m_cfgFileName);
		this.enableButton("IDC_DISCARD", false);
	} catch (Exception e) {
		FDb.printf (2, this, e);
	}  

}

/**
 * The event handler method for the <b>IDC_EXIT</b> button.
 * @param event Event info.
 */
public void OnIDC_EXIT(AWTEvent event) {
	// Ends the dialog with "OK" without calling Apply, so edits not yet applied are not written.
	this.end("OK");
}

/**
 * The event handler method for the <b>IDC_LOG_CONSOLE</b> checkbox.
 * @param event Event info.
 */
public void OnIDC_LOG_CONSOLE(AWTEvent event) {
	// Only unchecking the console has an effect here: it enables the browse button and, unless
	// unlimited is checked, the size group. Checking it changes nothing but Discard.
	if (!this.getCheckBox("IDC_LOG_CONSOLE")) {
		if (!this.getCheckBox("IDC_LOG_UNLIMITED")) {
			this.getItem("IDC_LOG_SIZE"      ).setEnabled(true);
			this.getItem("IDC_LOG_UNIT"      ).setEnabled(true);
			this.getItem("IDC_LOG_ARCH"      ).setEnabled(true);
			this.getItem("IDC_LABEL_LOG_FILE").setEnabled(true);
			this.getItem("IDC_LABEL_LOG_NUM_ARCH").setEnabled(true);
		}		
		this.enableButton("IDC_LOG_BROWSE", true);
	}
	this.enableButton("IDC_DISCARD", true);
}

/**
 * The event handler method for the <b>IDC_LOG_FILE</b> checkbox.
 * @param event Event info.
 */
public void OnIDC_LOG_FILE(AWTEvent event) {
	// An unchecked file box forces console on so the section keeps an output, and disables every
	// file control, including Browse through both enableButton and getItem.
	if (!this.getCheckBox("IDC_LOG_FILE")) {
		this.setCheckBox("IDC_LOG_CONSOLE", true, true);
		this.enableButton("IDC_LOG_BROWSE", false);
		
		this.getItem("IDC_LOG_FILENAME"  ).setEnabled(false);
		this.getItem("IDC_LOG_UNLIMITED" ).setEnabled(false);
		this.getItem("IDC_LOG_SIZE"      ).setEnabled(false);
		this.getItem("IDC_LOG_UNIT"      ).setEnabled(false);
		this.getItem("IDC_LOG_ARCH"      ).setEnabled(false);
		this.getItem("IDC_LABEL_LOG_FILE").setEnabled(false);
		this.getItem("IDC_LABEL_LOG_NUM_ARCH").setEnabled(false);
		this.getItem("IDC_LOG_BROWSE"    ).setEnabled(false);
	}
	else {
		this.getItem("IDC_LOG_FILENAME" ).setEnabled(true);
		this.getItem("IDC_LOG_UNLIMITED").setEnabled(true);
		// Size, unit, archive and their labels follow the unlimited box; the same rule appears in
		// OnIDC_LOG_UNLIMITED and OnIDC_LOG_CONSOLE, so any change to this group must be made in
		// all three.
		if (!this.getCheckBox("IDC_LOG_UNLIMITED")) {
			this.getItem("IDC_LOG_SIZE"   ).setEnabled(true);
			this.getItem("IDC_LOG_UNIT"   ).setEnabled(true);
			this.getItem("IDC_LOG_ARCH"   ).setEnabled(true);
			this.getItem("IDC_LABEL_LOG_FILE").setEnabled(true);
			this.getItem("IDC_LABEL_LOG_NUM_ARCH").setEnabled(true);
		}
		else {
			this.getItem("IDC_LOG_SIZE"   ).setEnabled(false);
			this.getItem("IDC_LOG_UNIT"   ).setEnabled(false);
			this.getItem("IDC_LOG_ARCH"   ).setEnabled(false);
			this.getItem("IDC_LABEL_LOG_FILE").setEnabled(false);
			this.getItem("IDC_LABEL_LOG_NUM_ARCH").setEnabled(false);
		}
		this.enableButton("IDC_LOG_BROWSE", true);
	}
	this.enableButton("IDC_DISCARD", true);
}

/**
 * The event handler method for the <b>IDC_LOG_BROWSE</b> button.
 * @param event Event info.
 */
public void OnIDC_LOG_BROWSE(AWTEvent event) {
	// Uses the application's chooser and adds the log filter, for .log and .txt, as the current
	// one each time.
	JFileChooser fc = TApplication.getFileChooser ();
	String[] ext = {"log", "txt"};
	FFileFilter filter = new FFileFilter(ext , "Log files");
	fc.addChoosableFileFilter(filter);
	fc.setFileFilter(filter);
	if(fc.showOpenDialog(this.getParent())== JFileChooser.APPROVE_OPTION)
	{
		// Backslashes become slashes, e.g. C:\logs\a.log becomes C:/logs/a.log; the name only
		// fills the field and is written at Apply. Cancelling leaves the field as it was, yet
		// Discard is still enabled.
		this.setText("IDC_LOG_FILENAME", fc.getSelectedFile().getPath().replace('\\', '/'), true, true);
	}					
	this.enableButton("IDC_DISCARD", true);
}


/**
 * The event handler method for the <b>IDC_LOG_UNLIMITED</b> checkbox.
 * @param event Event info.
 */
public void OnIDC_LOG_UNLIMITED(AWTEvent event) {
	// Unchecked means a limited size, so the size, unit and archive fields become editable;
	// checked disables them without clearing their text.
	if (!this.getCheckBox("IDC_LOG_UNLIMITED")) {
		this.getItem("IDC_LOG_SIZE"   ).setEnabled(true);
		this.getItem("IDC_LOG_UNIT"   ).setEnabled(true);
		this.getItem("IDC_LOG_ARCH"   ).setEnabled(true);
		this.getItem("IDC_LABEL_LOG_FILE").setEnabled(true);
		this.getItem("IDC_LABEL_LOG_NUM_ARCH").setEnabled(true);
	}
	else {
		this.getItem("IDC_LOG_SIZE"   ).setEnabled(false);
		this.getItem("IDC_LOG_UNIT"   ).setEnabled(false);
		this.getItem("IDC_LOG_ARCH"   ).setEnabled(false);
		this.getItem("IDC_LABEL_LOG_FILE").setEnabled(false);
		this.getItem("IDC_LABEL_LOG_NUM_ARCH").setEnabled(false);
	}
	this.enableButton("IDC_DISCARD", true);
}

/**
 * The event handler method for the <b>IDC_TR_CONSOLE</b> checkbox.
 * @param event Event info.
 */
public void OnIDC_TR_CONSOLE(AWTEvent event) {
	// Trace counterpart of OnIDC_LOG_CONSOLE, with the same one-sided behaviour.
	if (!this.getCheckBox("IDC_TR_CONSOLE")) {
		if (!this.getCheckBox("IDC_TR_UNLIMITED")) {
			this.getItem("IDC_TR_SIZE"      ).setEnabled(true);
			this.getItem("IDC_TR_UNIT"      ).setEnabled(true);
			this.getItem("IDC_TR_ARCH"      ).setEnabled(true);
			this.getItem("IDC_LABEL_TR_FILE").setEnabled(true);
			this.getItem("IDC_LABEL_TR_NUM_ARCH").setEnabled(true);
		}		
		this.enableButton("IDC_TR_BROWSE", true);
	}
	this.enableButton("IDC_DISCARD", true);
}

/**
 * The event handler method for the <b>IDC_TR_FILE</b> checkbox.
 * @param event Event info.
 */
public void OnIDC_TR_FILE(AWTEvent event) {
	// Trace counterpart of OnIDC_LOG_FILE: an unchecked file box forces the trace console on and
	// disables all trace file controls.
	if (!this.getCheckBox("IDC_TR_FILE")) {
		this.setCheckBox("IDC_TR_CONSOLE", true, true);
		this.enableButton("IDC_TR_BROWSE", false);
		
		this.getItem("IDC_TR_FILENAME"  ).setEnabled(false);
		this.getItem("IDC_TR_UNLIMITED" ).setEnabled(false);
		this.getItem("IDC_TR_SIZE"      ).setEnabled(false);
		this.getItem("IDC_TR_UNIT"      ).setEnabled(false);
		this.getItem("IDC_TR_ARCH"      ).setEnabled(false);
		this.getItem("IDC_LABEL_TR_FILE").setEnabled(false);
		this.getItem("IDC_LABEL_TR_NUM_ARCH").setEnabled(false);
		this.getItem("IDC_TR_BROWSE"    ).setEnabled(false);
	}
	else {
		this.getItem("IDC_TR_FILENAME" ).setEnabled(true);
		this.getItem("IDC_TR_UNLIMITED").setEnabled(true);
		if (!this.getCheckBox("IDC_TR_UNLIMITED")) {
			this.getItem("IDC_TR_SIZE"   ).setEnabled(true);
			this.getItem("IDC_TR_UNIT"   ).setEnabled(true);
			this.getItem("IDC_TR_ARCH"   ).setEnabled(true);
			this.getItem("IDC_LABEL_TR_FILE").setEnabled(true);
			this.getItem("IDC_LABEL_TR_NUM_ARCH").setEnabled(true);
		}
		else {
			this.getItem("IDC_TR_SIZE"   ).setEnabled(false);
			this.getItem("IDC_TR_UNIT"   ).setEnabled(false);
			this.getItem("IDC_TR_ARCH"   ).setEnabled(false);
			this.getItem("IDC_LABEL_TR_FILE").setEnabled(false);
			this.getItem("IDC_LABEL_TR_NUM_ARCH").setEnabled(false);
		}
		this.enableButton("IDC_TR_BROWSE", true);
	}
	this.enableButton("IDC_DISCARD", true);
}


/**
 * The event handler method for the <b>IDC_TR_BROWSE</b> button.
 * @param event Event info.
 */
public void OnIDC_TR_BROWSE(AWTEvent event) {
	// Trace file browsing uses the same log filter and slash conversion as the log browse handler.
	JFileChooser fc = TApplication.getFileChooser ();
	String[] ext = {"log", "txt"};
	FFileFilter filter = new FFileFilter(ext , "Log files");
	fc.addChoosableFileFilter(filter);
	fc.setFileFilter(filter);
	if(fc.showOpenDialog(this.getParent())== JFileChooser.APPROVE_OPTION)
	{
		this.setText("IDC_TR_FILENAME", fc.getSelectedFile().getPath().replace('\\', '/'), true, true);
	}					
	this.enableButton("IDC_DISCARD", true);
}


/**
 * The event handler method for the <b>IDC_TR_UNLIMITED</b> checkbox.
 * @param event Event info.
 */
public void OnIDC_TR_UNLIMITED(AWTEvent event) {
	// Trace counterpart of OnIDC_LOG_UNLIMITED.
	if (!this.getCheckBox("IDC_TR_UNLIMITED")) {
		this.getItem("IDC_TR_SIZE"   ).setEnabled(true);
		this.getItem("IDC_TR_UNIT"   ).setEnabled(true);
		this.getItem("IDC_TR_ARCH"   ).setEnabled(true);
		this.getItem("IDC_LABEL_TR_FILE").setEnabled(true);
		this.getItem("IDC_LABEL_TR_NUM_ARCH").setEnabled(true);
	}
	else {
		this.getItem("IDC_TR_SIZE"   ).setEnabled(false);
		this.getItem("IDC_TR_UNIT"   ).setEnabled(false);
		this.getItem("IDC_TR_ARCH"   ).setEnabled(false);
		this.getItem("IDC_LABEL_TR_FILE").setEnabled(false);
		this.getItem("IDC_LABEL_TR_NUM_ARCH").setEnabled(false);
	}
	this.enableButton("IDC_DISCARD", true);
}

/**
 * The event handler method for the <b>IDC_CFG_BROWSE</b> button.
 * @param event Event info.
 */
public void OnIDC_CFG_BROWSE(AWTEvent event) {
	// Choosing a file replaces m_cfgFileName and reloads the whole form from it, dropping
	// unapplied edits; cancelling keeps the current file.
	JFileChooser fc = TApplication.getFileChooser ();
	String[] ext = {"cfg"};
	FFileFilter filter = new FFileFilter(ext , "Configuration files");
	fc.addChoosableFileFilter(filter);
	fc.setFileFilter(filter);
	if(fc.showOpenDialog(this.getParent())== JFileChooser.APPROVE_OPTION)
	{
		m_cfgFileName = fc.getSelectedFile().getPath().replace('\\', '/');
		this.setText("IDC_CFG_FILENAME", m_cfgFileName, true, true);
		this.loadConfig();
	}					
	this.enableButton("IDC_DISCARD", true);
}

    /**
     * Check if the given string is correct filename
     */
	   private boolean isValidFilename(String fName) {
	    
	      // Rejects only null or empty names; the path is not checked for existence or characters.
	      if ( fName == null || fName.length() == 0 )
	    	return false;
	    

	      return true;

	    }

	/**
	 * Splits at the first space: "10 MB" gives pos 2, size "10" and unit "MB". With no space, or a
	 * space at position 0, the whole string goes to the size field and the unit box keeps its
	 * selection, e.g. "UNLIMITED" lands in the size field.
	 */
	private void parseAndSetFileSize(String str, int mode) {
		int pos = str.indexOf(" ");
		if (pos > 0) {
			String size = str.substring(0,pos);
			// The unit is everything after the first space, so "10  MB" gives " MB", which
			// setSizeUnits does not match and maps to Bytes.
			String unit   = str.substring(pos+1,str.length());
			if (mode == LOG)
				this.setText("IDC_LOG_SIZE", size,  true, true);
			else
				this.setText("IDC_TR_SIZE", size,  true, true);
			this.setSizeUnits(unit, mode);
		} else {
			if (mode == LOG)
				this.setText("IDC_LOG_SIZE", str,  true, true);
			else
				this.setText("IDC_TR_SIZE", str,  true, true);
		}
	}
	
	/**
	 * Matches the unit without regard to case and selects by index into s_Units; an unknown unit
	 * such as "TB" selects index 0, Bytes.
	 */
	private void setSizeUnits(String str, int mode) {
		JComboBox cb;
			
		if (mode == LOG)
			cb = (JComboBox) this.getItem("IDC_LOG_UNIT"); 
		else
			cb = (JComboBox) this.getItem("IDC_TR_UNIT");
		if (str.equalsIgnoreCase("GB"))
			cb.setSelectedIndex(3);
		else if (str.equalsIgnoreCase("KB"))
			cb.setSelectedIndex(1);
		else if (str.equalsIgnoreCase("MB"))
			cb.setSelectedIndex(2);
		else  
			cb.setSelectedIndex(0);
	}
}
