/*
 * Launches a configuration wizard for a named server. main reads an optional server name from the
 * first argument into the static serverName, then creates the application object. initApplication
 * reads ICSWizard.ini from the working directory and uses it to set tracing, the resource path and
 * the Swing look and feel. It then opens an ICSConfig dialog for that server and exits the process
 * when the dialog's doModal returns.
 */
package com.valredor.ICSConfig;

import YKos.FSys.FDb;
import YKos.FSys.FLib;
import YKos.afc.TApplication;
import YKos.afc.TDialog;
import YKos.afc.TProperties;

import java.io.File;

import javax.swing.UIManager;

public class ICSWiz extends TApplication {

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
	static ICSWiz s_App;

	/** cxWorlds dir name */
	String valreDorDirName;

	/** server name */
	private static String serverName = "";

	/** entry point */
	public static void main(String[] args) {
		if (System.getProperty("java.version").compareTo("1.1.2") < 0)
			System.out.println("Java2 is required");

	// check if server name is specified
		if ((args.length > 0) && (args[0].startsWith("-s")))
			serverName = args[0].substring(2);


		// ------------------- instance ------------------ //
		s_App = new ICSWiz("ICSWizard");
	}

	/** ctor */
	public ICSWiz(String name) {
		super(name);
	}

	/** creates dialog */
	public boolean initApplication() {

		String	workDir = System.getProperty("user.dir");

		// m_Prop is inherited. With user.dir "C:\wiz", the settings come from
		// "C:\wiz\ICSWizard.ini", and absent keys use the defaults below.
		m_Prop = new TProperties(workDir + File.separator + "ICSWizard.ini");

		// ------------------- trace ------------------- //
		FDb.m_OutLevel = m_Prop.getInt("FDB_Level", 2);
		FDb.m_Verbose = m_Prop.getBool("FDB_Verbose", false);
		FDb.m_Debug = m_Prop.getBool("FDB_Debug", false);

		String logFile = m_Prop.getProperty("FDB_LogFile");
		if (logFile != null)
			FDb.setLogFile(logFile);

		// ---------------- res file base path ---------------- //
		String basePath = m_Prop.getProperty("ResourceBasePath", System.getProperty("user.dir"));
		// ResourceBasePath defaults to the working directory when the ini does not set it.
		FLib.addDir(basePath);
		
        // -------------------- LAF ------------------------ //
        try  {
				// --- get display type from ini file ---//
                String displayLaF = m_Prop.getProperty ("LookAndFeel", "Metal");
    			// Matching ignores case and each check stands alone. A value that matches none
    			// keeps the current look and feel, and an exception from setLookAndFeel is dropped
    			// so startup continues.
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
			// Any Throwable here, including one from the dialog's constructor, is printed through
			// FDb at level 2 and makes initApplication return false.
			TDialog dialog = new ICSConfig(null, serverName);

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
