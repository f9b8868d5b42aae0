/*
 * Edits a web gateway's configuration in one modal dialog. The configuration can come from a
 * running gateway, bound over CORBA by name and read and written through its config interface,
 * from a loaded .cfg file, or from defaults for a new gateway. main fills the static state
 * (properties, ORB, trace levels, base directories) before it builds the dialog, because the
 * constructor and the handlers read those fields. The constructor wires each button to a public
 * OnIDC_* handler by name. Apply writes to the gateway when connected; otherwise it writes the
 * config file, plus a manager script on non-Windows systems. After a load, a create or a file
 * apply, the form is written to a snapshot file that Discard reads back, and the fields
 * m_isLoadOrApplyorConnect, m_isDirty and m_Modified track edits for the Discard button and the
 * exit prompt.
 */
package com.valredor.WGConfig;

import CxCommon.FormatFileName;
import CxCommon.WebServices.GatewayConstants;

import IdlStubs.ICwServerException;
import IdlStubs.ICxConfig;
import IdlStubs.IGateway;
import IdlStubs.IGatewayHelper;
import IdlStubs.IconfigAttr;

import YKos.FSys.FDb;
import YKos.FSys.FFileFilter;
import YKos.afc.TApplication;
import YKos.afc.TDialog;
import YKos.afc.TProperties;

import com.valredor.WizardConfig;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

import org.omg.CORBA.ORB;

/// Dialog which takes a gateway name. After successful connection or loading, the config is shown.
public class WGConfig extends TDialog implements GatewayConstants, DocumentListener, ItemListener {

    public static final String copyrights1 = "Licensed Material - Property of Example Corp. Example(R) Business Integration Adapters, 5724-D17. (C) Copyright Example Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    public static final String copyrights = "Licensed Material - Property of Example Corp. Example(R) Sample(R) Servers(R) Version 4.0.1, 5724-C10. (C) Copyright Example Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    public static final String copyright = "(c) Copyright Example Corp. 1997-2002.";

    /**
     * Document for the gateway name field that caps the text at 64 characters. An insert is
     * accepted whole or rejected whole: with 60 characters present, pasting 5 more gives 65, so
     * nothing is inserted and an error dialog appears instead of the paste being cut short. A null
     * insert is ignored without a message, and with 64 characters already present even an empty
     * insert takes the error branch.
     */
    static class WGNameDocument extends PlainDocument {
        public void insertString (int offs, String str, AttributeSet a) throws BadLocationException {
            if ( str == null ) return;
            int wgLen = getLength();
            if ( wgLen < 64 && (wgLen+str.length() <= 64) ) {
                super.insertString (offs, str, a);
            }else {
                JOptionPane.showMessageDialog(null, "Web Gateway name cannot exceed 64 characters in length.", "Input Error", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * The bound gateway; non-null means connected. Default, Discard, Exit and SetModified all
     * branch on it, and Connect uses it to decide between connecting and disconnecting.
     */
    private IGateway m_GW = null;
    /**
     * Gateway name last read from the name field; loadData builds the section names "WEBGATEWAY
     * <name>" and "CORBA <name>" from it.
     */
    private String m_gwName = null;
    /**
     * Ten attribute slots, addressed by the index constants below. loadData builds them and fills
     * them from the gateway, and applyFromConnection reuses the same array to send values back.
     */
    private IconfigAttr[] m_configAttr = null;
    /**
     * Config interface obtained from the gateway on connect; it serves all attribute reads and
     * writes while connected.
     */
    private ICxConfig m_config = null;

    /**
     * Parsed config file from the last successful Load. applyFromCreate updates it in place when
     * the target file exists and the gateway name still matches.
     */
    private WizardConfig m_wizardConfig = null;
    /**
     * Parsed snapshot file, set by loadTempFile when Discard runs without a connection.
     */
    private WizardConfig m_wizardConfigTemp = null;

    /**
     * Attribute: the base directory (user home, else the working directory)
     */
    private static String m_CWDir = null;

    /**
     * Attribute: the gateway directory under the base directory
     */
    private static String m_gwDir = null;

    /**
     * Attribute: the bin directory under the base directory
     */
    private static String m_CWBinDir = null;

    /**
     * The six trace-level choices "0" to "5", filled in main and shared by both level combos; the
     * file loaders select by index, so each index equals its level.
     */
    private static String[] s_Levels = new String[6];
    /**
     * ORB created once in main and used by every bind in OnIDC_CONNECT.
     */
    private static ORB s_Orb = null;

    /**
     * Slot indexes into m_configAttr. loadData and applyFromConnection must use the same slot for
     * each attribute, and the array is sized 10 to cover indexes 0 to 9.
     */
    private final static int GATEWAY_MODE = 0;
    private final static int LOG_FILE = 1;
    private final static int TRACE_FILE = 2;
    private final static int TRACE_LEVEL = 3;
    private final static int SEC_TRACE_LEVEL = 4;
    private final static int CERTIFICATE_LOCATION = 5;
    private final static int KEYSTORE_LOCATION = 6;
    private final static int KEYSTORE_PASSWORD = 7;
    private final static int ORB_PORT = 8;
    private final static int ORB_IP = 9;

    /**
     * Default config file names for the two modes; switchGatewayMode swaps one for the other in
     * the path when the mode changes.
     */
    private final static String CONTROLLER_FILE = "WebgatewayController.cfg";
    private final static String AGENT_FILE = "WebgatewayAgent.cfg";
    /**
     * Snapshot file kept in m_gwDir. saveToTempFile writes it, loadFromTempFile reads it, and main
     * deletes it at exit.
     */
    private final static String OUTPUT_TEMP_FILE = "WebTmp.tmp";
    /**
     * Template for the Unix manager script, read from the bin directory by
     * createWebgatewayManagerFile.
     */
    private final static String WEBGATEWAY_MANAGER_DUMMY_FILE = "gateway_manager_dummy";
    private static final String NEWLINE = System.getProperty("line.separator");
    /**
     * Separator for the paths built on m_gwDir and m_CWBinDir; switchGatewayMode uses
     * File.separator, which has the same value.
     */
    private static String FILESEP = System.getProperty("file.separator");

    /// Resource list
    public static final String m_RezID = "Rez/WGConfig.form";

    /// Application properties
    public static TProperties s_Prop = null;

    /// Is data modified at some item?
    private boolean m_Modified;

    /**
     * Set to true once the form holds a loaded, created, applied or connected configuration; from
     * then on every SetModified call marks the form dirty and enables Discard. Only the
     * initializer sets it to false.
     */
    private boolean m_isLoadOrApplyorConnect = false;

    /**
     * True when SetModified ran after a load, create, apply or connect; Discard clears it after
     * reloading.
     */
    private boolean m_isDirty = false;

    /**
     * Main
     * @param args String[] - args
     */
    public static void main (String[] args) {

        // check java version
        if ( System.getProperty("java.version").compareTo("1.1.2") < 0 ) {
            System.out.println("Java2 is required");
            System.exit(-1);
        }
          // fetch properties
        String workDir = System.getProperty("user.dir");
        // The settings file sits in the working directory, not the home directory. It supplies the
        // FDb debug settings and LastGW, and it is flushed only after the dialog closes.
        s_Prop = new TProperties (workDir + File.separator + "WGConfig.ini");
        FDb.m_OutLevel = s_Prop.getInt("FDB_Level", 0);
        FDb.m_Verbose = s_Prop.getBool("FDB_Verbose", false);
        FDb.m_Debug = s_Prop.getBool("FDB_Debug", false);
          // initialize ORB
        Properties props = new Properties ();
        props.put("ORBbackCompat", "true"); // allow backward compatibility
        props.put("ORBsendBind", "true");
        // Only the properties configure the ORB, since no command-line arguments are passed; a
        // null ORB ends the program before any dialog is built.
        s_Orb = ORB.init((String[])null, props);
        if(s_Orb == null) {
            JOptionPane.showMessageDialog(null, "Orb Initialization failed. Check the ORB installation.", "Error", JOptionPane.ERROR_MESSAGE);
            System.exit(-1);
        }
        // These strings are the combo items; their order must match the index that loadConfig and
        // loadTempFile derive from the file values.
        s_Levels[0] = "0";
        s_Levels[1] = "1";
        s_Levels[2] = "2";
        s_Levels[3] = "3";
        s_Levels[4] = "4";
        s_Levels[5] = "5";

        File tmpDir;

        // The base directory is user.home, and user.dir is used only when user.home is unset. For
        // a home of /home/u this gives /home/u/WebGateway for the gateway and snapshot files and
        // /home/u/bin for the scripts. Both paths must be set before the dialog exists, because
        // the default, create and snapshot code read them.
        m_CWDir = System.getProperty("user.home", System.getProperty("user.dir"));
        tmpDir = new File(m_CWDir);

        String absolutePath = tmpDir.getAbsolutePath();
        m_gwDir = absolutePath + FILESEP + "WebGateway";
        m_CWBinDir = absolutePath + FILESEP + "bin";

          // create & start dialog
        TDialog dlg = new WGConfig (null);
        // doModal blocks until OnIDC_EXIT calls end; only then are the properties flushed, which
        // is how the LastGW saved on connect reaches the ini file.
        dlg.doModal();

          // save properties to file
        s_Prop.flush();

          // delete temp file
		// The Discard snapshot is removed on exit. Deleting a file that does not exist just
		// returns false.
		String filePath = m_gwDir + FILESEP + OUTPUT_TEMP_FILE;
		// Removes the snapshot so the next run starts without a stale Discard state.
		File file = new File(filePath);
		file.delete();

        System.exit(0);
    }

    /**
     * any edit marks the data as modified
     */
    public void changedUpdate(DocumentEvent e) {
        SetModified(true);
    }

    /**
     * These listeners also fire for the setText calls made while loading, so every load path runs
     * through SetModified(true); the handlers that load data disable Discard again afterwards for
     * that reason.
     */
    public void insertUpdate(DocumentEvent e) {
        SetModified(true);
    }

    public void removeUpdate(DocumentEvent e) {
        SetModified(true);
    }

    /**
     * Both trace-level combos report here, so programmatic setComboBox calls count as edits as
     * well.
     */
    public void itemStateChanged(ItemEvent e) {
        SetModified(true);
    }

    /**
     * constructor, inits controls and listeners
     */
    public WGConfig(Component parent) {

        // The form resource supplies every control, and controls are looked up by their string
        // IDs. connectControl binds each button ID to the public method whose name is given, so a
        // handler keeps its binding only while its name matches the string here.
        super(parent, m_RezID);

        connectControl("IDC_CONNECT", "OnIDC_CONNECT");
        connectControl("IDC_CREATE", "OnIDC_CREATE");
        connectControl("IDC_LOAD", "OnIDC_LOAD");
        connectControl("IDC_MODE_CONTROLLER", "OnIDC_MODE_CONTROLLER");
        connectControl("IDC_MODE_AGENT", "OnIDC_MODE_AGENT");
        connectControl("IDC_CONFIG_BROWSE", "OnIDC_CONFIG_BROWSE");
        connectControl("IDC_LOG_BROWSE", "OnIDC_LOG_BROWSE");
        connectControl("IDC_TRACE_BROWSE", "OnIDC_TRACE_BROWSE");
        connectControl("IDC_TRANSPORT_YES", "OnIDC_TRANSPORT_YES");
        connectControl("IDC_TRANSPORT_NO", "OnIDC_TRANSPORT_NO");
        connectControl("IDC_CERTIFICATE_BROWSE", "OnIDC_CERTIFICATE_BROWSE");
        connectControl("IDC_KEY_BROWSE", "OnIDC_KEY_BROWSE");
        connectControl("IDC_DMZ_YES", "OnIDC_DMZ_YES");
        connectControl("IDC_DMZ_NO", "OnIDC_DMZ_NO");
        connectControl("IDC_DEFAULT", "OnIDC_DEFAULT");
        connectControl("IDC_DISCARD", "OnIDC_DISCARD");
        connectControl("IDC_EXIT", "OnIDC_EXIT");
        connectControl("IDC_APPLY", "OnIDC_APPLY");

        // Pre-fills the name with the gateway used last, or leaves it empty when the ini file has
        // none.
        m_gwName = s_Prop.getProperty("LastGW", "");

	// The LastGW text is set once setDocument has replaced the field's document, so it is shown.
	// The listeners are attached afterwards because a listener added to the old document would
	// not see later edits.
	try {

		//Set the text document for validation on the Gateway name
		((JTextComponent) getItem("ID_WGNAME")).setDocument(new WGNameDocument());
		setText("ID_WGNAME", m_gwName, true, true);
		
		// Add document listeners
		((JTextComponent) getItem("ID_WGNAME")).getDocument().addDocumentListener(this);
		((JTextComponent) getItem("IDC_CONFIG_FILE")).getDocument().addDocumentListener(this);
                ((JTextComponent) getItem("IDC_KEYSTORE_LOCATION")).getDocument().addDocumentListener(this);
                ((JTextComponent) getItem("IDC_KEYSTORE_PASSWORD")).getDocument().addDocumentListener(this);
                ((JTextComponent) getItem("IDC_CERTIFICATE_LOCATION")).getDocument().addDocumentListener(this);
           	((JTextComponent) getItem("IDC_TRACE_FILE")).getDocument().addDocumentListener(this);
		((JTextComponent) getItem("IDC_LOG_FILE")).getDocument().addDocumentListener(this);
		((JTextComponent) getItem("IDC_ORB_PORT")).getDocument().addDocumentListener(this);
 		((JTextComponent) getItem("IDC_ORB_IP")).getDocument().addDocumentListener(this);
 			                                   
		// Add item listeners
		((JComboBox) getItem("IDC_TRACE_LEVEL")).addItemListener(this);
    		((JComboBox) getItem("IDC_SEC_TRACE_LEVEL")).addItemListener(this);
		
	} catch (Throwable exc) {
            // A failure while swapping documents or adding listeners is only logged at level 4,
            // and construction continues.
            FDb.printf(4, this, exc);
        }

    // All configuration controls start disabled; Connect, Load and Create are the only ways to
    // enable them.
    setEnabledUI(false);

    // reset the modified state after initialisation
    SetModified(false);

    } /// of WGConfig

    /**
     * Enables or disables every configuration control together with its label. The name field,
     * Connect, Create, Load and the config-file controls are not touched, so they remain usable
     * while the form is locked. Text fields go through setEnabledTextControl so that their
     * background changes as well.
     */
    private void setEnabledUI(boolean flag){
        getItem("LB_MODE").setEnabled(flag);
        getItem("IDC_MODE_CONTROLLER").setEnabled(flag);
        getItem("IDC_MODE_AGENT").setEnabled(flag);

        getItem("LB_LOG_FILE").setEnabled(flag);
        setEnabledTextControl("IDC_LOG_FILE", flag);
        getItem("IDC_LOG_BROWSE").setEnabled(flag);

        getItem("LB_TRACE_FILE").setEnabled(flag);
        setEnabledTextControl("IDC_TRACE_FILE", flag);
        getItem("IDC_TRACE_BROWSE").setEnabled(flag);

        getItem("LB_TRACE_LEVEL").setEnabled(flag);
        getItem("IDC_TRACE_LEVEL").setEnabled(flag);

        getItem("LB_TRANSPORT").setEnabled(flag);
        getItem("IDC_TRANSPORT_YES").setEnabled(flag);
        getItem("IDC_TRANSPORT_NO").setEnabled(flag);

        getItem("LB_SEC_TRACE_LEVEL").setEnabled(flag);
        getItem("IDC_SEC_TRACE_LEVEL").setEnabled(flag);

        getItem("LB_CERTIFICATE_LOCATION").setEnabled(flag);
        setEnabledTextControl("IDC_CERTIFICATE_LOCATION", flag);
        getItem("IDC_CERTIFICATE_BROWSE").setEnabled(flag);

        getItem("LB_KEYSTORE_LOCATION").setEnabled(flag);
        setEnabledTextControl("IDC_KEYSTORE_LOCATION", flag);
        getItem("IDC_KEY_BROWSE").setEnabled(flag);

        getItem("LB_KEYSTORE_PASSWORD").setEnabled(flag);
        getItem("IDC_KEYSTORE_PASSWORD").setEnabled(flag);
        setEnabledTextControl("IDC_KEYSTORE_PASSWORD", flag);

        getItem("LB_DMZ").setEnabled(flag);
        getItem("IDC_DMZ_YES").setEnabled(flag);
        getItem("IDC_DMZ_NO").setEnabled(flag);

        getItem("LB_ORB_PORT").setEnabled(flag);
        setEnabledTextControl("IDC_ORB_PORT", flag);

        getItem("LB_ORB_IP").setEnabled(flag);
        setEnabledTextControl("IDC_ORB_IP", flag);

        getItem("IDC_DEFAULT").setEnabled(flag);
        getItem("IDC_DISCARD").setEnabled(flag);
        getItem("IDC_APPLY").setEnabled(flag);
    }
    
    /**
     * An enabled field gets a white background. A disabled one gets a null background, which makes
     * a Swing component take its parent's colour, so it looks inactive.
     */
    private void setEnabledTextControl(String iDItem, boolean isEnabledFlag)
    {
    	Color c = null;
    	if (isEnabledFlag)
    		c = Color.white;
    	getItem(iDItem).setEnabled(isEnabledFlag);
    	getItem(iDItem).setBackground(c);
    }

    /**
     * Copies the field into m_gwName as a side effect. It rejects an empty name and a name over 64
     * characters, each with its own error dialog.
     */
    private boolean isGWNameValid() {
        m_gwName = getTextField("ID_WGNAME");
        if ( m_gwName == null || m_gwName.length() == 0) {
            JOptionPane.showMessageDialog(getParent(), "Please specify a Gateway name.", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        else if ( m_gwName.length() > 64  ) {
            JOptionPane.showMessageDialog(getParent(), "Web Gateway name cannot exceed 64 characters in length.", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////

    public void OnIDC_LOAD (AWTEvent e) {

        // Load needs a path that names an existing regular file; isFile is false for a directory
        // or a missing path, and either case stops here with a message.
        String configFile = getTextField ("IDC_CONFIG_FILE");
        if (configFile == null || configFile.length() == 0) {
            JOptionPane.showMessageDialog(null, "Please specify the configuration file location.", "Error", JOptionPane.ERROR_MESSAGE);
            return;
         }
         File f = new File(configFile);
         if (!f.isFile()) {
            JOptionPane.showMessageDialog(null, "The file " + configFile + " doesn't exist!", "Error", JOptionPane.ERROR_MESSAGE);
            return;
         }
         // On success the name and Connect controls are locked so the loaded file stays tied to
         // this gateway name. Discard is disabled because the setText calls inside loadConfig went
         // through SetModified. The snapshot written last is what Discard later restores.
         boolean retVal = loadConfig(new File(getTextField ("IDC_CONFIG_FILE")), e);
         if (retVal) {
               setEnabledTextControl("IDC_CONNECT", false);
               setEnabledTextControl("ID_WGNAME", false);

               m_isLoadOrApplyorConnect = true;

               // Discard button should be disabled
               getItem("IDC_DISCARD").setEnabled(false);
               saveToTempFile();
         }
     }

    /**
     *  validates the gateway name and prepares a new configuration with default values
     */
   public void OnIDC_CREATE (AWTEvent e) {
            // The name must pass validation before any field is filled, because the defaults and
            // the snapshot both use it.
            if (!isGWNameValid()) {
                return;
       		}

	      // Enables the whole form, then fills it with defaults; OnIDC_DEFAULT also sets the
	      // controller config path when not connected.
	      setEnabledTextControl("ID_WGNAME", true);
	      setEnabledUI(true);
	      OnIDC_DEFAULT(e);

              setEnabledTextControl("IDC_CONNECT", false);

              // Discard button should be disabled
	      setEnabledTextControl("IDC_DISCARD", false);
	      
	      // Marks the form as loaded and snapshots the defaults, so a later Discard returns to
	      // this fresh state.
	      m_isLoadOrApplyorConnect = true;
	      saveToTempFile();

	      // Disabled again after the snapshot, because the field updates above may have enabled it
	      // through SetModified.
	      getItem("IDC_DISCARD").setEnabled(false);
    } /// of OnIDC_CREATE

/**
 * selects the DMZ option and enables or clears the ORB fields
 */
private void setEnabledDMZ(boolean flag){

	// Yes selects the Yes button; No selects the No button and empties the ORB port and IP. The
	// ORB labels and fields are then enabled to match the flag, so they are editable only while
	// DMZ is Yes.
	AbstractButton dmz_yes_b = (JRadioButton)getItem("IDC_DMZ_YES");
	AbstractButton dmz_no_b = (JRadioButton)getItem("IDC_DMZ_NO");

	if(flag){
          dmz_yes_b.setSelected(true);
          dmz_no_b.setSelected(false);
        }
        else{
          dmz_yes_b.setSelected(false);
          dmz_no_b.setSelected(true);  
          
          // set field blank when NO DMZ is selected
           setText("IDC_ORB_PORT", "", true, true);
           setText("IDC_ORB_IP", "", true, true);
         }
      
      getItem("LB_ORB_PORT").setEnabled(flag);
      setEnabledTextControl("IDC_ORB_PORT", flag);

      getItem("LB_ORB_IP").setEnabled(flag);
      setEnabledTextControl("IDC_ORB_IP", flag);
      
      if(flag && dmz_no_b.isSelected()) {
      	   getItem("LB_ORB_PORT").setEnabled(!flag);
      	   setEnabledTextControl("IDC_ORB_PORT", !flag);
	   getItem("LB_ORB_IP").setEnabled(!flag);
	   setEnabledTextControl("IDC_ORB_IP", !flag);
      }

 }
    /**
     * Only a single "txt" filter is offered for certificates.
     */
    public void OnIDC_CERTIFICATE_BROWSE (AWTEvent e) {
        String [] extensions = {"txt"};
        setTextFromFileBrowser (extensions, "certificate files",  "IDC_CERTIFICATE_LOCATION");
    }

    /**
     * Brows the file system to select a file and puts its path into the given field.
     * @param extensions accepted file extensions
     *
     */
    private boolean setTextFromFileBrowser (String[] extensions, String description, String IDName)
    {
        // The filter is made the current one so the listing starts with matching files. The path
        // is written, and true returned, only on Approve; Cancel leaves the field as it was and
        // returns false.
        JFileChooser fc = TApplication.getFileChooser();
        FFileFilter filter = new FFileFilter(extensions, description);
        fc.addChoosableFileFilter(filter);
        fc.setFileFilter(filter);

        if ( fc.showOpenDialog(getParent()) == JFileChooser.APPROVE_OPTION ) {

            setText(IDName, fc.getSelectedFile().getPath(), true, true);

            return true;
        }

        return false;
    }

    /**
        * Brows the file system to select a file.
     */
    public void OnIDC_CONFIG_BROWSE(AWTEvent e)
    {
        // The chosen path fills the config-file field, which Load and the file-based Apply both
        // read.
        String[] extensions = {"cfg"};
        setTextFromFileBrowser(extensions, "Configuration files",  "IDC_CONFIG_FILE");
  }

    /**
     * Resets the settings to default values; without a connection the config file
     * is set to the controller file in the gateway directory.
     */
public void OnIDC_DEFAULT (AWTEvent e) {

    // When connected, the config path shows the gateway's own file and is left unchanged. Only the
    // mode and the other settings reset.
    //check whether Gateway is connected 
    if(m_GW == null){
        //generate the file path 
        String filePath = m_gwDir + FILESEP + CONTROLLER_FILE;

        //initialise the file path
        setText ("IDC_CONFIG_FILE", filePath, true, true);
        ((JRadioButton) getItem("IDC_MODE_CONTROLLER")).setSelected(true);
        // Trace, when not connected: the path was just set to the controller file and Controller
        // is selected, so switchGatewayMode finds the controller file name in place and leaves the
        // path as m_gwDir plus WebgatewayController.cfg.
        OnIDC_MODE_CONTROLLER(e);
    }

    // The name becomes editable again, and the remaining settings reset whether or not a gateway
    // is connected.
    setEnabledTextControl("ID_WGNAME", true);
    clearSettings();
}

public void clearSettings(){
 
     // Defaults are STDOUT for the log and trace files, level "0" in both combos, and empty
     // security and ORB fields. DMZ and Transport then go to No, which disables those controls;
     // the security combo ends up with the "" chosen by setEnabledTransport(false), not the "0"
     // set just above.
     setText("IDC_LOG_FILE", "STDOUT", true, true);
     setText("IDC_TRACE_FILE", "STDOUT", true, true);
     setComboBox("IDC_TRACE_LEVEL", s_Levels, s_Levels[0], true);
     setComboBox("IDC_SEC_TRACE_LEVEL", s_Levels, s_Levels[0], true);
 
     setText("IDC_CERTIFICATE_LOCATION", "", true, true);
     setText("IDC_KEYSTORE_LOCATION", "", true, true);
     setText("IDC_KEYSTORE_PASSWORD", "", true, true);
     setText("IDC_ORB_PORT", "", true, true);
     setText("IDC_ORB_IP", "", true, true);
 
     setEnabledDMZ(false);
     setEnabledTransport(false);
}

    /**
     * Discards all changes made in the UI
     */
    public void OnIDC_DISCARD(AWTEvent e)
    {
    	// When connected, Discard re-reads the gateway's stored values; otherwise it restores the
    	// snapshot file written by the last load, create or file apply.
    	if(m_GW != null) 
	    	loadData();
	else
		loadFromTempFile(e);
	
	// The reload's field updates pass through SetModified, which sets m_isDirty once the form has
	// been loaded, so the flag and the button are cleared after the reload.
	if(m_isDirty){
	    m_isDirty = false;
	    getItem("IDC_DISCARD").setEnabled(false);
	}
    }


    /**
     * Fills the form from a .cfg file. WizardConfig is given the file and the prefix "WEBGATEWAY
     * ", and its m_strSubSystemName holds the section name it found. Attributes missing from the
     * file keep the defaults set by clearSettings. Returns false, with a message, on any
     * exception.
     */
    private boolean loadConfig(File file, AWTEvent e)
    {
       //read a *.cfg file
       String gatewayShortName="WEBGATEWAY "; // initialise it with the default
       String logFile, traceFile, secTraceLevel, traceLevel;
       String certFile, keystoreFile, keystorePassword, orbPort, orbIP;
   	   try {
            m_wizardConfig = new WizardConfig(file, gatewayShortName);
            String fullGatewayName = m_wizardConfig.m_strSubSystemName;
            int fullLen = fullGatewayName.length();
            // The name is taken from the prefix length onward, so it is right when the prefix
            // opens the string: "WEBGATEWAY GW1" gives "GW1", which replaces the name field.
            int posn = fullGatewayName.lastIndexOf(gatewayShortName);
            int shortLen = gatewayShortName.length();
            if(posn != -1){ // extract <GatewayName> from "WEBGATEWAY <GatewayName>"
                gatewayShortName = fullGatewayName.substring(shortLen, fullLen);
                if(gatewayShortName == null) return false;
                setText("ID_WGNAME", gatewayShortName, true, true);
   		   
            }
            // The form is enabled and reset to defaults before the file values go in, so only
            // attributes present in the file override the defaults.
            setEnabledUI(true);
            clearSettings();
            m_wizardConfig.getAttrs("WEBGATEWAY " + gatewayShortName);
            // Any value other than CONTROLLER, in any case, selects Agent. If getAttrValue returns
            // null here, the resulting NullPointerException lands in the catch below.
            String result = m_wizardConfig.getAttrValue("WEBGATEWAY " + gatewayShortName, "GATEWAY_MODE");  
            if( result.equalsIgnoreCase("CONTROLLER") ) {
                ((JRadioButton) getItem("IDC_MODE_CONTROLLER")).setSelected(true);
                ((JRadioButton) getItem("IDC_MODE_AGENT")).setSelected(false);
            }
            else {
   	             ((JRadioButton) getItem("IDC_MODE_CONTROLLER")).setSelected(false);
                 ((JRadioButton) getItem("IDC_MODE_AGENT")).setSelected(true);
			}

            // A missing log or trace file falls back to STDOUT, the same value clearSettings uses.
            logFile = m_wizardConfig.getAttrValue("WEBGATEWAY " + gatewayShortName, "LOG_FILE"); 
            if (logFile == null)
        		logFile = "STDOUT";
            setText("IDC_LOG_FILE", logFile, true, true);
            traceFile = m_wizardConfig.getAttrValue("WEBGATEWAY " + gatewayShortName, "TRACE_FILE"); 
            if (traceFile == null)
        		traceFile = "STDOUT";
            setText("IDC_TRACE_FILE", traceFile, true, true);
            // The level text is parsed and used as the combo index, so "3" selects item "3". Text
            // that is not a number throws NumberFormatException, and a value above 5 makes
            // setSelectedIndex throw IllegalArgumentException; both reach the catch below.
            traceLevel = m_wizardConfig.getAttrValue("WEBGATEWAY " + gatewayShortName, "TRACE_LEVEL"); 
            if (traceLevel == null)
        		traceLevel  = "0";
            
            ((JComboBox)getItem("IDC_TRACE_LEVEL")).setSelectedIndex(Integer.parseInt(traceLevel));

        
            // The presence of any one of the four security attributes turns Transport on. The
            // fields are filled before OnIDC_TRANSPORT_YES runs, which is safe because the Yes
            // path only changes selection and enabling and does not clear fields.
            boolean isSecurityAddDone = false;
            secTraceLevel = m_wizardConfig.getAttrValue("WEBGATEWAY " + gatewayShortName, "SECURITY.TRANSPORT_LAYER_SECURITY");
            if( secTraceLevel != null ) {
                ((JComboBox)getItem("IDC_SEC_TRACE_LEVEL")).setSelectedIndex(Integer.parseInt(secTraceLevel));
                isSecurityAddDone = true;
            }
            
            certFile = m_wizardConfig.getAttrValue("WEBGATEWAY " + gatewayShortName, "IDENTITY_CERTIFICATE");
            if( certFile != null ) {
                setText("IDC_CERTIFICATE_LOCATION", certFile, true, true);
                isSecurityAddDone = true;
            }
            
            keystoreFile = m_wizardConfig.getAttrValue("WEBGATEWAY " + gatewayShortName, "KEYSTORE_LOCATION");
            if( keystoreFile != null ) {
                setText("IDC_KEYSTORE_LOCATION", keystoreFile, true, true);
                isSecurityAddDone = true;
            }
            
            keystorePassword = m_wizardConfig.getAttrValue("WEBGATEWAY " + gatewayShortName, "KEYSTORE_PASSWORD");
            if( keystorePassword != null ) {
                setText("IDC_KEYSTORE_PASSWORD", keystorePassword, true, true);
                isSecurityAddDone = true;
            }
            
            if( isSecurityAddDone )
            	OnIDC_TRANSPORT_YES(e);
                        
            // The ORB values come from the separate "CORBA <name>" section. Either one turns on
            // both DMZ and Transport, because validateUserEntries checks the ORB fields only while
            // both are Yes.
            orbPort = m_wizardConfig.getAttrValue("CORBA " + gatewayShortName, "ORBagentPort");            
			if(orbPort != null ) {
            	setText("IDC_ORB_PORT", orbPort, true, true);
            	OnIDC_DMZ_YES(e);
            	OnIDC_TRANSPORT_YES(e);
			}
            
            orbIP = m_wizardConfig.getAttrValue("CORBA " + gatewayShortName, "ORBagentAddr");
            if(orbIP != null ) {
            	setText("IDC_ORB_IP", orbIP, true, true);
            	OnIDC_DMZ_YES(e);
            	OnIDC_TRANSPORT_YES(e);
            }

         } catch (Exception ee) {
            // Every failure, including a bad number or a missing section, shows this name-mismatch
            // message and returns false; the form keeps whatever was filled before the failure.
            JOptionPane.showMessageDialog (null, "The given gateway name must match the gateway name in the configuration file.", "Error: Gateway name mismatch.", JOptionPane.ERROR_MESSAGE);
	   return false;
    } 
    return true;
}

/**
    *   enable text components for ORB IP and port
    */
    public void OnIDC_DMZ_YES(AWTEvent e)
    {
    	setEnabledDMZ(true);
    }//OnIDC_DMZ_YES

    /**
    *   disable text components for ORB IP and port
    */
    public void OnIDC_DMZ_NO(AWTEvent e)
    {
    	setEnabledDMZ(false);
    }// OnIDC_DMZ_NO


private void setEnabledTransport(boolean flag){

	// Yes selects the Yes button. No selects the No button and empties the security level,
	// certificate, key store path and password. The matching labels, fields and browse buttons
	// then follow the flag.
	AbstractButton trans_yes_b = (JRadioButton)getItem("IDC_TRANSPORT_YES");
	AbstractButton trans_no_b = (JRadioButton)getItem("IDC_TRANSPORT_NO");

	if(flag){
          trans_yes_b.setSelected(true);
          trans_no_b.setSelected(false);
        }
        else{
          trans_yes_b.setSelected(false);
          trans_no_b.setSelected(true);  
          
          // when no is selected set some fields as blank
           setComboBox("IDC_SEC_TRACE_LEVEL", s_Levels, "", true);
 	   setText("IDC_CERTIFICATE_LOCATION", "", true, true);
  	   setText("IDC_KEYSTORE_LOCATION", "", true, true);
           setText("IDC_KEYSTORE_PASSWORD", "", true, true);
         }
      
      getItem("LB_SEC_TRACE_LEVEL").setEnabled(flag);
      getItem("IDC_SEC_TRACE_LEVEL").setEnabled(flag);

      getItem("LB_CERTIFICATE_LOCATION").setEnabled(flag);
      setEnabledTextControl("IDC_CERTIFICATE_LOCATION", flag);
      getItem("IDC_CERTIFICATE_BROWSE").setEnabled(flag);

      getItem("LB_KEYSTORE_LOCATION").setEnabled(flag);
      setEnabledTextControl("IDC_KEYSTORE_LOCATION", flag);
      getItem("IDC_KEY_BROWSE").setEnabled(flag);

      getItem("LB_KEYSTORE_PASSWORD").setEnabled(flag);
      setEnabledTextControl("IDC_KEYSTORE_PASSWORD", flag);
      getItem("IDC_KEYSTORE_PASSWORD").setEnabled(flag);

 }
    /**
    *   enable text components for Transport Layer Security options
    */
    public void OnIDC_TRANSPORT_YES(AWTEvent e)
    {
    	setEnabledTransport(true);
    }

    /**
    *   disable text components for Transport Layer Security options
    */
    public void OnIDC_TRANSPORT_NO(AWTEvent e)
    {
    	setEnabledTransport(false);
    }

    /**
    *   change default path for the configuration file
    */
    public void OnIDC_MODE_CONTROLLER(AWTEvent e)
    {
    	// the clicked mode stays selected, as loadData selects it before calling this
    	((JRadioButton) getItem("IDC_MODE_CONTROLLER")).setSelected(true);
    	// The argument names the button to deselect, which here is Agent.
    	switchGatewayMode("IDC_MODE_AGENT");
    }

    /**
    * Sets the gateway mode after computing the path of the selected gateway mode(controller/agent)
    */
    private void switchGatewayMode(String id)
    {
      // The id is the mode being left. Leaving Agent makes the controller file the target and the
      // agent file the one to replace, and the reverse holds for leaving Controller.
      String selectingFile, deselectingFile;
      if(id.equalsIgnoreCase("IDC_MODE_AGENT")) {
     	selectingFile = CONTROLLER_FILE;
     	deselectingFile = AGENT_FILE;
      }
      else {
      	selectingFile = AGENT_FILE;
     	deselectingFile = CONTROLLER_FILE;
      }

      // generate the selected path of cfg file like DefaultDir/Gateway/selectingFile
      String selectingPath = m_CWDir + File.separator + "Gateway" + File.separator + selectingFile;

      // deselect the gateway mode option
      ((JRadioButton) getItem(id)).setSelected(false);

      // initialise the path of cfg file with the full path
      String previousPath  = getTextField("IDC_CONFIG_FILE");
      // An empty path takes the default. The field text is expected to be non-null here.
      if( previousPath.equalsIgnoreCase("") ) {
	   setText("IDC_CONFIG_FILE", selectingPath, true, true);
      }
      else {
   	   File prevPath = new File(previousPath);
	   // The file name is swapped only when the current one is the other mode's default name,
	   // compared without case: /opt/cfg/WebgatewayAgent.cfg becomes
	   // /opt/cfg/WebgatewayController.cfg when switching to Controller, while a custom name such
	   // as my.cfg is left alone.
	   if(prevPath.getName().equalsIgnoreCase(deselectingFile) ) {
	   	String pathWithoutFileName = prevPath.getParentFile().getAbsolutePath();
	   	setText("IDC_CONFIG_FILE", pathWithoutFileName + File.separator + selectingFile, true, true);
	   }
      }
    }


    /**
    *   change default path for the configuration file
    */
    public void OnIDC_MODE_AGENT (AWTEvent e) 
    {
    	((JRadioButton) getItem("IDC_MODE_AGENT")).setSelected(true);
    	// The argument names the button to deselect, which here is Controller.
    	switchGatewayMode("IDC_MODE_CONTROLLER");
    }

    /**
    *   selects the key file name using a file browser
    */
    public void OnIDC_KEY_BROWSE (AWTEvent e)
    {
        // Both extensions go into one filter under one description.
        String[] extensions = {"pkcs8","txt"};
        setTextFromFileBrowser (extensions, "Key Store files", "IDC_KEYSTORE_LOCATION");
    } 

    /**
    *   selects the trace file name using a file browser
    */
    public void OnIDC_TRACE_BROWSE (AWTEvent e) 
    {
        // Trace files may be chosen with any of the three extensions.
        String[] extensions = {"trc","log","txt"};
        setTextFromFileBrowser (extensions, "Trace files", "IDC_TRACE_FILE");
    }

    /**
    *   selects the log file name using a file browser
    */
    public void OnIDC_LOG_BROWSE ( AWTEvent e) 
    {
        // Log files may be chosen with either extension.
        String[] extensions = {"log", "txt"};
        setTextFromFileBrowser (extensions, "Log files", "IDC_LOG_FILE");
    }

    /**
    *   connects the Gateway and displays the configuration attributes
    */
    public void OnIDC_CONNECT (AWTEvent e) 
    {

        // Connect and Disconnect share this handler; a null m_GW means the button reads Connect.
        if (m_GW == null) 
        {
            // get string gateway name from edit field
            m_gwName = getTextField("ID_WGNAME");

            // check if gateway name field is not empty
            if (m_gwName == null || m_gwName.length() == 0) {
                JOptionPane.showMessageDialog(getParent(), "Please, specify the Gateway name", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The same 64-character limit as WGNameDocument and isGWNameValid, checked again
            // because this path does not call isGWNameValid.
            if ( m_gwName.length() > 64  ) {
            	JOptionPane.showMessageDialog(getParent(), "Please, specify the Gateway name of length less than or equal to 64 characters", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }

            // save cursor's status
            Cursor cursor = TApplication.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            // set message within connection process
            setText("IDC_STATUS", "Connecting ...", false, true);

            // Any bind failure is only logged, and m_GW or m_config stays null, which drives the
            // error branch below.
            m_config = null;
            // The gateway is bound by name through the shared ORB, and its config interface is
            // fetched in the same attempt.
            try {
                // bind to the gateway object
                m_GW = IGatewayHelper.bind(s_Orb, m_gwName);
                // get ICxConfig
                m_config = m_GW.IgetICxConfig();
            } catch (Throwable exc) {
                // The connection error is logged at level 6 with only its message text.
                FDb.printf(6, this, "Connection error: " + exc.getMessage());
            }

            // if gateway is not started then display error message
            if (m_GW == null || m_config == null) {
                JOptionPane.showMessageDialog(getParent(), "Gateway '"+m_gwName+"' cannot be found.", "Error", JOptionPane.ERROR_MESSAGE);
                setText("IDC_STATUS", "Not connected", false, true);
                // nothing to load: stay disconnected, restore the cursor and stop here
                m_GW = null;
                TApplication.setCursor(cursor);
                return;
            } else {
                // While connected, the button reads Disconnect, Create and Load are disabled, and
                // the whole form is enabled before loadData fills it.
                setText("IDC_STATUS", "Connected to Gateway", false, true);
                setText("IDC_CONNECT", "Disconnect", false, true);
                getItem("IDC_CREATE").setEnabled(false);
                getItem("IDC_LOAD").setEnabled(false);
                getItem("IDC_DISCARD").setEnabled(true);
                setEnabledUI(true);
            }
            // load data from the gateway
            loadData();
            // A non-empty certificate path turns the Transport options on, on top of what loadData
            // already decided.
            String certLoc =  getTextField("IDC_CERTIFICATE_LOCATION");
            if( ! certLoc.equalsIgnoreCase("") )
            	setEnabledTransport(true);
	

            // restore cursor
            TApplication.setCursor(cursor);
            // save Gateway name to properties and modified state
            s_Prop.setProperty("LastGW", m_gwName);
            // Clears the modified state that the load's field updates set. This call comes before
            // the flag below is set, so on a first connect m_isDirty stays false.
            SetModified(false);
            m_isLoadOrApplyorConnect = true;
            getItem("IDC_DISCARD").setEnabled(false);
        } 
        else 
        {
            // m_GW is cleared first, so every field update below passes through SetModified with
            // no gateway and leaves m_Modified false.
            m_GW = null;
            setText("IDC_STATUS", "Not connected", false, true);
            setText("IDC_CONNECT", "Connect", false, true);
            // Load and the config-file controls, locked by loadData while connected, are reopened.
            getItem("IDC_LOAD").setEnabled(true);
            getItem("LB_CONFIG_FILE").setEnabled(true);
            setEnabledTextControl("IDC_CONFIG_FILE", true);
            getItem("IDC_CONFIG_BROWSE").setEnabled(true);

            setText("IDC_LOG_FILE", "", true, true);
            setText("IDC_TRACE_FILE", "", true, true);
            setText("IDC_CERTIFICATE_LOCATION", "", true, true);
            setText("IDC_KEYSTORE_LOCATION", "", true, true);
            setText("IDC_KEYSTORE_PASSWORD", "", true, true);
            // The combos are given null item lists and an empty selection, so they are left with
            // no levels until the next load fills them.
            setComboBox("IDC_TRACE_LEVEL",null,"",true);
            setComboBox("IDC_SEC_TRACE_LEVEL",null,"",true);
            getItem("IDC_CREATE").setEnabled(true);
            // Transport and DMZ go to No and the mode to Controller. The path is emptied after the
            // mode switch, because switchGatewayMode may have written a default path into it.
            OnIDC_TRANSPORT_NO(e);
            OnIDC_DMZ_NO(e);
            OnIDC_MODE_CONTROLLER(e);
            setText("IDC_CONFIG_FILE", "", true, true);
            setEnabledUI(false);
        }
    }

    /**
    * loads the configuration attributes from the gateway into the UI elements
    */
    private void loadData () {
        // The array is created once, and all ten entries are rebuilt on each call with sections
        // for the current name. The fourth constructor argument is true only for the key store
        // password.
        if (m_configAttr == null) m_configAttr = new IconfigAttr[10];
        String section = "WEBGATEWAY " + m_gwName;
        m_configAttr[GATEWAY_MODE]    = new IconfigAttr (section, "GATEWAY_MODE", "", false);
        m_configAttr[LOG_FILE]        = new IconfigAttr (section, "LOG_FILE", "", false);
        m_configAttr[TRACE_FILE]      = new IconfigAttr (section, "TRACE_FILE", "", false);
        m_configAttr[TRACE_LEVEL]     = new IconfigAttr (section, "TRACE_LEVEL", "", false);
        m_configAttr[SEC_TRACE_LEVEL] = new IconfigAttr (section, "SECURITY.TRANSPORT_LAYER_SECURITY", "", false);
        m_configAttr[CERTIFICATE_LOCATION] = new IconfigAttr (section, "IDENTITY_CERTIFICATE", "", false);
        m_configAttr[KEYSTORE_LOCATION]    = new IconfigAttr (section, "KEYSTORE_LOCATION", "", false);
        m_configAttr[KEYSTORE_PASSWORD]    = new IconfigAttr (section, "KEYSTORE_PASSWORD", "", true);
        section = "CORBA " + m_gwName;
        m_configAttr[ORB_PORT]   = new IconfigAttr (section, "ORBagentPort", "", false);
        m_configAttr[ORB_IP]     = new IconfigAttr (section, "ORBagentAddr", "", false);

        try {
            // A single remote call returns the filled array, which replaces m_configAttr. From
            // here on a value of "0" is treated as unset.
            m_configAttr = m_config.IgetAttrValue(m_configAttr);

		    // The mode is compared with case here, so anything but CONTROLLER exactly selects
		    // Agent.
		    if(m_configAttr[GATEWAY_MODE].attrValue.equals("CONTROLLER")) {
		    	((JRadioButton) getItem("IDC_MODE_CONTROLLER")).setSelected(true);
				// The mode handler may rewrite the config path, so the gateway's own file name is
				// set right after it.
				OnIDC_MODE_CONTROLLER(null);                            
        	}
			else {
		        ((JRadioButton) getItem("IDC_MODE_AGENT")).setSelected(true);
                OnIDC_MODE_AGENT(null);
			}
                        
            setText("IDC_CONFIG_FILE",  m_config.IgetConfigFileName(), true, true);
            
            // The config-file label, field and browse button are disabled, because while connected
            // the path is the gateway's own file.
            getItem("LB_CONFIG_FILE").setEnabled(false);
            setEnabledTextControl("IDC_CONFIG_FILE", false);
            getItem("IDC_CONFIG_BROWSE").setEnabled(false);

            // "0" becomes an empty field, and the array keeps the empty value that
            // applyFromConnection sends back later.
            if( m_configAttr[LOG_FILE].attrValue.equals("0") )          	
            	m_configAttr[LOG_FILE].attrValue = "";
            setText("IDC_LOG_FILE", m_configAttr[LOG_FILE].attrValue, true, true);

            if( m_configAttr[TRACE_FILE].attrValue.equals("0") )
                m_configAttr[TRACE_FILE].attrValue = "";
            setText("IDC_TRACE_FILE", m_configAttr[TRACE_FILE].attrValue, true, true);

            setComboBox ("IDC_TRACE_LEVEL", s_Levels, m_configAttr[TRACE_LEVEL].attrValue, true);

            // Security counts as present when the certificate, key store or password is not "0",
            // or when the security level is not "0". With all four at "0", the level combo is
            // emptied and Transport goes to No.
            boolean isSecurityAddDone = false;
            if( m_configAttr[CERTIFICATE_LOCATION].attrValue.equals("0") )
            	m_configAttr[CERTIFICATE_LOCATION].attrValue = "";
            else
            	isSecurityAddDone = true;
            setText("IDC_CERTIFICATE_LOCATION", m_configAttr[CERTIFICATE_LOCATION].attrValue, true, true);
            
            
            if( m_configAttr[KEYSTORE_LOCATION].attrValue.equals("0") )
            	m_configAttr[KEYSTORE_LOCATION].attrValue = "";
            else 
            	isSecurityAddDone = true;
            setText("IDC_KEYSTORE_LOCATION", m_configAttr[KEYSTORE_LOCATION].attrValue, true, true);
            
            if( m_configAttr[KEYSTORE_PASSWORD].attrValue.equals("0") )
            	m_configAttr[KEYSTORE_PASSWORD].attrValue = "";
            else 
            	isSecurityAddDone = true;
            setText("IDC_KEYSTORE_PASSWORD", m_configAttr[KEYSTORE_PASSWORD].attrValue, true, true);
            
            if(!isSecurityAddDone && (m_configAttr[SEC_TRACE_LEVEL].attrValue.equals("0"))) {
            	setComboBox ("IDC_SEC_TRACE_LEVEL", s_Levels, "", true);
            }
            else {
            	isSecurityAddDone = true;
    	        setComboBox ("IDC_SEC_TRACE_LEVEL", s_Levels, m_configAttr[SEC_TRACE_LEVEL].attrValue, true);
            }
            
            // With Yes the fields filled above stay; with No they are emptied and disabled.
            if(isSecurityAddDone)
	            OnIDC_TRANSPORT_YES(null);
    	    else{
        	    OnIDC_TRANSPORT_NO(null);  // set everything disabled
    	    }
            
            // A port of "0" becomes an empty field and DMZ No, which clears and disables the ORB
            // fields; any other value turns DMZ on.
            if( m_configAttr[ORB_PORT].attrValue.equals("0") ) {
            	m_configAttr[ORB_PORT].attrValue = "";
	            OnIDC_DMZ_NO(null);
            }
            else {
            	OnIDC_DMZ_YES(null);
            }
        	setText("IDC_ORB_PORT", m_configAttr[ORB_PORT].attrValue, true, true);

            if( m_configAttr[ORB_IP].attrValue.equals("0") ){
            	m_configAttr[ORB_IP].attrValue = "";
	            OnIDC_DMZ_NO(null);
            }
            else {
            	OnIDC_DMZ_YES(null);          
            }
            setText("IDC_ORB_IP", m_configAttr[ORB_IP].attrValue, true, true);

        } catch (ICwServerException exc) {
            JOptionPane.showMessageDialog(getParent(), "Error: " + exc.getMessage() + "getting config attrbutes from Gateway", "Error", JOptionPane.ERROR_MESSAGE);
            OnIDC_CONNECT (null);
        }
    }

    /**
    * offers to save changes, disconnects and closes the dialog
    */
    public void OnIDC_EXIT (AWTEvent e) {
        // Yes applies and then exits if the apply succeeded, No exits without saving, and Cancel
        // stays in the dialog. Closing the prompt counts as neither Cancel nor Yes, so the dialog
        // exits.
        if(isChanged()){
        	// m_Modified can be true only while connected, because SetModified forces it false
        	// without a gateway, so this prompt appears only for edits made during a connection.
        	int choice = JOptionPane.showConfirmDialog(getParent(), "Do you want to save changes ?","Info", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
        	if(choice == JOptionPane.YES_OPTION)
            	OnIDC_APPLY(e);
            // An apply that failed its checks, or that the gateway refused, keeps the dialog open.
            if(choice == JOptionPane.YES_OPTION && (isChanged() || m_GW == null))
            	return;
            if(choice == JOptionPane.CANCEL_OPTION) 
            	return;
        }    
        // check if button CONNECT was pressed
        if (m_GW != null) {
            // Disconnect Gateway
            OnIDC_CONNECT (null);
        }
        // Ends the modal loop, which returns control to main for the ini flush, the snapshot
        // removal and exit.
        end("OK");
    }

    /**
    * applies all changes made in the UI
    */
    public void OnIDC_APPLY(AWTEvent e){
        // Load and Create both disable Connect, so a disabled Connect means the form edits a file;
        // the connected path applies to the gateway.
        if (!getItem("IDC_CONNECT").isEnabled()) {
            // After a successful file apply, Discard is disabled and the snapshot is rewritten, so
            // a later Discard returns to the applied state.
            if( applyFromCreate()) {
   	            // Disable the discard button
        	    getItem("IDC_DISCARD").setEnabled(false);
              	m_isLoadOrApplyorConnect = true;
              	saveToTempFile();
            }
        } else {
            // On the gateway path, Discard is disabled and the flag set whatever the result; a
            // refused write disconnects inside applyFromConnection.
            applyFromConnection();
            // Disable the discard button
            getItem("IDC_DISCARD").setEnabled(false);
            m_isLoadOrApplyorConnect = true;
        }    	
    } 

    /**
     * The log and trace files are always required. The certificate, key store and password are
     * required only with Transport Yes, and the ORB port and IP only when DMZ is also Yes, since
     * their checks sit inside the Transport branch. The first check that fails shows its message
     * and ends validation.
     */
    private boolean validateUserEntries() {
    	if(!validateTextField("IDC_LOG_FILE", "Log file requires a value."))
    		return false;
    	if(!validateTextField("IDC_TRACE_FILE", "Trace file requires a value."))
    		return false;
    	if(((JRadioButton)getItem("IDC_TRANSPORT_YES")).isSelected()){
    		if(!validateTextField("IDC_CERTIFICATE_LOCATION", "Certificate location requires a value."))
    			return false;
    		if(!validateTextField("IDC_KEYSTORE_LOCATION", "Key store location requires a value."))
    			return false;
    		if(!validateTextField("IDC_KEYSTORE_PASSWORD", "Key store password requires a value."))
    			return false;
    		if(((JRadioButton)getItem("IDC_DMZ_YES")).isSelected()){
    			if(!validateTextField("IDC_ORB_PORT", "ORB agent port number must have a value."))
    				return false;
    			if(!validateNumberField("IDC_ORB_PORT", "ORB agent port number must be an integer value"))
    				return false;
                if(!validateTextField("IDC_ORB_IP", "ORB agent IP must have a value."))
    				return false;
    		}
    	}
    	return true;
    }

    /**
     * Only a completely empty value fails; text made only of spaces passes.
     */
    private boolean validateTextField(String textComp, String errMsg) {
    	String val = getTextField(textComp);
    	if(val.equalsIgnoreCase("")) {
        	JOptionPane.showMessageDialog(null, errMsg, "Error", JOptionPane.ERROR_MESSAGE);
        	return false;
    	}			
    	return true;
    }

    /**
     * The field must parse as an int: "8080" passes, while "80a", " 80" or a number beyond int
     * range fails.
     */
    private boolean validateNumberField(String textComp, String errMsg) {
	    	try {
	    		Integer.parseInt(getTextField(textComp));
	    	} catch (NumberFormatException ue) {
            		JOptionPane.showMessageDialog(getParent(), errMsg, "Error", JOptionPane.ERROR_MESSAGE);
            		return false;
       	}
    	return true;
    }

    /**
     * Nothing is written when validation fails. Returns false when the chosen writer fails, and
     * true otherwise.
     */
    private boolean applyFromCreate()
    {		
        boolean success = true;

        // Check that all user inputs are valid
        if(!validateUserEntries())
        	return false; // Do not save any user input if its invalid

	String fileName =  getTextField("IDC_CONFIG_FILE");
        File f = new File(fileName);

        // A loaded config is updated in place only when the target file exists and the name in
        // that config equals the name field. For example, a loaded "WEBGATEWAY GW1" with the field
        // set to GW1 goes to applyFromConfig; any other case writes the file afresh.
        String gatewayShortName = "WEBGATEWAY "; // initialise it with the default
        if (m_wizardConfig != null && f.exists()) {
            String fullGatewayName = m_wizardConfig.m_strSubSystemName;
            int fullLen = fullGatewayName.length();
            int posn = fullGatewayName.lastIndexOf(gatewayShortName);
            int shortLen = gatewayShortName.length();
            if(posn != -1){ // extract <GatewayName> from "WEBGATEWAY <GatewayName>"
                gatewayShortName = fullGatewayName.substring(shortLen, fullLen);
            }
            if(gatewayShortName.equals(getTextField("ID_WGNAME"))){			
            	success = applyFromConfig();
            }
            else {
            	success = applyFromScratch();
	    }
        }
        else {
	        success = applyFromScratch();
        }

		// Once the configuration file has been successfully written out 
		// create a gateway_manager_<GatewayName> file
		if( success ) {
			// The manager script is written only after the config file is written, and its gateway
			// name comes from the name field. A false result only shows a message, and the apply
			// still counts as done.
			String gatewayName = getTextField("ID_WGNAME");
			boolean retVal = createWebgatewayManagerFile(gatewayName);
			if(!retVal)
				JOptionPane.showMessageDialog (null, "webgateway_manager_" + gatewayName + ".sh file cannot create!", "Error", JOptionPane.INFORMATION_MESSAGE);
		}
		else
			return false;

		// This confirmation is shown once the config write has succeeded.
		JOptionPane.showMessageDialog(null, "Web Gateway configuration has been updated.", "Changes complete", JOptionPane.INFORMATION_MESSAGE);
		return true;

    }


    /**
	 * creates bin/gateway_manager_<GatewayName> from the gateway_manager_dummy template on non-Windows systems
     */
	private boolean createWebgatewayManagerFile(String gatewayName) {

		// Any os.name that starts with "Windows" skips the script entirely.
		String osname = System.getProperty("os.name");
		if( osname.startsWith("Windows") )
			return true; // this file will be unprocessed and we will return true

		// generate the output file path
		// The script goes to bin under the base directory. Example: name "GW1" gives
		// "<base>/bin/gateway_manager_GW1".
		File outputFile = new File(m_CWBinDir + FILESEP + "gateway_manager_" + gatewayName);
		String inputFilePath = null, line = null;
		FileOutputStream fos = null;
		FileInputStream fis = null;
		PrintWriter pw = null;
		BufferedReader br = null;
		try {
			// open the output file
			fos = new FileOutputStream (outputFile);
			pw = new PrintWriter(fos);
			//copy the template file (gateway_manager_dummy) and substitute the settings with the values specified in the dialog
			inputFilePath = FormatFileName.getLocalFileName(m_CWBinDir + FILESEP + WEBGATEWAY_MANAGER_DUMMY_FILE);
			fis = new FileInputStream(inputFilePath);
	    		br = new BufferedReader(new InputStreamReader(fis));
			// Copies the template line by line. A line containing CWSharedEnv= becomes ".
			// <bin>/CWSharedEnv.sh", for example ". /home/u/bin/CWSharedEnv.sh". Lines containing
			// GATEWAYNAME= or GATEWAYCONFIG_FILE= become that key with the gateway name or the
			// config path, and every other line is copied unchanged.
			while(null != (line = br.readLine())) {
				if( line.indexOf("CWSharedEnv=") != -1)
					line = new StringBuffer(". ").append(m_CWBinDir).append(FILESEP).append("CWSharedEnv.sh").toString();
				if( line.indexOf("GATEWAYNAME=") != -1)
					line = new StringBuffer("GATEWAYNAME=").append(gatewayName).toString();
				if ( line.indexOf("GATEWAYCONFIG_FILE=") != -1)
					line = new StringBuffer("GATEWAYCONFIG_FILE=").append(getTextField("IDC_CONFIG_FILE")).toString();
				pw.println(line);
			}
		    pw.flush();
		    pw.close();
		    fos.close();
			fis.close();
		    return true;
		} catch(IOException ie) {
			// close what was opened and leave no half-written script behind
			if (pw != null) pw.close();
			try { if (fis != null) fis.close(); } catch (IOException ignore) { }
			outputFile.delete();
			JOptionPane.showMessageDialog(null, "Could not create a new gateway_manager_"+ gatewayName + " file." , "Error", JOptionPane.ERROR_MESSAGE);
		}
		return true;
	}

    //////////////////////////////////////////////////////////////////////////////////
    private boolean applyFromConfig()
    {
	    // Both section names come from the name field, which applyFromCreate has just matched
	    // against the loaded config.
	    String section = "WEBGATEWAY " + getTextField("ID_WGNAME");
        String sectionCORBA = "CORBA " + getTextField("ID_WGNAME");

        try
        {   		
	    	// The mode, log file, trace file and trace level are always written, whatever the
	    	// Transport and DMZ choices.
	    	if(((JRadioButton)getItem("IDC_MODE_CONTROLLER")).isSelected()) {
	    		m_wizardConfig.setAttrValue(section, "GATEWAY_MODE", "CONTROLLER");
   		} else {
       		m_wizardConfig.setAttrValue(section, "GATEWAY_MODE", "AGENT");
   		}
        m_wizardConfig.setAttrValue(section, "LOG_FILE", getTextField("IDC_LOG_FILE"));
        m_wizardConfig.setAttrValue(section, "TRACE_FILE", getTextField("IDC_TRACE_FILE"));

        JComboBox comboTraceLevel = (JComboBox)getItem("IDC_TRACE_LEVEL");
        String traceLevel  = comboTraceLevel.getSelectedItem().toString();
        m_wizardConfig.setAttrValue(section, "TRACE_LEVEL", traceLevel);

        // With Transport Yes all four security attributes are written from the form; with No, each
        // one is removed only where the config currently has a value for it.
        if(((JRadioButton)getItem("IDC_TRANSPORT_YES")).isSelected()) {
            JComboBox comboSecLevel = (JComboBox)getItem("IDC_SEC_TRACE_LEVEL");
            String secTraceLevel = comboSecLevel.getSelectedItem().toString();
            m_wizardConfig.setAttrValue(section, "SECURITY.TRANSPORT_LAYER_SECURITY", secTraceLevel, true);
            m_wizardConfig.setAttrValue(section, "IDENTITY_CERTIFICATE", getTextField("IDC_CERTIFICATE_LOCATION"), true);
            m_wizardConfig.setAttrValue(section, "KEYSTORE_LOCATION", getTextField("IDC_KEYSTORE_LOCATION"), true);
            m_wizardConfig.setAttrValue(section, "KEYSTORE_PASSWORD", getTextField("IDC_KEYSTORE_PASSWORD"), true);
        } else {

            if(m_wizardConfig.getAttrValue(section, "SECURITY.TRANSPORT_LAYER_SECURITY") != null)
            m_wizardConfig.removeAttrValue(section, "SECURITY.TRANSPORT_LAYER_SECURITY");
            if(m_wizardConfig.getAttrValue(section, "IDENTITY_CERTIFICATE") != null)
		    	m_wizardConfig.removeAttrValue(section, "IDENTITY_CERTIFICATE");
		    if(m_wizardConfig.getAttrValue(section, "KEYSTORE_LOCATION") != null)
		    	m_wizardConfig.removeAttrValue(section, "KEYSTORE_LOCATION");
		    if(m_wizardConfig.getAttrValue(section, "KEYSTORE_PASSWORD") != null)
		    	m_wizardConfig.removeAttrValue(section, "KEYSTORE_PASSWORD");
        }
        // The ORB settings follow DMZ alone, as in the scratch writer.
        if(((JRadioButton)getItem("IDC_DMZ_YES")).isSelected()) {
            m_wizardConfig.setAttrValue(sectionCORBA, "ORBagentPort", getTextField("IDC_ORB_PORT"), true);
            m_wizardConfig.setAttrValue(sectionCORBA, "ORBagentAddr", getTextField("IDC_ORB_IP"), true);
        } else {
            if(m_wizardConfig.getAttrValue(sectionCORBA, "ORBagentPort") != null)
                m_wizardConfig.removeAttrValue(sectionCORBA, "ORBagentPort");
            if(m_wizardConfig.getAttrValue(sectionCORBA, "ORBagentAddr") != null)
                m_wizardConfig.removeAttrValue(sectionCORBA, "ORBagentAddr");
        }
        // The changes are written out with this title text. Any exception in this method gives the
        // message below and a false result.
        m_wizardConfig.update("Web Gateway Configuration");   	    
    } catch(Exception e)
        {
    	        JOptionPane.showMessageDialog(null, "Configuration file could not be written.", "Error", JOptionPane.ERROR_MESSAGE);
    	        return false;
        }
    return true;
    }
    //////////////////////////////////////////////////////////////////////////////////
    private boolean applyFromScratch()
    {
	// Writes the whole file from the form with FileWriter, which replaces any existing content.
	// The output holds header comments with the current time, a [CONFIGURATION_FILE] section with
	// the version, then "[WEBGATEWAY <name>]" with "KEY = value" lines. Security keys are written
	// only with Transport Yes, and the [CORBA <name>] section only with DMZ Yes.
	PrintWriter pw = null;
	try {
            // open configuration file for writing
            File file = new File(getTextField("IDC_CONFIG_FILE"));
            // The parent directory must already exist; otherwise FileWriter throws and the catch
            // reports the failure.
            BufferedWriter bw = new BufferedWriter(new FileWriter(file));
            pw = new PrintWriter(bw);


	        pw.println("# Example Software, Inc.");
	        pw.println("# Web Gateway Configuration");
	        Date now = new Date();
            pw.println("# Generated by updating Configuration file: " + now.toString());

            // Each section header is preceded by NEWLINE, so println leaves a blank line before
            // it.
            pw.println(NEWLINE + "[CONFIGURATION_FILE]");
	        pw.println("Version = 3.1.2");

	        pw.println(NEWLINE + "[" + "WEBGATEWAY " + getTextField("ID_WGNAME") + "]");

			if(((JRadioButton)getItem("IDC_MODE_CONTROLLER")).isSelected()) {
	    		pw.println("GATEWAY_MODE = CONTROLLER");
			} else {
  	    		pw.println("GATEWAY_MODE = AGENT");
    	    	}

            	pw.println("LOG_FILE = " + getTextField("IDC_LOG_FILE"));
            	pw.println("TRACE_FILE = " + getTextField("IDC_TRACE_FILE"));

		JComboBox comboTraceLevel = (JComboBox)getItem("IDC_TRACE_LEVEL");
		String traceLevel  = comboTraceLevel.getSelectedItem().toString();
            	pw.println("TRACE_LEVEL = " + traceLevel);

            	if(((JRadioButton)getItem("IDC_TRANSPORT_YES")).isSelected()) {
			JComboBox comboSecLevel = (JComboBox)getItem("IDC_SEC_TRACE_LEVEL");
			String secTraceLevel = comboSecLevel.getSelectedItem().toString();
			pw.println("SECURITY.TRANSPORT_LAYER_SECURITY = " + secTraceLevel);
		    	pw.println("IDENTITY_CERTIFICATE = " + getTextField("IDC_CERTIFICATE_LOCATION"));
		    	pw.println("KEYSTORE_LOCATION = " + getTextField("IDC_KEYSTORE_LOCATION"));
		    	pw.println("KEYSTORE_PASSWORD = " + getTextField("IDC_KEYSTORE_PASSWORD"));
            	}

            	if(((JRadioButton)getItem("IDC_DMZ_YES")).isSelected()) {
		    	pw.println(NEWLINE + "[" + "CORBA " + getTextField("ID_WGNAME") + "]");
	    		pw.println("ORBagentPort = " + getTextField("IDC_ORB_PORT"));
	        	pw.println("ORBagentAddr = " + getTextField("IDC_ORB_IP"));
		}
            	// write buffer to file
            	pw.flush();
            	pw.close();
    		    bw.close();
            	// PrintWriter does not throw on write errors but records them, so this check turns
            	// a failed write into an exception and a false result.
            	if (pw.checkError())
            		throw new IOException("could not write " + file);
	} catch (Exception exc) {
	    // release the file; what was written so far stays in it
	    if (pw != null) pw.close();
	    JOptionPane.showMessageDialog(null, "Could not write out configuration.", "Error", JOptionPane.ERROR_MESSAGE);
	    return false;
	}
	
	return true;
    }

    //////////////////////////////////////////////////////////////////////////////////
    private void applyFromConnection()
    {
            // Works only on the array loadData filled at connect time, so it returns when no
            // gateway is bound.
            if (m_GW == null) return;

            if(!validateUserEntries()) return;

            Cursor cursor = TApplication.setCursor(new Cursor(Cursor.WAIT_CURSOR));

            if(((JRadioButton)getItem("IDC_MODE_CONTROLLER")).isSelected()){
            	m_configAttr[GATEWAY_MODE].attrValue = "CONTROLLER";
            } else{
            	m_configAttr[GATEWAY_MODE].attrValue = "AGENT";
            }

            m_configAttr[LOG_FILE].attrValue =  getTextField("IDC_LOG_FILE");
            m_configAttr[TRACE_FILE].attrValue =  getTextField("IDC_TRACE_FILE");
            
            // The combos hold the s_Levels strings, so the selected item is sent as its text.
            m_configAttr[TRACE_LEVEL].attrValue = (String) getComboBox ("IDC_TRACE_LEVEL");

            if(((JRadioButton)getItem("IDC_TRANSPORT_YES")).isSelected()){
                // The security level is sent only with Transport Yes. The certificate, key store
                // and ORB fields are sent as they stand, and they are empty when Transport or DMZ
                // is No.
                m_configAttr[SEC_TRACE_LEVEL].attrValue = (String) getComboBox ("IDC_SEC_TRACE_LEVEL");
            } else {
            	m_configAttr[SEC_TRACE_LEVEL].attrValue = "";
            }

            m_configAttr[CERTIFICATE_LOCATION].attrValue =  getTextField("IDC_CERTIFICATE_LOCATION");
            m_configAttr[KEYSTORE_LOCATION].attrValue =  getTextField("IDC_KEYSTORE_LOCATION");
            m_configAttr[KEYSTORE_PASSWORD].attrValue =  getTextField("IDC_KEYSTORE_PASSWORD");
            m_configAttr[ORB_PORT].attrValue =  getTextField("IDC_ORB_PORT");
            m_configAttr[ORB_IP].attrValue =  getTextField("IDC_ORB_IP");

            try {
            	// The values are set and then committed with Iupdate. The modified flag is cleared
            	// only when both calls succeed.
            	m_config.IsetAttrValue(m_configAttr); 
            	m_config.Iupdate();
            	SetModified(false);
           	} catch (ICwServerException exc) {
            	// The cursor is restored before the handler disconnects, which leaves m_GW null;
            	// OnIDC_EXIT checks m_GW after an apply for that reason.
            	JOptionPane.showMessageDialog(getParent(), "Error: " + exc.getMessage() + "setting config attrbutes to Gateway", "Error", JOptionPane.ERROR_MESSAGE);
            	TApplication.setCursor(cursor);
                OnIDC_CONNECT (null);
				return;
            } // try
            // restore cursor
            TApplication.setCursor(cursor);
  }  // of applyFromConnection

    /***********************************************
     *
     *              Discard Operations
     *
     ***********************************************/
    private boolean isChanged () 
    { 
	return m_Modified; 
    }

    /**
     * Every listener and several handlers call this. Once the form has been loaded, created,
     * applied or connected, any call, even with false, marks it dirty and enables Discard.
     * m_Modified follows the argument only while connected: after a connect, typing in the log
     * field leads to SetModified(true), which sets m_isDirty, enables Discard and sets m_Modified.
     */
    private void SetModified (boolean bModified) {

        if(m_isLoadOrApplyorConnect) {
	        m_isDirty = true;
        	// Enable the discard button
    	    getItem("IDC_DISCARD").setEnabled(true);
        }
        else {
        	m_isDirty = false;
      	}

        if (m_GW == null) {
            m_Modified = false;
        } else
            m_Modified = bModified;
    }
    
    /***********************************************
     *
     *              TEMP FILE Operations
     *
     ***********************************************/

    private void loadFromTempFile(AWTEvent evt) {
	    // generate the outputfile like DefaultDir/OUTPUT_TEMP_FILE
	    String filePath = m_gwDir + FILESEP + OUTPUT_TEMP_FILE;

	    // The snapshot sits in the gateway directory. When it is missing, an error is shown and
	    // the form is left unchanged.
	    File file = new File(filePath);

	    // load the temp file only if it exists
	    if( ! file.exists() ) {
	    	// present the error here
	    	JOptionPane.showMessageDialog (null, "No temp file.", "Error: File does not exists.", JOptionPane.ERROR_MESSAGE);
	    	return;
	    }
            loadTempFile(file, evt);
	}

	/**
	 * Fills the form from the snapshot written by saveToTempFile, following the same steps as
	 * loadConfig. It also restores the config path from the snapshot's IDC_CONFIG_FILE key. ORB
	 * values here turn on DMZ only, not Transport. Any exception shows the name-mismatch message
	 * and returns false.
	 */
	private boolean loadTempFile(File file, AWTEvent evt) {

        //read the temp file
        String gatewayShortName="WEBGATEWAY "; // initialise it with the default
        String configFile, logFile, traceFile, secTraceLevel, traceLevel;
	String certFile, keystoreFile, keystorePassword, orbPort, orbIP;
   		try {
            m_wizardConfigTemp = new WizardConfig(file, gatewayShortName);
            String fullGatewayName = m_wizardConfigTemp.m_strSubSystemName;
            int fullLen = fullGatewayName.length();
            int posn = fullGatewayName.lastIndexOf(gatewayShortName);
            int shortLen = gatewayShortName.length();
            // The name is cut after the prefix as in loadConfig: a snapshot section "WEBGATEWAY
            // GW1" gives "GW1" for the name field.
            if(posn != -1){ // extract <GatewayName> from "WEBGATEWAY <GatewayName>"
                gatewayShortName = fullGatewayName.substring(shortLen, fullLen);
                if(gatewayShortName == null) return false;
                setText("ID_WGNAME", gatewayShortName, true, true);
   		   
            }
            setEnabledUI(true);
            clearSettings();
            m_wizardConfigTemp.getAttrs("WEBGATEWAY " + gatewayShortName);

            // This key exists only in the snapshot format, and it is what lets Discard restore the
            // path the user had chosen.
            configFile = m_wizardConfigTemp.getAttrValue("WEBGATEWAY " + gatewayShortName, "IDC_CONFIG_FILE"); 
            if (configFile != null)
		    setText("IDC_CONFIG_FILE", configFile, true, true);

            String result = m_wizardConfigTemp.getAttrValue("WEBGATEWAY " + gatewayShortName, "GATEWAY_MODE");  
            if( result.equalsIgnoreCase("CONTROLLER") ) {
                ((JRadioButton) getItem("IDC_MODE_CONTROLLER")).setSelected(true);
                ((JRadioButton) getItem("IDC_MODE_AGENT")).setSelected(false);
            }
            else {
   	             ((JRadioButton) getItem("IDC_MODE_CONTROLLER")).setSelected(false);
                 ((JRadioButton) getItem("IDC_MODE_AGENT")).setSelected(true);
	    }

            logFile = m_wizardConfigTemp.getAttrValue("WEBGATEWAY " + gatewayShortName, "LOG_FILE"); 
            if (logFile == null)
		logFile = "STDOUT";
            setText("IDC_LOG_FILE", logFile, true, true);

            traceFile = m_wizardConfigTemp.getAttrValue("WEBGATEWAY " + gatewayShortName, "TRACE_FILE"); 
            if (traceFile == null)
		traceFile = "STDOUT";
            setText("IDC_TRACE_FILE", traceFile, true, true);

            // A missing level becomes "0"; the value is then used as the combo index, so it must
            // be a number from 0 to 5.
            traceLevel = m_wizardConfigTemp.getAttrValue("WEBGATEWAY " + gatewayShortName, "TRACE_LEVEL"); 
            if (traceLevel == null)
		traceLevel  = "0";
            
            ((JComboBox)getItem("IDC_TRACE_LEVEL")).setSelectedIndex(Integer.parseInt(traceLevel));

            // Any security attribute found in the snapshot turns Transport on, with the values
            // already placed in their fields.
            boolean isSecurityAddDone = false;
            secTraceLevel = m_wizardConfigTemp.getAttrValue("WEBGATEWAY " + gatewayShortName, "SECURITY.TRANSPORT_LAYER_SECURITY");
            if( secTraceLevel != null ) {
                ((JComboBox)getItem("IDC_SEC_TRACE_LEVEL")).setSelectedIndex(Integer.parseInt(secTraceLevel));
                isSecurityAddDone = true;
            }
            
            certFile = m_wizardConfigTemp.getAttrValue("WEBGATEWAY " + gatewayShortName, "IDENTITY_CERTIFICATE");
            if( certFile != null ) {
                setText("IDC_CERTIFICATE_LOCATION", certFile, true, true);
                isSecurityAddDone = true;
            }
            
            keystoreFile = m_wizardConfigTemp.getAttrValue("WEBGATEWAY " + gatewayShortName, "KEYSTORE_LOCATION");
            if( keystoreFile != null ) {
                setText("IDC_KEYSTORE_LOCATION", keystoreFile, true, true);
                isSecurityAddDone = true;
            }
            
            keystorePassword = m_wizardConfigTemp.getAttrValue("WEBGATEWAY " + gatewayShortName, "KEYSTORE_PASSWORD");
            if( keystorePassword != null ) {
                setText("IDC_KEYSTORE_PASSWORD", keystorePassword, true, true);
                isSecurityAddDone = true;
            }
            
            if( isSecurityAddDone )
            	OnIDC_TRANSPORT_YES(evt);
                        
            // Either ORB value turns DMZ on; the fields are filled before OnIDC_DMZ_YES, which
            // leaves them as they are.
            orbPort = m_wizardConfigTemp.getAttrValue("CORBA " + gatewayShortName, "ORBagentPort");            
	    if(orbPort != null ) {
            	setText("IDC_ORB_PORT", orbPort, true, true);
            	OnIDC_DMZ_YES(evt);
	    }
            
            orbIP = m_wizardConfigTemp.getAttrValue("CORBA " + gatewayShortName, "ORBagentAddr");
            if(orbIP != null ) {
            	setText("IDC_ORB_IP", orbIP, true, true);
            	OnIDC_DMZ_YES(evt);
            }

         } catch (Exception ee) {
            JOptionPane.showMessageDialog (null, "The given gateway name must match the gateway name in the configuration file.", "Error: Gateway name mismatch.", JOptionPane.ERROR_MESSAGE);
	   return false;
    } 
    return true;
	}

	/**
	 * Writes the current form in the same "KEY = value" layout that WizardConfig reads, with no
	 * header or version section and with an added IDC_CONFIG_FILE key. Each call overwrites the
	 * previous snapshot. The directory must exist; on failure a message is shown and false is
	 * returned.
	 */
	private boolean saveToTempFile() {

        // generate the outputfile like DefaultDir/OUTPUT_TEMP_FILE
		String filePath = m_gwDir + FILESEP + OUTPUT_TEMP_FILE;

		try {
                	// open temp file for writing			
                	File file = new File(filePath);
		        BufferedWriter bw = new BufferedWriter(new FileWriter(file));
			PrintWriter pw = new PrintWriter(bw);


		        pw.println(NEWLINE + "[" + "WEBGATEWAY " + getTextField("ID_WGNAME") + "]");
					
			// The config path is kept so that loadTempFile can put it back on Discard.
			pw.println("IDC_CONFIG_FILE = " + getTextField("IDC_CONFIG_FILE"));

			if(((JRadioButton)getItem("IDC_MODE_CONTROLLER")).isSelected()) {
	    			pw.println("GATEWAY_MODE = CONTROLLER");
			} else {
  	    			pw.println("GATEWAY_MODE = AGENT");
    	    		}
            		pw.println("LOG_FILE = " + getTextField("IDC_LOG_FILE"));
            		pw.println("TRACE_FILE = " + getTextField("IDC_TRACE_FILE"));

			JComboBox comboTraceLevel = (JComboBox)getItem("IDC_TRACE_LEVEL");
			String traceLevel  = comboTraceLevel.getSelectedItem().toString();
            		pw.println("TRACE_LEVEL = " + traceLevel);
            	

		    	// As in applyFromScratch, the security keys are written only with Transport Yes,
		    	// so a restored snapshot with Transport No has none and keeps Transport off.
		    	if(((JRadioButton)getItem("IDC_TRANSPORT_YES")).isSelected()) {
				JComboBox comboSecLevel = (JComboBox)getItem("IDC_SEC_TRACE_LEVEL");
				String secTraceLevel = comboSecLevel.getSelectedItem().toString();
				pw.println("SECURITY.TRANSPORT_LAYER_SECURITY = " + secTraceLevel);
		    		pw.println("IDENTITY_CERTIFICATE = " + getTextField("IDC_CERTIFICATE_LOCATION"));
			    	pw.println("KEYSTORE_LOCATION = " + getTextField("IDC_KEYSTORE_LOCATION"));
			    	pw.println("KEYSTORE_PASSWORD = " + getTextField("IDC_KEYSTORE_PASSWORD"));
            		}

            		// The CORBA section is written only with DMZ Yes; on reload, its presence
            		// turns DMZ back on.
            		if(((JRadioButton)getItem("IDC_DMZ_YES")).isSelected()) {
			    	pw.println(NEWLINE + "[" + "CORBA " + getTextField("ID_WGNAME") + "]");
		    		pw.println("ORBagentPort = " + getTextField("IDC_ORB_PORT"));
			    	pw.println("ORBagentAddr = " + getTextField("IDC_ORB_IP"));
			}
            	// write buffer to file
            	pw.flush();
            	pw.close();
    			bw.close();
		} catch (Exception exc) {
	    	JOptionPane.showMessageDialog(null, "Could not write out temp file.", "Error", JOptionPane.ERROR_MESSAGE);
	    	return false;
		}
		
	return true;

	}

}
