package com.valredor.ICSConfig;

import CxCommon.CxConfig;
import CxCommon.CxConfigException;
import CxCommon.CxContext;
import CxCommon.CxEncryptJavaInterface;
import CxCommon.Exceptions.EncryptionException;

import YKos.FSys.FFileFilter;
import YKos.afc.TApplication;
import YKos.afc.TDialog;

import com.valredor.WizardConfig;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.Date;

import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

/****************************************************************************************************
 ** Dialog for editing the InterChange Server configuration file (InterchangeSystem.cfg).
 ** Values are loaded from an existing file or filled with defaults, validated and written back.
 ** Password changes for encrypted passwords are handled by the PasswordDialog helper.
 *****************************************************************************************************/
public class ICSConfig extends TDialog implements KeyListener
{

    //  Definitions of constants used for keeping track of copyright notices
    public static final String copyrights1 = 
    "Licensed Material - Property of IBM " + 
    "IBM(R) WebSphere(R) Business Integration Adapters, 5724-D17. " + 
    "(C) Copyright IBM Corp. 1997-2002 - All Rights Reserved. " + 
    "US Government Users Restricted Rights - " + 
    "Use, duplication or" + 
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String copyrights = 
    "Licensed Material - Property of IBM " + 
    "IBM(R) ValreDor(R) Servers(R) Version 4.0.1, 5724-C10. " + 
    "(C) Copyright IBM Corp. 1997-2002 - All Rights Reserved. " + 
    "US Government Users Restricted Rights - " + 
    "Use, duplication or" + 
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String copyright = 
    "(c) Copyright IBM Corporation 1997-2002.";

    //  The key variables for holding database configuration information
    private String                  m_CWDir                 =   null;
    private String			        icsConfigLocation       =   null;
    File					  		configFile;
    /**
     * Null when no file was loaded. This decides whether Apply updates the file or writes it from
     * scratch, and whether Discard reloads or re-defaults.
     */
    WizardConfig					wizardConfig;	    // basic config helper
    /**
     * -1 means no type has been handled yet, so the first DB_TYPE event always resets the database
     * sections. Only OnDB_TYPE updates it; loading and defaulting do not.
     */
    private int                     m_currentDBType         =   -1;

    //  Default repository properties, including MQSeries configuration information including the server prefix string
    private static String               DEFAULT_SERVER  =   "ValreDor";
    private static final String         MQ_PORT         =   "1414";
    private static final String         MQ_QUEUE        =   "valredor.queue.manager";
    private static final String         MQ_CHANNEL      =   "CHANNEL1";          

    //  Default Oracle and SQL Server database thin connection values
    private static final String         DEFAULT_THIN_DB     = "cwld";
    private static final String         DEFAULT_DB          = "CWRepository";
    private static final String         DEFAULT_ORACLE_PORT = "1521";
    private static final String         DEFAULT_SQL_PORT    = "1433";
    private static final String         DEFAULT_LOGIN       = "valredor";

    //  SQL Connection Constraint values
    private static final String         DEFAULT_MAX_CONNECT = "20";

    //  Password encryption state per database section
    private boolean                     writeEvEncrypted, writeTrEncrypted, writeRepEncrypted;

    //  Local mapping for select position from database type dropdown list
    private static final int    MSSQL           =   1;
    private static final int    ORACLE_THIN     =   2;
    /**
     * Each constant must equal its entry's position in dbTypeChoices.
     */
    private static final int    DB2             =   0;
    private static final int    ORACLE          =   3;

    //  Database type choices and WebLogic driver names
    private static String          dbTypeChoices[]  =  { "DB2", "MS SQL Server(Type 4)", "Oracle Thin(Type 4)", "Oracle(Type 4)" };
    /**
     * The WebLogic drivers are only recognised when loading. Saving always writes one of the four
     * drivers below.
     */
    private static final String    WLSQLSERVER_DRIVER  =   "weblogic.jdbc.mssqlserver4.Driver";
    private static final String    WLORACLE_DRIVER     =   "weblogic.jdbc.oci.Driver";

    //  Supported JDBC driver values for different types of databases
    private static final String    SQLSERVER_DRIVER    =   "com.ibm.valredor.jdbc.sqlserver.SQLServerDriver";
    private static final String    ORACLE_THIN_DRIVER  =   "oracle.jdbc.driver.OracleDriver";
    private static final String    DB2_DRIVER          =       "COM.ibm.db2.jdbc.app.DB2Driver";
    private static final String    ORACLE_DRIVER       =       "com.ibm.valredor.jdbc.oracle.OracleDriver";

    //  Corresponding JDBC source values for the above list of supported databases/drivers
    private static final String    SQLSERVER_SOURCE    =   "jdbc:ibm-valredor:sqlserver";
    private static final String    ORACLE_THIN_SOURCE  =   "jdbc:oracle:thin:@";
    private static final String    DB2_SOURCE          =       "jdbc:db2";
    private static final String    ORACLE_SOURCE       =       "jdbc:ibm-valredor:oracle";

    //  Form resource describing the UI of the ICS Configuration dialog
    public static final String m_RezID = "Rez/ICSConfig.form";

    //  Line separator for writing out information to new configuration file
    private String			NEWLINE = System.getProperty("line.separator");

    //  Define the instance variable for holding reference to the owning/parent window
        Component parentComp;


    /**************************************
     ** ICSConfig Constructor Declaration
     ** -------------------------------
     ** The owning component is kept as parent for the password dialogs; the server name is used
     ** as the ICS name and as prefix of the default queue manager name.
     ***************************************/
    public ICSConfig(Component parentComp, String serverName)
    {
        super(parentComp, m_RezID);
        this.parentComp = parentComp;
        connectControl("ID_DEFAULT", "OnID_DEFAULT");
        connectControl("ID_DISCARD", "OnID_DISCARD");
        connectControl("ID_EXIT", "OnID_EXIT");
        connectControl("ID_APPLY", "OnID_APPLY");
        connectControl("ICS_NAME", "OnICS_NAME");
        connectControl("ICS_LOGFILE", "OnICS_LOGFILE");
        connectControl("ICS_BROWSE", "OnICS_BROWSE");
        connectControl("MQ_HOSTNAME", "OnMQ_HOSTNAME");
        connectControl("MQ_PORT", "OnMQ_PORT");
        connectControl("MQ_MANAGER", "OnMQ_MANAGER");
        connectControl("MQ_CHANNEL", "OnMQ_CHANNEL");
        connectControl("DB_TYPE", "OnDB_TYPE");
        connectControl("MAX_CONNECTIONS", "OnMAX_CONNECTIONS");
        connectControl("MAX_POOLS", "OnMAX_POOLS");
        connectControl("IDLE_TIMEOUT", "OnIDLE_TIMEOUT");
        connectControl("UNLIMITED", "OnUNLIMITED");
        connectControl("EV_UNLIMITED", "OnEV_UNLIMITED");
        connectControl("EV_CHANGE_PWD", "OnEV_CHANGE_PWD");
        connectControl("TR_UNLIMITED", "OnTR_UNLIMITED");
        connectControl("TR_CHANGE_PWD", "OnTR_CHANGE_PWD");
        connectControl("REP_UNLIMITED", "OnREP_UNLIMITED");
        connectControl("REP_CHANGE_PWD", "OnREP_CHANGE_PWD");

        addEditListeners();

        // DEFAULT_SERVER is static, so each new dialog replaces the value every instance sees. It
        // must be set before initialize(), because defaultConfig and loadConfig read it. An empty
        // name hides the ICS name field and leaves the MQ host, manager and channel editable.
        DEFAULT_SERVER = serverName;
        initialize();
    }


    /**
     * Any key in these fields enables Discard. Combo box and checkbox changes do the same in their
     * own handlers.
     */
    public void addEditListeners() {
        getItem("ICS_NAME").addKeyListener(this);
        getItem("ICS_LOGFILE").addKeyListener(this);
        getItem("MQ_HOSTNAME").addKeyListener(this);
        getItem("MQ_PORT").addKeyListener(this);
        getItem("MQ_MANAGER").addKeyListener(this);
        getItem("MQ_CHANNEL").addKeyListener(this);
        getItem("MAX_CONNECTIONS").addKeyListener(this);
        getItem("MAX_POOLS").addKeyListener(this);
        getItem("IDLE_TIMEOUT").addKeyListener(this);
        getItem("EV_HOSTNAME").addKeyListener(this);
        getItem("TR_HOSTNAME").addKeyListener(this);
        getItem("REP_HOSTNAME").addKeyListener(this);
        getItem("EV_PORT").addKeyListener(this);
        getItem("TR_PORT").addKeyListener(this);
        getItem("REP_PORT").addKeyListener(this);
        getItem("EV_DATABASE").addKeyListener(this);
        getItem("TR_DATABASE").addKeyListener(this);
        getItem("REP_DATABASE").addKeyListener(this);
        getItem("EV_LOGIN").addKeyListener(this);
        getItem("TR_LOGIN").addKeyListener(this);
        getItem("REP_LOGIN").addKeyListener(this);
        getItem("EV_PASSWORD").addKeyListener(this);
        getItem("TR_PASSWORD").addKeyListener(this);
        getItem("REP_PASSWORD").addKeyListener(this);
        getItem("EV_MAXCONNECTIONS").addKeyListener(this);
        getItem("TR_MAXCONNECTIONS").addKeyListener(this);
        getItem("REP_MAXCONNECTIONS").addKeyListener(this);
    }


    /**
     * All three key callbacks enable Discard, including keys that change no text.
     */
    public void keyReleased(KeyEvent event) {
        getItem("ID_DISCARD").setEnabled(true);
    }


    public void keyTyped(KeyEvent event) {
        getItem("ID_DISCARD").setEnabled(true);
    }


    public void keyPressed(KeyEvent event) {
        getItem("ID_DISCARD").setEnabled(true);
    }


    /**************************************
     ** Initialize execution method 
     ** -------------------------------
     ** Set up the configuration file object reference if it currently exists at appropriate location
     ***************************************/
    public void initialize()
    {
        // user.dir is used only when user.home is unset. The file is always named
        // InterchangeSystem.cfg directly in that directory.
        m_CWDir = (System.getProperty("user.home", System.getProperty("user.dir")));
        icsConfigLocation = m_CWDir + File.separator + "InterchangeSystem.cfg";
        configFile = new File (icsConfigLocation);

        // Look for the base configuration file and read config if something is in DB_CONNECTIVITY
        if (configFile.exists())
        {
            try
            {
                wizardConfig = new WizardConfig(configFile);
                // check for mandatory value being present in configuration file
                if (wizardConfig.getAttrValue("DB_CONNECTIVITY", "DBMS") == null)
                {
                    // A file without DB_CONNECTIVITY/DBMS gets default values. wizardConfig is
                    // still kept, so Apply updates this file through applyFromConfig rather than
                    // rewriting it.
                    defaultConfig();
                }
                else
                {
                    // loadConfig may call OnUNLIMITED, which enables Discard; the reset after this
                    // block turns it off again.
                    loadConfig();
                }
            }
            catch (CxConfigException e)
            {
                JOptionPane.showMessageDialog(null,
                            "Could not load configuration file.", "Error",
                            JOptionPane.ERROR_MESSAGE);
                // If the WizardConfig constructor threw, wizardConfig stays null, so Apply takes
                // applyFromScratch and rewrites the whole file. Returning here also skips the
                // defaults and the Discard reset.
                return;
            }
        }
        else
        {
            //  Set up defaults scratch if the configuration file doesn't exist.
            defaultConfig();
        }

        //  Nothing has been changed yet, so there is nothing to discard
        getItem("ID_DISCARD").setEnabled(false);
    }


    //  Populate default values from scratch
    private void defaultConfig()
    {
        //  Set up default host to be the local host name
        InetAddress localhost = null;
        String      host;
        try
        {
            localhost = InetAddress.getLocalHost();
            host = localhost.getHostName();
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null,
                        "Could not get local host information.", "Error",
                        JOptionPane.ERROR_MESSAGE);
            // When the lookup fails, every host field defaults to empty. Validation then asks for
            // the MQ host and, except for DB2, the database hosts.
            host = "";
        }

        //  Establish the fixed default values
        setText("ICS_LOGFILE", m_CWDir + File.separator +
                                                     "InterchangeSystem.log", true, true);
        setText("MQ_HOSTNAME", host, true, true);
        setText("MQ_PORT", MQ_PORT, true, true);
        setText("MQ_CHANNEL", MQ_CHANNEL, true, true);

        //  Set the appropriate default QueueManager value based on the base ICS name provided from the wizardLauncher
        if (DEFAULT_SERVER.length() == 0)
        {
            //  Hide the ICS name text field and its label
            Component comp = getItem("ICS_NAME");
            if (comp != null)
            {
                comp.setVisible(false);
            }
            comp = getItem("JLabel#67");
            if (comp != null)
            {
                comp.setVisible(false);
            }

            //  Set the default queue manager name into the Queue Manager text field item
            setText("MQ_MANAGER", "valredor.queue.manager", true, true);
            comp = getItem("JLabel#78");
            if (comp != null)
            {
                comp.setVisible(false);
            }
            comp = getItem("JLabel#79");
            if (comp != null)
            {
                comp.setVisible(false);
            }
        }
        else
        {
            //  Set the server name value into the ICS Info text field parameter
            setText("ICS_NAME", DEFAULT_SERVER, true, true);
			Component comp = getItem("ICS_NAME");
            if (comp != null)
            {
                comp.setEnabled(false);
            }

            //  Set the server name value into the Queue Manager text field item
            setText("MQ_MANAGER", DEFAULT_SERVER + ".queue.manager", true, true);
            // The manager name comes from the server name, so "ICS1" gives "ICS1.queue.manager".
            // With a server name the ICS name and the MQ manager, host and channel are locked;
            // only the MQ port stays editable.
            comp = getItem("MQ_MANAGER");
            if (comp != null)
            {
                comp.setEnabled(false);
            }
            comp = getItem("MQ_HOSTNAME");
            if (comp != null)
            {
                comp.setEnabled(false);
            }
            comp = getItem("MQ_CHANNEL");
            if (comp != null)
            {
                comp.setEnabled(false);
            }

             //  Show the ICS name labels in the group description
            comp = getItem("JLabel#80");
            if (comp != null)
            {
                comp.setVisible(true);
            }
             comp = getItem("JLabel#81");
            if (comp != null)
            {
                comp.setVisible(true);
            }
             comp = getItem("JLabel#82");
            if (comp != null)
            {
                comp.setVisible(true);
            }
        }

        //  Now we can start to set up the database specific information, MS SQL Server on Windows, Oracle Thin elsewhere
        int dbTypeIndex;
        if (System.getProperty("os.name").startsWith("Windows"))
        {
            dbTypeIndex = MSSQL;
        }
        else
        {
            dbTypeIndex = ORACLE_THIN;
        }
        setComboBox("DB_TYPE", dbTypeChoices, dbTypeChoices[dbTypeIndex], true);
        setText("MAX_POOLS", "10", true, true);
        setText("IDLE_TIMEOUT", "2", true, true);
        setText("MAX_CONNECTIONS", DEFAULT_MAX_CONNECT, true, true);

        //  Set up the database information for the three specific database configuration sections based on database type
        defaultDBConfig(dbTypeIndex, "EVENT_MANAGEMENT", host, "EV");
        defaultDBConfig(dbTypeIndex, "TRANSACTIONS", host, "TR");
        defaultDBConfig(dbTypeIndex, "REPOSITORY", host, "REP");
    }


    //  Reset/fill-out default values connection values based on the change in database type selection
    private void defaultDBValues(int typeIndex)
    {
        //  Set up default host to be the local host name
        InetAddress localhost = null;
        String      host;
        try
        {
            localhost = InetAddress.getLocalHost();
            host = localhost.getHostName();
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null,
                        "Could not get local host information.", "Error",
                        JOptionPane.ERROR_MESSAGE);
            host = "";
        }

        //  Set up the database information for the three specific database configuration sections based on database type
        defaultDBConfig(typeIndex, "EVENT_MANAGEMENT", host, "EV");
        defaultDBConfig(typeIndex, "TRANSACTIONS", host, "TR");
        defaultDBConfig(typeIndex, "REPOSITORY", host, "REP");
    }


    //  Default the individual database values for host, database, port, and login
    private void defaultDBConfig(int typeIndex, String dbSection, String host, String dbPrefix)
    {
        // Section defaults: the Oracle types use database "cwld" and port "1521". SQL Server uses
        // "CWRepository" and "1433". DB2 uses "CWRepository" with host and port cleared. Login is
        // always DEFAULT_LOGIN and max connections is always unlimited.
        String  database    =   null;
        String  port        =   null;

        //  Setup the database information specific for the set database type configuration
        if (typeIndex == ORACLE_THIN)
        {
            database = DEFAULT_THIN_DB;
            port = DEFAULT_ORACLE_PORT;
            setText(dbPrefix + "_HOSTNAME", host, true, true);
            setText(dbPrefix + "_PORT", port, true, true);
        }
        else if (typeIndex == ORACLE)
        {
            database = DEFAULT_THIN_DB;
            port = DEFAULT_ORACLE_PORT;
            setText(dbPrefix + "_HOSTNAME", host, true, true);
            setText(dbPrefix + "_PORT", port, true, true);
        }
        else if (typeIndex == MSSQL)
        {
            database = DEFAULT_DB;
            port = DEFAULT_SQL_PORT;
            setText(dbPrefix + "_HOSTNAME", host, true, true);
            setText(dbPrefix + "_PORT", port, true, true);
        }
        else if (typeIndex == DB2)
        {
            database = DEFAULT_DB;
            // DB2 clears both the host and the port field, since its URL carries only the database
            // name.
            port = "";
            setText(dbPrefix + "_HOSTNAME", port, true, true);
            setText(dbPrefix + "_PORT", port, true, true);
        }

        //  Set the corresponding default values into their respective window parameters
        setText(dbPrefix + "_DATABASE", database, true, true);
        setText(dbPrefix + "_LOGIN", DEFAULT_LOGIN, true, true);

        //  Set the unlimited connection values and disable the MAX_CONNECTIONS field for changes
        setCheckBox(dbPrefix + "_UNLIMITED", true, true);
        setEnabledTextControl(dbPrefix + "_MAXCONNECTIONS", false);

        //  Process the password fill-out depending on its state in the configuration file
        boolean encrypted = false;
        // The encrypted state is read only when the file exists and was loaded. With no file, or
        // one that could not be read, the password is plain and editable.
        if (configFile.exists() && wizardConfig != null)
        {
            try
            {
                encrypted = wizardConfig.isEncrypted(dbSection, "PASSWORD");
            }
            catch (CxConfigException e)
            {
                System.out.println(e.getMessage());
            }
        }
        if (encrypted)
        {
            // An encrypted password can only be changed through the Change Password button and its
            // PasswordDialog.
            getItem(dbPrefix + "_PASSWORD").setEnabled(false);
            getItem(dbPrefix + "_CHANGE_PWD").setEnabled(true);
        }
        else
        {
            getItem(dbPrefix + "_PASSWORD").setEnabled(true);
            getItem(dbPrefix + "_CHANGE_PWD").setEnabled(false);
        }
    }


    /**************************************
     ** JText Control State Setting Method
     ** -------------------------------
     ** Requested by a text box name and enabled state.  Set the enabled state of the control and set
     ** the background color to white if it is enabled, otherwise reset it to the default.
     ***************************************/
    private void setEnabledTextControl(String textName, boolean enabled)
    {
        //  Set the color based on the enable/disable flag
        Color  newBackground   =   null;
        if (enabled)
        {
            newBackground = Color.white;
        }

        //  Change the control background color and enabled state
        getItem(textName).setEnabled(enabled);
        getItem(textName).setBackground(newBackground);
    }


    //  Read in and load the database configuration information from an existing configuration file
    private void loadConfig()
    {
        int     dbTypeIndex     =   -1;

        //  Nothing to load without a configuration
        if (wizardConfig == null)
        {
            return;
        }

        //  Get the appropriate values for the Log file, and MQ attributes retrieved from the wizardConfig object created
        setText("ICS_LOGFILE", wizardConfig.getAttrValue("LOGGING", "LOG_FILE"), true, true);
        setText("MQ_HOSTNAME", wizardConfig.getAttrValue("MESSAGING", "HOST_NAME"), true, true);
        setText("MQ_PORT", wizardConfig.getAttrValue("MESSAGING", "PORT"), true, true);
        setText("MQ_MANAGER", wizardConfig.getAttrValue("MESSAGING", "QUEUE_MANAGER"), true, true);
        setText("MQ_CHANNEL", wizardConfig.getAttrValue("MESSAGING", "CLIENT_CHANNEL"), true, true);

        //  Set the appropriate default QueueManager value based on the base ICS name provided from the wizardLauncher
        if (DEFAULT_SERVER.length() == 0)
        {
            //  Hide the ICS name text field and its label
            Component comp = getItem("ICS_NAME");
            if (comp != null)
            {
                comp.setVisible(false);
            }
            comp = getItem("JLabel#67");
            if (comp != null)
            {
                comp.setVisible(false);
            }

            //  Hide the ICS name labels in the group description
            comp = getItem("JLabel#78");
            if (comp != null)
            {
                comp.setVisible(false);
            }
            comp = getItem("JLabel#79");
            if (comp != null)
            {
                comp.setVisible(false);
            }
        }
        else
        {
            //  Set the server name value into the ICS Info text field parameter
            setText("ICS_NAME", DEFAULT_SERVER, true, true);
			Component comp = getItem("ICS_NAME");
            if (comp != null)
            {
                comp.setEnabled(false);
            }
            comp = getItem("MQ_MANAGER");
            if (comp != null)
            {
                comp.setEnabled(false);
            }
            comp = getItem("MQ_HOSTNAME");
            if (comp != null)
            {
                comp.setEnabled(false);
            }
            comp = getItem("MQ_CHANNEL");
            if (comp != null)
            {
                comp.setEnabled(false);
            }

             //  Show the ICS name labels in the group description
            comp = getItem("JLabel#80");
            if (comp != null)
            {
                comp.setVisible(true);
            }
             comp = getItem("JLabel#81");
            if (comp != null)
            {
                comp.setVisible(true);
            }
             comp = getItem("JLabel#82");
            if (comp != null)
            {
                comp.setVisible(true);
            }
        }

        //  Now we can start to set up the database specific information, first the database type
        try
        {
            String driver =  wizardConfig.getAttrValue("DB_CONNECTIVITY", "DRIVER");
            boolean webLogic = false;       //  Set when the configured driver is a WebLogic one

            //  Lookup the driver in the list of choices so that we can set the dbTypeIndex accordingly
            if (driver.equalsIgnoreCase(WLSQLSERVER_DRIVER))
            {
                dbTypeIndex = MSSQL;
                webLogic = true;
            }
            else if (driver.equalsIgnoreCase(WLORACLE_DRIVER))
            {
                dbTypeIndex = ORACLE_THIN;
                webLogic = true;
            }
            else if (driver.equalsIgnoreCase(SQLSERVER_DRIVER))
            {
                dbTypeIndex = MSSQL;
            }
            else if (driver.equalsIgnoreCase(DB2_DRIVER))
            {
                dbTypeIndex = DB2;
            }
            else if (driver.equalsIgnoreCase(ORACLE_DRIVER))
            {
                dbTypeIndex = ORACLE;
            }
            else if (driver.equalsIgnoreCase(ORACLE_THIN_DRIVER))
            {
                dbTypeIndex = ORACLE_THIN;
            }
            else //default
            {
               dbTypeIndex = DB2;
            }

            //  Set the dbtype index accordingly
            setComboBox("DB_TYPE", dbTypeChoices, dbTypeChoices[dbTypeIndex], true);

            //  Set up the MAX connection parameters based on current setting
            String maxConnect = wizardConfig.getAttrValue("DB_CONNECTIVITY", "MAX_CONNECTIONS");
            // A missing MAX_CONNECTIONS means unlimited, matching the write side, which removes
            // the attribute or omits the line. OnUNLIMITED(null) disables the field and also
            // enables Discard.
            if (maxConnect == null)
            {
                setCheckBox("UNLIMITED", true, true);
                OnUNLIMITED(null);
            }
            else
            {
                // A present one means limited, so a box still ticked from before a Discard is cleared.
                setCheckBox("UNLIMITED", false, true);
                setEnabledTextControl("MAX_CONNECTIONS", true);
                setText("MAX_CONNECTIONS", maxConnect, true, true);
            }

            setText("MAX_POOLS", wizardConfig.getAttrValue("DB_CONNECTIVITY", "MAX_CONNECTION_POOLS"), true, true);
            setText("IDLE_TIMEOUT", wizardConfig.getAttrValue("DB_CONNECTIVITY", "IDLE_TIMEOUT"), true, true);

            //  Load the specific values for each of the three database configuration sections
            loadDBConfig(dbTypeIndex, "EVENT_MANAGEMENT", "EV", webLogic);
            loadDBConfig(dbTypeIndex, "TRANSACTIONS", "TR", webLogic);
            loadDBConfig(dbTypeIndex, "REPOSITORY", "REP", webLogic);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            JOptionPane.showMessageDialog(null,
                        "Could not load the database settings.", "Error",
                        JOptionPane.ERROR_MESSAGE);
        }
    }


    //  Load the specific database configuration information from the configuration file
    private void loadDBConfig(int typeIndex, String dbSection, String dbPrefix, boolean webLogic)
    {
        String  additionalValue =   null;
        String  password        =   null;
        String  login           =   null;

        //  Retrieve the source name and parse this information into the three elements for UI display
        String  database        =   null;
        String  port            =   null;
        String  hostname        =   null;
        String  source          =   wizardConfig.getAttrValue(dbSection, "DATA_SOURCE_NAME");

        //  If this has come from the weblogic, then need adjust source prior to parsing our the different elements
        if (webLogic)
        {
            try
            {
                // Only SQL Server and Oracle Thin can carry the WebLogic flag, matching the two
                // WebLogic drivers recognised in loadConfig. The rewritten URL is then split by
                // the same parsers below. A failed conversion skips the whole section.
                if (typeIndex == MSSQL)
                {
                    source = CxConfig.convertWeblogicToMerantSQLServerURL(source);
                }
                else if (typeIndex == ORACLE_THIN)
                {
                    source = CxConfig.convertWeblogicToOracleThinURL(source);
                }
            }
            catch (CxConfigException e)
            {
                JOptionPane.showMessageDialog(null,
                            "Invalid database source name. Ignoring " + dbSection + " section",
                            "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
        }

        //  Break down the retrieved source name string
        //  This catch handles the case of an invalid source name having been entered
        try
        {
            if (typeIndex == MSSQL)
            {
                int index1 = source.indexOf("//");
                int index2 = source.indexOf(":", index1 + 2);

                hostname = source.substring(index1 + 2, index2);
                setText(dbPrefix + "_HOSTNAME", hostname, true, true);

                index1 = index2;
                index2 = source.indexOf(";", index1 + 1);

                if (index2 == -1)
                {
                    port = source.substring(index1 + 1);
                }
                else
                {
                    port = source.substring(index1 + 1, index2);
                }
                setText(dbPrefix + "_PORT", port, true, true);

                // Without a DatabaseName entry the database field is cleared rather than left at
                // its old text.
                index1 = source.indexOf("DatabaseName=");
                if (index1 != -1)
                {
                    index1 += "DatabaseName=".length();
                    index2 = source.indexOf(";", index1);

                    if (index2 == -1)
                    {
                        database = source.substring(index1);
                    }
                    else
                    {
                        database = source.substring(index1, index2);
                    }
                }
                else
                {
                    database = "";
                }
                setText(dbPrefix + "_DATABASE", database, true, true);
            }
            else if (typeIndex == DB2)
            {
                // Takes everything after the last ':', so "jdbc:db2:CWRepository" gives
                // "CWRepository"; host and port fields are not touched.
                database = source.substring(source.lastIndexOf(':') + 1, source.length());
                setText(dbPrefix + "_DATABASE", database, true, true);
            }
            else if (typeIndex == ORACLE_THIN)
            {
                // Parsed from the right. "jdbc:oracle:thin:@dbhost:1521:cwld" gives database
                // "cwld", then port "1521", then host "dbhost" between the last '@' and the port's
                // colon.
                int lastColon = source.lastIndexOf(':');
                database = source.substring(lastColon + 1, source.length());
                setText(dbPrefix + "_DATABASE", database, true, true);

                int secondToLastColon = source.lastIndexOf(':', lastColon - 1);
                port = source.substring(secondToLastColon + 1, lastColon);
                setText(dbPrefix + "_PORT", port, true, true);

                int atSign = source.lastIndexOf('@');
                hostname = source.substring(atSign + 1, secondToLastColon);
                setText(dbPrefix + "_HOSTNAME", hostname, true, true);
            }
            else if (typeIndex == ORACLE)
            {
                int lastEquals = source.lastIndexOf('=');
                if (lastEquals != -1)
                {
                    database = source.substring(lastEquals + 1);
                    setText(dbPrefix + "_DATABASE", database, true, true);
                }

                int lastColon = source.lastIndexOf(':');
                int lastSemiComma = source.lastIndexOf(';');

                if ((lastColon != -1) && (lastSemiComma != -1))
                {
                    port = source.substring(lastColon + 1, lastSemiComma);
                    setText(dbPrefix + "_PORT", port, true, true);
                }

                int lastSlash = source.lastIndexOf("//");
                if ((lastSlash != -1) && (lastColon != -1))
                {
                    hostname = source.substring(lastSlash + 2, lastColon);
                    setText(dbPrefix + "_HOSTNAME", hostname, true, true);
                }
            }
        }
        catch (Exception e)
        {
            // Reached on any parse failure, including a missing DATA_SOURCE_NAME. Returning here
            // also skips the section's max connections, login and password, which keep whatever
            // they held before.
            JOptionPane.showMessageDialog(null,
                        "Invalid database source name. Ignoring " + dbSection + " section",
                        "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        //  Get the additional attributes from the retrieved configuration section
        additionalValue = wizardConfig.getAttrValue(dbSection, "MAX_CONNECTIONS");

        //  Set UI controls up for specific conditions
        if (additionalValue == null)
        {
            // No MAX_CONNECTIONS in the section means unlimited, mirroring applyDBConfig and
            // applyFromScratch.
            setCheckBox(dbPrefix + "_UNLIMITED", true, true);
            setEnabledTextControl(dbPrefix + "_MAXCONNECTIONS", false);
        }
        else
        {
            // A present one means limited: the box that OnDB_TYPE's defaults ticked is cleared.
            setCheckBox(dbPrefix + "_UNLIMITED", false, true);
            setEnabledTextControl(dbPrefix + "_MAXCONNECTIONS", true);
            setText(dbPrefix + "_MAXCONNECTIONS", additionalValue, true, true);
        }

        //  Display the username and password information
        login = wizardConfig.getAttrValue(dbSection, "USER_NAME");
        setText(dbPrefix + "_LOGIN", login, true, true);
        String encryptionKey = null;
        try // Decrypt Password String based on Installation Id
        {
            // An encrypted password is decrypted for display but its field is disabled.
            // applyDBConfig re-encrypts whatever text the field holds.
            if (wizardConfig.isEncrypted(dbSection, "PASSWORD"))
            {
                String  encryptedPassword = wizardConfig.getAttrValue(dbSection, "PASSWORD", true);
                try
                {
                    String installID = wizardConfig.getAttrValue("CONFIGURATION_FILE", "INSTALLID");
                    // The key is INSTALLID without its last character, so "ABCDEF7" gives
                    // "ABCDEF". applyDBConfig derives the key the same way, and the two must stay
                    // identical or a saved password can no longer be decrypted. An empty INSTALLID
                    // makes substring throw and a missing one fails on null; both end in the outer
                    // catch with "Could not get password."
                    encryptionKey = installID.substring(0, installID.length() - 1);
                    CxEncryptJavaInterface encryptor  =  new CxEncryptJavaInterface();
                    password = encryptor.decrypt(encryptedPassword, encryptionKey);
                    setText( dbPrefix + "_PASSWORD", password, true, true );
                    getItem( dbPrefix + "_CHANGE_PWD" ).setEnabled( true );
                    getItem( dbPrefix + "_PASSWORD" ).setEnabled( false );
                }
                catch (EncryptionException e )
                {
                    // Wrapping the error in CxConfigException sends decryption failures to the
                    // outer catch, which shows "Could not get password."
                    throw new CxConfigException( CxContext.msgs.generateMsg( e.getMessage(), 7 ));
                }
            }
            else
            {
                //  Simply get the existing unencrypted password from the included attribute, not isEncrypted = false
                String  plainPassword = wizardConfig.getAttrValue( dbSection, "PASSWORD", false);
                setText(dbPrefix + "_PASSWORD", plainPassword, true, true);
                getItem( dbPrefix + "_CHANGE_PWD" ).setEnabled( false );
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog ( null, "Could not get password." );
        }
    }


    /**************************************
     ** Local encryptFlag setting method
     ** -------------------------------
     ** Records the password encryption state of the given database section.
     ***************************************/
    private void setEncryptFlag(String dbSection, boolean encrypted)
    {
        //  Set the Flag to the corresponding value based on the passed-in dbSection value
        if (dbSection.equalsIgnoreCase("EVENT_MANAGEMENT"))
        {
            writeEvEncrypted = encrypted;
        }
        else if (dbSection.equalsIgnoreCase("TRANSACTIONS"))
        {
            writeTrEncrypted = encrypted;
        }
        else
        {
            writeRepEncrypted = encrypted;
        }
    }


    /**************************************
     ** Button and Control Action Handling Implementation
     ** -------------------------------
     ** Most of the button actions on the configuration tool are handled from within this class, though
     ** there is a separate class for handling the general password dialog if needed
     ***************************************/
    public void OnICS_BROWSE(AWTEvent aev)
    {
        //  Let the user pick a log file, filtered on .log and .txt files
        JFileChooser fc = TApplication.getFileChooser();
        String logStr[] =   { "log", "txt" };
        FFileFilter logFilter = new FFileFilter( logStr, "Log files" );
        fc.addChoosableFileFilter(logFilter);
        fc.setFileFilter(logFilter);
        int returnVal = fc.showOpenDialog(getParent());
        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            // Backslashes become forward slashes, so "C:\cw\ics.log" is stored as "C:/cw/ics.log".
            setText("ICS_LOGFILE", fc.getSelectedFile().getPath().replace('\\', '/'), true, true);
            getItem("ID_DISCARD").setEnabled(true);
        }
    }


    public void OnDB_TYPE(AWTEvent aev)
    {
        // Selecting the type already in use returns early, so values typed for it are kept.
        int myDBTypeIndex = ((JComboBox)getItem("DB_TYPE")).getSelectedIndex();

        //  If nothing has changed, return without any data mangling
        if (m_currentDBType == myDBTypeIndex)
        {
            return;
        }

        //  Establish the default values for the panels, with entered values set to defaults
        if (myDBTypeIndex == ORACLE_THIN)
        {
            // A real type change resets host, port, database, login, password state and max
            // connections in all three sections to the new type's defaults, discarding what was
            // entered.
            defaultDBValues(myDBTypeIndex);
            // Enable all Hostname and Port fields for Oracle
            getItem("EV_HOSTNAME").setEnabled(true);
            getItem("TR_HOSTNAME").setEnabled(true);
            getItem("REP_HOSTNAME").setEnabled(true);
            getItem("EV_PORT").setEnabled(true);
            getItem("TR_PORT").setEnabled(true);
            getItem("REP_PORT").setEnabled(true);

            getItem("EV_HOST_LABEL").setEnabled(true);
            getItem("TR_HOST_LABEL").setEnabled(true);
            getItem("REP_HOST_LABEL").setEnabled(true);
            getItem("EV_PORT_LABEL").setEnabled(true);
            getItem("TR_PORT_LABEL").setEnabled(true);
            getItem("REP_PORT_LABEL").setEnabled(true);

            setEnabledTextControl("EV_HOSTNAME", true);
            setEnabledTextControl("TR_HOSTNAME", true);
            setEnabledTextControl("REP_HOSTNAME", true);
            setEnabledTextControl("EV_PORT", true);
            setEnabledTextControl("TR_PORT", true);
            setEnabledTextControl("REP_PORT", true);
        }
        else if (myDBTypeIndex == MSSQL)
        {
            defaultDBValues(myDBTypeIndex);

            // Enable all Hostname and Port fields for MSSQL
            getItem("EV_HOSTNAME").setEnabled(true);
            getItem("TR_HOSTNAME").setEnabled(true);
            getItem("REP_HOSTNAME").setEnabled(true);
            getItem("EV_PORT").setEnabled(true);
            getItem("TR_PORT").setEnabled(true);
            getItem("REP_PORT").setEnabled(true);

            getItem("EV_HOST_LABEL").setEnabled(true);
            getItem("TR_HOST_LABEL").setEnabled(true);
            getItem("REP_HOST_LABEL").setEnabled(true);
            getItem("EV_PORT_LABEL").setEnabled(true);
            getItem("TR_PORT_LABEL").setEnabled(true);
            getItem("REP_PORT_LABEL").setEnabled(true);

            setEnabledTextControl("EV_HOSTNAME", true);
            setEnabledTextControl("TR_HOSTNAME", true);
            setEnabledTextControl("REP_HOSTNAME", true);
            setEnabledTextControl("EV_PORT", true);
            setEnabledTextControl("TR_PORT", true);
            setEnabledTextControl("REP_PORT", true);
        }
        else if (myDBTypeIndex == DB2)
        {
            // After the DB2 defaults, the host and port fields are disabled, since DB2 validation
            // and URLs do not use them; their labels stay enabled.
            defaultDBValues(myDBTypeIndex);

            // Disable non essential Hostname and Port fields for DB2
            getItem("EV_HOSTNAME").setEnabled(false);
            getItem("TR_HOSTNAME").setEnabled(false);
            getItem("REP_HOSTNAME").setEnabled(false);
            getItem("EV_PORT").setEnabled(false);
            getItem("TR_PORT").setEnabled(false);
            getItem("REP_PORT").setEnabled(false);

            getItem("EV_HOST_LABEL").setEnabled(true);
            getItem("TR_HOST_LABEL").setEnabled(true);
            getItem("REP_HOST_LABEL").setEnabled(true);
            getItem("EV_PORT_LABEL").setEnabled(true);
            getItem("TR_PORT_LABEL").setEnabled(true);
            getItem("REP_PORT_LABEL").setEnabled(true);

            setEnabledTextControl("EV_HOSTNAME", false);
            setEnabledTextControl("TR_HOSTNAME", false);
            setEnabledTextControl("REP_HOSTNAME", false);
            setEnabledTextControl("EV_PORT", false);
            setEnabledTextControl("TR_PORT", false);
            setEnabledTextControl("REP_PORT", false);
        }
        else if (myDBTypeIndex == ORACLE)
        {
            defaultDBValues(myDBTypeIndex);

            // Enable all Hostname and Port fields for Oracle
            getItem("EV_HOSTNAME").setEnabled(true);
            getItem("TR_HOSTNAME").setEnabled(true);
            getItem("REP_HOSTNAME").setEnabled(true);
            getItem("EV_PORT").setEnabled(true);
            getItem("TR_PORT").setEnabled(true);
            getItem("REP_PORT").setEnabled(true);

            getItem("EV_HOST_LABEL").setEnabled(true);
            getItem("TR_HOST_LABEL").setEnabled(true);
            getItem("REP_HOST_LABEL").setEnabled(true);
            getItem("EV_PORT_LABEL").setEnabled(true);
            getItem("TR_PORT_LABEL").setEnabled(true);
            getItem("REP_PORT_LABEL").setEnabled(true);

            setEnabledTextControl("EV_HOSTNAME", true);
            setEnabledTextControl("TR_HOSTNAME", true);
            setEnabledTextControl("REP_HOSTNAME", true);
            setEnabledTextControl("EV_PORT", true);
            setEnabledTextControl("TR_PORT", true);
            setEnabledTextControl("REP_PORT", true);
        }

        //  Enable the discard button and remember the database type now in use
        getItem("ID_DISCARD").setEnabled(true);
        // Recorded only after the new defaults are applied.
        m_currentDBType = myDBTypeIndex;
    }


    /**
     * Also called with a null event from loadConfig and adjustDCMaxConnect; the event is not read.
     */
    public void OnUNLIMITED(AWTEvent aev)
    {
        if (getCheckBox("UNLIMITED"))
        {
            setEnabledTextControl("MAX_CONNECTIONS", false);
        }
        else
        {
            setEnabledTextControl("MAX_CONNECTIONS", true);
        }
        getItem("ID_DISCARD").setEnabled(true);
    }


    public void OnEV_UNLIMITED(AWTEvent aev)
    {
        if (getCheckBox("EV_UNLIMITED"))
        {
            setEnabledTextControl("EV_MAXCONNECTIONS", false);
        }
        else
        {
            setEnabledTextControl("EV_MAXCONNECTIONS", true);
        }

        //  Keep the overall connection limit checkbox in step
        adjustDCMaxConnect();

        getItem("ID_DISCARD").setEnabled(true);
    }


    public void OnTR_UNLIMITED(AWTEvent aev)
    {
        if (getCheckBox("TR_UNLIMITED"))
        {
            setEnabledTextControl("TR_MAXCONNECTIONS", false);
        }
        else
        {
            setEnabledTextControl("TR_MAXCONNECTIONS", true);
        }

        //  Keep the overall connection limit checkbox in step
        adjustDCMaxConnect();

        getItem("ID_DISCARD").setEnabled(true);
    }


    public void OnREP_UNLIMITED(AWTEvent aev)
    {
        if (getCheckBox("REP_UNLIMITED"))
        {
            setEnabledTextControl("REP_MAXCONNECTIONS", false);
        }
        else
        {
            setEnabledTextControl("REP_MAXCONNECTIONS", true);
        }

        //  Keep the overall connection limit checkbox in step
        adjustDCMaxConnect();

        getItem("ID_DISCARD").setEnabled(true);
    }


    private void adjustDCMaxConnect()
    {
        //  Update the main checkbox depending on whether any of the three sections is unlimited
        if (getCheckBox("EV_UNLIMITED") || getCheckBox("TR_UNLIMITED") || getCheckBox("REP_UNLIMITED"))
        {
            setCheckBox("UNLIMITED", false, true);
        }
        else
        {
            setCheckBox("UNLIMITED", false, false);
        }

        //  Adjust the enabled state of the controls as indicated
        OnUNLIMITED(null);
    }


    public void OnEV_CHANGE_PWD(AWTEvent aev)
    {
        try
        {
            //  Call the PasswordDialog class
            PasswordDialog dialog = new PasswordDialog(parentComp);
            //  Preload the original value so that we can use it to do compare and get of new value
            dialog.setOrigPwd(getTextField("EV_PASSWORD"));

            //  Display the dialog and capture the new password if user chooses the OK button
            String rc = dialog.doModal();
            // The dialog starts from the current field text. The field is replaced only on "OK"
            // with a non-null password, and its enabled state is left as it was.
            if (rc.equals("OK"))
            {
                String newPwd = dialog.returnPassword();
                if (newPwd != null)
                {
                    setText( "EV_PASSWORD", newPwd, true, true );
                    getItem("ID_DISCARD").setEnabled(true);
                }
            }
        }
        catch(Throwable t)
        {
            JOptionPane.showMessageDialog(null, "Could not change the password.", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }


    public void OnTR_CHANGE_PWD(AWTEvent aev)
    {
        //  Call the PasswordDialog class
        PasswordDialog dialog = new PasswordDialog(parentComp);
        //  Preload the original value so that we can use it to do compare and get of new value
        dialog.setOrigPwd(getTextField("TR_PASSWORD"));

        //  Display the dialog and capture the new password if user chooses the OK button
        String rc = dialog.doModal();
        // Same rule as the event management handler: only "OK" with a non-null password changes
        // the field.
        if (rc.equals("OK"))
        {
            String newPwd = dialog.returnPassword();
            if (newPwd != null)
            {
                setText( "TR_PASSWORD", newPwd, true, true );
                getItem("ID_DISCARD").setEnabled(true);
            }
        }
    }


    public void OnREP_CHANGE_PWD(AWTEvent aev)
    {
        //  Call the PasswordDialog class
        PasswordDialog dialog = new PasswordDialog(parentComp);
        //  Preload the original value so that we can use it to do compare and get of new value
        dialog.setOrigPwd(getTextField("REP_PASSWORD"));

        //  Display the dialog and capture the new password if user chooses the OK button
        String rc = dialog.doModal();
        // Same rule as the event management handler: only "OK" with a non-null password changes
        // the field.
        if (rc.equals("OK"))
        {
            String newPwd = dialog.returnPassword();
            if (newPwd != null)
            {
                setText( "REP_PASSWORD", newPwd, true, true );
                getItem("ID_DISCARD").setEnabled(true);
            }
        }
    }


    /**************************************
     ** Button action handlers for primary buttons on dialog
     ** ------------------------------
     ** Handle issue of creating initial data based on either loading of configuration file or
     ** default data.
     ***************************************/
    public void OnID_DEFAULT(AWTEvent aev)
    {
        // Replaces every field with defaults but writes nothing until Apply.
        defaultConfig();
    }


    public void OnID_DISCARD(AWTEvent aev)
    {
        // Reloads from the file when one was loaded, otherwise rebuilds defaults. Unapplied edits
        // are lost either way.
        if ( wizardConfig != null )
        {
            loadConfig();
        }
        else
        {
            defaultConfig();
        }
        getItem("ID_DISCARD").setEnabled(false);
    }


    public void OnID_EXIT(AWTEvent aev)
    {
        // Closes without saving, so edits not yet applied are lost.
        end("OK");
    }


    public void OnID_APPLY(AWTEvent aev)
    {
        if (validateInput())
        {
            boolean written;
            if (wizardConfig != null)
            {
                written = applyFromConfig();
            }
            else
            {
                written = applyFromScratch();
            }
            //  A failed write has shown its own error and leaves Discard as it was
            if (!written)
            {
                return;
            }
            JOptionPane.showMessageDialog(null, "InterChange Server configuration has been updated.",
                        "Changes complete", JOptionPane.INFORMATION_MESSAGE);
            //  Everything is saved, so there is nothing to discard
            getItem("ID_DISCARD").setEnabled(false);
        }
    }


    /**************************************
     ** Save existing configuration data checks and writes
     ** ---------------------------------------------
     ** These set of methods handle the checks on validity of information input by the user and the
     ** save of configuration information to local configuration file.
     ***************************************/
    private boolean applyFromConfig()
    {
        String dbms = null;
        String driver = null;
        String dbSource = null;
        //  Set the values used for the DBMS, Driver and Source
        String dbTypeSetting = (String)(((JComboBox)getItem("DB_TYPE")).getSelectedItem());
        // Both Oracle types write DBMS "ORACLE"; only the driver and URL prefix tell them apart.
        if (dbTypeSetting.equalsIgnoreCase(dbTypeChoices[DB2]))
        {
            dbms = "DB2";
            driver = DB2_DRIVER;
            dbSource = DB2_SOURCE;
        }
        else if (dbTypeSetting.equalsIgnoreCase(dbTypeChoices[MSSQL]))
        {
            dbms = "SQLSERVER";
            driver = SQLSERVER_DRIVER;
            dbSource = SQLSERVER_SOURCE;
        }
        else if (dbTypeSetting.equalsIgnoreCase(dbTypeChoices[ORACLE_THIN]))
        {
            dbms = "ORACLE";
            driver = ORACLE_THIN_DRIVER;
            dbSource = ORACLE_THIN_SOURCE;
        }
        else if (dbTypeSetting.equalsIgnoreCase(dbTypeChoices[ORACLE]))
        {
            dbms = "ORACLE";
            driver = ORACLE_DRIVER;
            dbSource = ORACLE_SOURCE;
        }

        try
        {
            //  Set the appropriate values for the DB_CONNECTIVITY section
            wizardConfig.setAttrValue("DB_CONNECTIVITY", "DRIVER", driver);
            wizardConfig.setAttrValue("DB_CONNECTIVITY", "DBMS", dbms);
            wizardConfig.setAttrValue("DB_CONNECTIVITY", "MAX_CONNECTION_POOLS", getTextField("MAX_POOLS"));
            wizardConfig.setAttrValue("DB_CONNECTIVITY", "IDLE_TIMEOUT", getTextField("IDLE_TIMEOUT"));

            // retrieve and compare current value for MAX_CONNECTIONS
            String maxConnects = wizardConfig.getAttrValue("DB_CONNECTIVITY", "MAX_CONNECTIONS");
            // An unlimited setting is stored as the absence of MAX_CONNECTIONS, which is what
            // loadConfig reads as unlimited.
            if (!getCheckBox("UNLIMITED"))
            {
                wizardConfig.setAttrValue("DB_CONNECTIVITY", "MAX_CONNECTIONS", getTextField("MAX_CONNECTIONS"), true);
            }
            else
            {
                if (maxConnects != null)
                {
                    wizardConfig.removeAttrValue("DB_CONNECTIVITY", "MAX_CONNECTIONS");
                }
            }

            //  Set the appropriate values for the MESSAGING section, handling differences for use of defaults
            boolean mqHasChanged = false;
            // MQ host, manager and channel are editable only when no server name was given, so
            // change detection runs only then. An attribute missing from the file counts as a
            // change.
            if (DEFAULT_SERVER.length() == 0)
            {
                String mqValue = getTextField("MQ_HOSTNAME");
                if (!mqValue.equals(wizardConfig.getAttrValue("MESSAGING", "HOST_NAME")))
                {
                    mqHasChanged = true;
                }
                wizardConfig.setAttrValue("MESSAGING", "HOST_NAME", mqValue);

                mqValue = getTextField("MQ_MANAGER");
                if (!mqValue.equals(wizardConfig.getAttrValue("MESSAGING", "QUEUE_MANAGER")))
                {
                    mqHasChanged = true;
                }
                wizardConfig.setAttrValue("MESSAGING", "QUEUE_MANAGER", mqValue);

                mqValue = getTextField("MQ_CHANNEL");
                if (!mqValue.equals(wizardConfig.getAttrValue("MESSAGING", "CLIENT_CHANNEL")))
                {
                    mqHasChanged = true;
                }
                wizardConfig.setAttrValue("MESSAGING", "CLIENT_CHANNEL", mqValue);
            }
            else
            {
                wizardConfig.setAttrValue("MESSAGING", "HOST_NAME", getTextField("MQ_HOSTNAME"));
                wizardConfig.setAttrValue("MESSAGING", "QUEUE_MANAGER", getTextField("MQ_MANAGER"));
                wizardConfig.setAttrValue("MESSAGING", "CLIENT_CHANNEL", getTextField("MQ_CHANNEL"));
            }
            wizardConfig.setAttrValue("MESSAGING", "PORT", getTextField("MQ_PORT"));
            wizardConfig.setAttrValue("LOGGING", "LOG_FILE", getTextField("ICS_LOGFILE"));

            applyDBConfig(dbms, "EVENT_MANAGEMENT", "EV", dbSource);
            applyDBConfig(dbms, "TRANSACTIONS", "TR", dbSource);
            applyDBConfig(dbms, "REPOSITORY", "REP", dbSource);

            // The MQ notice below is shown only if this returns without throwing.
            wizardConfig.update("InterChange Server Configuration");

            //  Tell the user when the MQSeries settings have changed
            if (mqHasChanged)
            {
                JOptionPane.showMessageDialog(null, "Some of your settings for MQSeries have changed.\n" +
                                        "Please update your local connector configuration files.", "Information", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch (Exception e)
        {
            JOptionPane.showMessageDialog(null, "Configuration file could not be written.", "Error",
                        JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }


    private void applyDBConfig(String dbms, String section, String dbPrefix, String dbSource)
    {
        try
        {
            wizardConfig.setAttrValue(section, "DATA_SOURCE_NAME", buildDataSourceString(dbPrefix, dbSource));
            wizardConfig.setAttrValue(section, "USER_NAME", getTextField(dbPrefix +"_LOGIN"));

            //  Checked for encrypted password attribute before a password setting
            boolean encrypted = wizardConfig.isEncrypted(section, "PASSWORD");
            String passwordField = getTextField( dbPrefix + "_PASSWORD" );
            if (encrypted)
            {
                try
                {
                    String installID = wizardConfig.getAttrValue("CONFIGURATION_FILE", "INSTALLID");
                    // Same key rule as loadDBConfig: INSTALLID minus its last character. An empty
                    // or missing INSTALLID throws a runtime exception that this method does not
                    // catch, so it reaches the catch in applyFromConfig and update() is never
                    // called.
                    String encryptionKey = installID.substring(0, installID.length() - 1);
                    CxEncryptJavaInterface encryptor  =  new CxEncryptJavaInterface();
                    String encryptedPassword = encryptor.encrypt(passwordField, encryptionKey);
                    wizardConfig.setEncryptedAttrValue (section, "PASSWORD", encryptedPassword);
                }
                catch (EncryptionException e)
                {
                    throw new CxConfigException( CxContext.msgs.generateMsg( e.getMessage(), 7 ));
                }
            }
            else
            {
                wizardConfig.setAttrValue(section, "PASSWORD", passwordField);
            }

            // retrieve and compare current value for MAX_CONNECTIONS
            String maxConnects = wizardConfig.getAttrValue(section, "MAX_CONNECTIONS");
            if ( !getCheckBox( dbPrefix + "_UNLIMITED" ))
            {
                wizardConfig.setAttrValue( section, "MAX_CONNECTIONS", getTextField( dbPrefix + "_MAXCONNECTIONS" ), true);
            }
            else
            {
                if (maxConnects != null)
                {
                    wizardConfig.removeAttrValue(section, "MAX_CONNECTIONS");
                }
            }
        }
        catch (CxConfigException e)
        {
            // Failures are reported per section. They do not stop the other sections or the
            // update() call in applyFromConfig.
            JOptionPane.showMessageDialog(null,
                        "Could not set configuration values", "Error", JOptionPane.ERROR_MESSAGE);
        }
    }


    //  Save all configuration data when nothing was contained in existing config file
    private boolean applyFromScratch()
    {
        String dbms = null;
        String driver = null;
        String dbSource = null;

        try
        {
            configFile = new File(icsConfigLocation);

            // open/create the config file and write CX comment info
            FileWriter writeFile = new FileWriter(configFile);
            BufferedWriter writeBuffer = new BufferedWriter(writeFile);
            PrintWriter newConfig = new PrintWriter(writeBuffer);

            newConfig.println("# ValreDor Software, Inc.");
            newConfig.println("# InterChange Server Configuration");

            // Get date/time of creation
            Date date = new Date();
            newConfig.println("# Generated by updating Configuration file: " + date.toString());

            // Printing NEWLINE first puts a blank line before each section header.
            newConfig.println(NEWLINE + "[CONFIGURATION_FILE]");
            newConfig.println("Version = 4.0.1");

            // the database connectivity section
            newConfig.println(NEWLINE + "[DB_CONNECTIVITY]");

            // get the database choice
            String dbTypeSetting = (String)(((JComboBox)getItem("DB_TYPE")).getSelectedItem());

            // set the DBMS and Driver
            if (dbTypeSetting.equalsIgnoreCase(dbTypeChoices[DB2]))
            {
                dbms = "DB2";
                driver = DB2_DRIVER;
                dbSource = DB2_SOURCE;
            }
            else if (dbTypeSetting.equalsIgnoreCase(dbTypeChoices[MSSQL]))
            {
                dbms = "SQLSERVER";
                driver = SQLSERVER_DRIVER;
                dbSource = SQLSERVER_SOURCE;
            }
            else if (dbTypeSetting.equalsIgnoreCase(dbTypeChoices[ORACLE_THIN]))
            {
                dbms = "ORACLE";
                driver = ORACLE_THIN_DRIVER;
                dbSource = ORACLE_THIN_SOURCE;
            }
            else if (dbTypeSetting.equalsIgnoreCase(dbTypeChoices[ORACLE]))
            {
                dbms = "ORACLE";
                driver = ORACLE_DRIVER;
                dbSource = ORACLE_SOURCE;
            }
            newConfig.println("DBMS = " + dbms);
            newConfig.println("DRIVER = " + driver);
            newConfig.println("MAX_CONNECTION_POOLS = " + getTextField("MAX_POOLS"));
            newConfig.println("IDLE_TIMEOUT = " + getTextField("IDLE_TIMEOUT"));

            // Lines are omitted when unlimited, which the loader reads back as unlimited.
            if (!getCheckBox("UNLIMITED"))
            {
                newConfig.println("MAX_CONNECTIONS = " +
                                  getTextField("MAX_CONNECTIONS"));
            }

            // write the event management section
            newConfig.println(NEWLINE + "[EVENT_MANAGEMENT]");
            newConfig.println("DATA_SOURCE_NAME = " + buildDataSourceString("EV", dbSource));
            newConfig.println("USER_NAME = " + getTextField("EV_LOGIN") );
            // Passwords are written as plain text in a file created here.
            newConfig.println("PASSWORD = " + getTextField("EV_PASSWORD") );
            if ( !getCheckBox("EV_UNLIMITED") )
            {
                newConfig.println("MAX_CONNECTIONS = " +
                                  getTextField("EV_MAXCONNECTIONS") );
            }

            // write the transactions section
            newConfig.println(NEWLINE + "[TRANSACTIONS]");
            newConfig.println("DATA_SOURCE_NAME = " + buildDataSourceString("TR", dbSource));
            newConfig.println("USER_NAME = " + getTextField("TR_LOGIN") );
            newConfig.println("PASSWORD = " + getTextField("TR_PASSWORD") );
            if ( !getCheckBox("TR_UNLIMITED") )
            {
                newConfig.println("MAX_CONNECTIONS = " +
                                  getTextField("TR_MAXCONNECTIONS") );
            }

            // write the repository section
            newConfig.println(NEWLINE + "[REPOSITORY]");
            newConfig.println("DATA_SOURCE_NAME = " + buildDataSourceString("REP", dbSource));
            newConfig.println("USER_NAME = " + getTextField("REP_LOGIN") );
            newConfig.println("PASSWORD = " + getTextField("REP_PASSWORD") );
            if ( !getCheckBox("REP_UNLIMITED") )
            {
                newConfig.println("MAX_CONNECTIONS = " +
                                  getTextField("REP_MAXCONNECTIONS") );
            }

            // the logging section
            newConfig.println(NEWLINE + "[LOGGING]");
            newConfig.println("LOG_FILE = " + getTextField("ICS_LOGFILE") );

            // the messaging section
            newConfig.println(NEWLINE + "[MESSAGING]");
            newConfig.println("MESSAGING_TYPE = MQSERIES");
            newConfig.println("HOST_NAME = " + getTextField("MQ_HOSTNAME"));
            newConfig.println("QUEUE_MANAGER = " + getTextField("MQ_MANAGER") );
            newConfig.println("CLIENT_CHANNEL = " + getTextField("MQ_CHANNEL") );
            newConfig.println("PORT = " + getTextField("MQ_PORT"));

            newConfig.flush();
            newConfig.close();
            writeBuffer.close();
            if (newConfig.checkError())
            {
                throw new IOException("could not write " + configFile);
            }

            if (DEFAULT_SERVER.length() == 0)
            {
                JOptionPane.showMessageDialog(null, "Some of your settings for MQSeries have changed.\n" +
                                        "Please update your local connector configuration files.", "Information", JOptionPane.INFORMATION_MESSAGE);
            }

            //  Set up Configuration file object reference, if created
            if ((wizardConfig == null) && configFile.exists())
            {
                wizardConfig = new WizardConfig(configFile);
            }
        }
        catch (Exception ex)
        {
            JOptionPane.showMessageDialog(null,
                        "Could not write out configuration.", "Error",
                        JOptionPane.ERROR_MESSAGE);
            return false;
        }
        getItem("ID_DISCARD").setEnabled(true);
        return true;
    }


    private String buildDataSourceString(String dbPrefix, String dbSource)
    {
        String source = null;
        // to SQL Server
        if (dbSource.equalsIgnoreCase(SQLSERVER_SOURCE))
        {
            source = dbSource + "://" + getTextField(dbPrefix + "_HOSTNAME") + ":" +
                     getTextField(dbPrefix + "_PORT") + ";";
            String db = getTextField(dbPrefix + "_DATABASE");
            // An empty database leaves the URL ending in ";", which loadDBConfig reads back as an
            // empty database.
            if (db.length() > 0)
            {
                source = source + "DatabaseName=" + db;
            }
        }
        // to Oracle Thin
        else if (dbSource.equalsIgnoreCase(ORACLE_THIN_SOURCE))
        {
            // For example host "dbhost", port "1521" and database "cwld" give
            // "jdbc:oracle:thin:@dbhost:1521:cwld"; the source already ends in '@', so no "//" is
            // added.
            source = dbSource + getTextField(dbPrefix + "_HOSTNAME") + ":" +
                     getTextField(dbPrefix + "_PORT") + ":" +
                     getTextField(dbPrefix + "_DATABASE");
        }
        // to DB2
        else if (dbSource.equalsIgnoreCase(DB2_SOURCE))
        {
            // DB2 uses only the database name, as in "jdbc:db2:CWRepository"; host and port are
            // not part of the URL.
            source = dbSource + ":" + getTextField(dbPrefix + "_DATABASE");
        }
        // to Oracle (Type 4)
        else if (dbSource.equalsIgnoreCase(ORACLE_SOURCE))
        {
            source = dbSource + "://" + getTextField(dbPrefix + "_HOSTNAME") + ":" +
                     getTextField(dbPrefix + "_PORT") + ";";
            String db = getTextField(dbPrefix + "_DATABASE");
            if (db.length() > 0)
            {
                source = source + "SID=" + db;
            }
        }
        return source;
    }


    /**
     * Checks run in tab order and stop at the first failure, switching to the tab that holds the
     * field: 0 for the log file, 1 for MQ, 2 for the database settings.
     */
    private boolean validateInput()
    {
        //  Define local references for validating attributes as entered/set
         JTabbedPane tabs = (JTabbedPane)getItem("WizardTab");

        //  Ensure we have a value for the log file
        if (!validateTextField("ICS_LOGFILE", "Log file requires a value."))
        {
            //  Set the wizard panel to focus on this missed/required value
            tabs.setSelectedIndex(0);
            return false;
        }

        //  Ensure that we have the values for the MQSeries components
        if (!validateTextField("MQ_HOSTNAME", "Host name requires a value."))
        {
            //  Set the wizard panel to focus on this missed/required value
            tabs.setSelectedIndex(1);
            return false;
        }

        if (!validateTextField("MQ_PORT", "Port number requires a value."))
        {
            //  Set the wizard panel to focus on this missed/required value
            tabs.setSelectedIndex(1);
            return false;
        }

        if (!validateNumberField("MQ_PORT", "MQ port number must be an integer value"))
        {
            //  Set the wizard panel to focus on this missed/required value
            tabs.setSelectedIndex(1);
            return false;
        }

        if (!validateTextField("MQ_MANAGER", "Queue manager name requires a value."))
        {
            //  Set the wizard panel to focus on this missed/required value
            tabs.setSelectedIndex(1);
            return false;
        }

        if (!validateTextField("MQ_CHANNEL", "Channel requires a value."))
        {
            //  Set the wizard panel to focus on this missed/required value
            tabs.setSelectedIndex(1);
            return false;
        }

        if ( !getCheckBox( "UNLIMITED" ))
        {
            if (!validateTextField("MAX_CONNECTIONS", "Database Connectivity: Max connections requires a value."))
            {
                //  Set the wizard panel to focus on this missed/required value
                tabs.setSelectedIndex(2);
                return false;
            }

            // Must run before the comparison below, which would otherwise throw on non-numeric
            // text. "2" is then rejected and "3" accepted.
            if (!validateNumberField("MAX_CONNECTIONS", "Max connections must be an integer value"))
            {
                //  Set the wizard panel to focus on this missed/required value
                tabs.setSelectedIndex(2);
                return false;
            }

            // additional code to test the MAXCONNECTIONS has a value of 3 or greater
            if (Integer.parseInt(getTextField("MAX_CONNECTIONS")) < 3)
            {
                JOptionPane.showMessageDialog(null,
                            "Database Connectivity: Max connections must be equal to or greater than 3.", "Error",
                            JOptionPane.ERROR_MESSAGE);
                tabs.setSelectedIndex(2);
                return false;
            }
        }

        // MAX_POOLS and IDLE_TIMEOUT are required whether or not connections are unlimited.
        if (!validateTextField("MAX_POOLS", "Max pools requires a value."))
        {
            //  Set the wizard panel to focus on this missed/required value
            tabs.setSelectedIndex(2);
            return false;
        }

        if (!validateNumberField("MAX_POOLS", "Max pools must be an integer value"))
        {
            //  Set the wizard panel to focus on this missed/required value
            tabs.setSelectedIndex(2);
            return false;
        }

        if (!validateTextField("IDLE_TIMEOUT", "Idle timeout requires a value."))
        {
            //  Set the wizard panel to focus on this missed/required value
            tabs.setSelectedIndex(2);
            return false;
        }

        if (!validateNumberField("IDLE_TIMEOUT", "Idle timeout must be an integer value"))
        {
            //  Set the wizard panel to focus on this missed/required value
            tabs.setSelectedIndex(2);
            return false;
        }

        //  Now perform validation on the database sections
        if (!validateDatabase("EV", "Event Management"))
        {
            return false;
        }

        if (!validateDatabase("TR", "Transactions"))
        {
            return false;
        }

        if (!validateDatabase("REP", "Repository"))
        {
            return false;
        }

        return true;
    }


    private boolean validateDatabase(String prefix, String section)
    {
        // The rules follow the selected type. DB2 needs no host or port; every type needs a
        // database, which is all a DB2 source holds.
        int     dbSelectedIndex     =   ((JComboBox)getItem("DB_TYPE")).getSelectedIndex();
        JTabbedPane tabs            =   (JTabbedPane)getItem("WizardTab");

        //  Verify that the Host name entry was made
        if (dbSelectedIndex != DB2)
        {
            String  message     =   section + ": Host name requires a value.";
            if (!validateTextField(prefix + "_HOSTNAME", message))
            {
                //  Set the wizard panel to focus on this missed/required value
                tabs.setSelectedIndex(2);
                return false;
            }
        }

        //  Verify the remaining common parameter field values as entered
        String  message     =   section + ": Database requires a value.";
        if (!validateTextField(prefix + "_DATABASE", message))
        {
            //  Set the wizard panel to focus on this missed/required value
            tabs.setSelectedIndex(2);
            return false;
        }

        if (!getCheckBox(prefix + "_UNLIMITED"))
        {
            message = section + ": Max connections requires a value.";
            if (!validateTextField(prefix + "_MAXCONNECTIONS", message))
            {
                //  Set the wizard panel to focus on this missed/required value
                tabs.setSelectedIndex(2);
                return false;
            }

            message = section + ": Max connections must be an integer value.";
            if (!validateNumberField(prefix + "_MAXCONNECTIONS", message))
            {
                //  Set the wizard panel to focus on this missed/required value
                tabs.setSelectedIndex(2);
                return false;
            }
        }

        message = section + ": Login requires a value.";
        if (!validateTextField(prefix + "_LOGIN", message))
        {
            //  Set the wizard panel to focus on this missed/required value
            tabs.setSelectedIndex(2);
            return false;
        }

        // Required even for an encrypted password, whose field holds the decrypted text.
        message = section + ": Password requires a value.";
        if (!validateTextField(prefix + "_PASSWORD", message))
        {
            //  Set the wizard panel to focus on this missed/required value
            tabs.setSelectedIndex(2);
            return false;
        }

        if (dbSelectedIndex != DB2)
        {
            message = section + ": Port number requires a value.";
            if (!validateTextField(prefix + "_PORT", message))
            {
                //  Set the wizard panel to focus on this missed/required value
                tabs.setSelectedIndex(2);
                return false;
            }

            message = section + ": Port number must be an integer value.";
            if (!validateNumberField(prefix + "_PORT", message))
            {
                //  Set the wizard panel to focus on this missed/required value
                tabs.setSelectedIndex(2);
                return false;
            }
        }
        return true;
    }


    private boolean validateNumberField(String fieldname, String errorMsg)
    {
        try
        {
            // Any int passes, including zero and negative values; text outside the int range
            // fails.
            Integer.parseInt(getTextField(fieldname));
        }
        catch (NumberFormatException e)
        {
            JOptionPane.showMessageDialog(getParent(), errorMsg, "Error",
                        JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }


    private boolean validateTextField(String fieldname, String errorMsg)
    {
        // Only an empty string fails, so a value made of spaces passes.
        if (getTextField(fieldname).equalsIgnoreCase(""))
        {
            JOptionPane.showMessageDialog(null, errorMsg, "Error",
                        JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }
}
