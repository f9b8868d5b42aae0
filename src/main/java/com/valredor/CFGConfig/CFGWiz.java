/*
 * Launches a configuration wizard. main reads an optional config file name from the first argument
 * into the static m_cfgFileName, then creates the application object. initApplication reads
 * CFGWizard.ini from the working directory and uses it to set tracing, the resource path and the
 * Swing look and feel. It then opens a CFGConfig dialog for that file and exits the process when
 * the dialog's doModal returns.
 */
package com.valredor.CFGConfig;

import YKos.FSys.FDb;
import YKos.FSys.FLib;
import YKos.afc.TApplication;
import YKos.afc.TDialog;
import YKos.afc.TProperties;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class CFGWiz extends TApplication {

	public static final String copyrights =
		"Licensed Material - Property of IBM "
			+ "IBM(R) ValreDor(R) Servers(R) Version 4.0.1, 5724-C10. "
			+ "(C) Copyright IBM Corp. 1997-2002 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public static final String copyrights1 =
		"Licensed Material - Property of IBM "
			+ "IBM(R) WebSphere(R) Business Integration Adapters, 5724-D17. "
			+ "(C) Copyright IBM Corp. 1997-2002 - All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String copyright = "(c) Copyright IBM Corporation 1997-2002.";

	/** application object */
	static CFGWiz s_App;

	/** cxWorlds dir name */
	String valreDorDirName;

	/** config file name */
	private static String m_cfgFileName = "";

	/** entry point */
	public static void main(String[] args) {
		if (System.getProperty("java.version").compareTo("1.1.2") < 0)
			System.out.println("Java2 is required");

                JOptionPane.showMessageDialog(null, "number of args: " + args.length);

                // check if config file is specified
		if ((args.length > 0) && (args[0].startsWith("-c")))
			m_cfgFileName = args[0].substring(2);

		// ------------------- instance ------------------ //
		s_App = new CFGWiz("CFGWizard");
	}

	/** ctor */
	public CFGWiz(String name) {
		super(name);
	}

	/** creates dialog */
	public boolean initApplication() {

		String	workDir = System.getProperty("user.dir");

		// m_Prop is inherited. With user.dir "/opt/wiz", the file read is
		// "/opt/wiz/CFGWizard.ini".
		m_Prop = new TProperties(workDir + File.separator + "CFGWizard.ini");

		// ------------------- trace ------------------- //
		FDb.m_OutLevel = m_Prop.getInt("FDB_Level", 2);
		FDb.m_Verbose = m_Prop.getBool("FDB_Verbose", false);
		FDb.m_Debug = m_Prop.getBool("FDB_Debug", false);

		String logFile = m_Prop.getProperty("FDB_LogFile");
		// Without an FDB_LogFile key, setLogFile is not called.
		if (logFile != null)
			FDb.setLogFile(logFile);

		// ---------------- res file base path ---------------- //
		String basePath = m_Prop.getProperty("ResourceBasePath", System.getProperty("user.dir"));
		FLib.addDir(basePath);
		
        // -------------------- LAF ------------------------ //
        try  {
				// --- get display type from ini file ---//
                String displayLaF = m_Prop.getProperty ("LookAndFeel", "Metal");
    			// The checks ignore case and each one stands alone. A value that matches none,
    			// such as "GTK", leaves the look and feel unchanged. Any exception while setting
    			// one is ignored and startup goes on.
    			if (displayLaF.equalsIgnoreCase ("Windows"))
                	UIManager.setLookAndFeel(new com.sun.java.swing.plaf.windows.WindowsLookAndFeel());
                if (displayLaF.equalsIgnoreCase ("Metal")) 
                	UIManager.setLookAndFeel(new javax.swing.plaf.metal.MetalLookAndFeel());
                if (displayLaF.equalsIgnoreCase ("Motif")) 
                	UIManager.setLookAndFeel(new com.sun.java.swing.plaf.motif.MotifLookAndFeel());
        }
        catch (Exception exc) {
        }

        // ---- main window ------------ //
		try {
			// A Throwable from building or showing the dialog is printed through FDb at level 2,
			// and initApplication returns false.
			TDialog dialog = new CFGConfig(null, m_cfgFileName);

			// ----- go modal ------- //
			dialog.doModal();

			System.exit(0);

			return true;
		} catch (Throwable thr) {
			FDb.printf(2, this, thr);
			return false;
		}
	}
}
