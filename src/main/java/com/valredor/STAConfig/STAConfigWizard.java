/*
 * Implements a Swing wizard that finds connector agents under the user's "connectors" folder,
 * edits their gateway, logging, security and CORBA settings, and writes the settings back to each
 * agent's config file. Each agent's state lives in an STAConfig held in agentHashMap under the
 * agent's name. Two sorted list models hold only those names: agents whose loaded file has an HTTP
 * WEB_GATEWAY_NAME are in the STA list, and all others are in the connector list. saveConfig
 * copies the form into the current agent's STAConfig, and updateUI copies an STAConfig back into
 * the form. Apply writes each agent in the STA list either by editing its loaded WizardConfig or
 * by writing a new file, and it strips the STA entries from agents the user moved back. The list
 * listeners do nothing until jbInit clears skipEvent at its end.
 */
package com.valredor.STAConfig;

import CxCommon.CxHashMap;

import YKos.FSys.FFileFilter;

import com.valredor.WizardConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class STAConfigWizard extends STAConfigUI {
    public static final String copyrights1 = "Licensed Material - Property of IBM IBM(R) WebSphere(R) Business Integration Adapters, 5724-D17. (C) Copyright IBM Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String copyrights = "Licensed Material - Property of IBM IBM(R) ValreDor(R) Servers(R) Version 4.0.1, 5724-C10. (C) Copyright IBM Corp. 1997-2002 - All Rights Reserved. US Government Users Restricted Rights - Use, duplication or" +
            "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String copyright = "(c) Copyright IBM Corporation 1997-2002.";

    /**
     * Base folder, taken from the user.home property or from user.dir when user.home is unset.
     * initAgentUI also uses it as each agent's default CA certificate directory.
     */
    private String valreDorDirName = null;
    /**
     * Absolute path of "connectors" under valreDorDirName. initAgentUI scans it, and Apply builds
     * each agent's default config path from it.
     */
    private String connectorsDirName = null;
    private File connectorsDir = null;

    private ArrayList listInstalledConnectors = null;
    /**
     * Names shown in connAgentList, kept in case-insensitive order by addElementToList. It holds
     * agents with no gateway name, agents with no usable config file, and agents the user moved
     * out of the STA list.
     */
    private DefaultListModel connListModel = new DefaultListModel();
    /**
     * Names shown in staAgentList, kept in the same order. Apply writes each entry here that is
     * either new to the list or modified.
     */
    private DefaultListModel staListModel = new DefaultListModel();

    /**
     * Maps each agent name accepted by initAgentUI to its STAConfig. Every name in either list
     * model is a key here, and every handler looks its agent up through this map.
     */
    private CxHashMap agentHashMap = new CxHashMap();
    /**
     * Agent whose values the form is showing. A selection change saves the form into this agent
     * first, and Clear sets it to null.
     */
    private String currSTAAgent = null;
    /**
     * While true, selections in either list are ignored. staAgentList_valueChanged resets it to
     * false.
     */
    private boolean changeRejected = false;
    /**
     * Starts true so that the setSelectedIndex calls made in initAgentUI and initInfoUI never
     * reach the handlers while the map and form are still being filled.
     */
    private boolean skipEvent = true;

    /**
     * @fileComment Global Variables
     */
    private static final String NEWLINE = System.getProperty("line.separator");
    /**
     * Used to build connectorsDirName, while the other paths in this class use File.separator.
     */
    private static final String FILESEP = System.getProperty("file.separator");

    /**
     * @methodComment Static Methods
     */
    public static void main(String args[]) {
        // Exits with status -1 when the java.version string sorts before "1.1.2" in plain String
        // order. Otherwise it opens a new wizard.
        if (System.getProperty("java.version").compareTo("1.1.2") < 0) {
            System.out.println("Java2 is required");
            System.exit(-1);
        }
        (new STAConfigWizard()).setVisible(true);
    }

    /**
     * @methodComment Constructor Methods
     */
    public STAConfigWizard() {
        super();
        // An exception thrown while wiring listeners or scanning folders is printed, and
        // construction still completes.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires each control to its handler, then scans the disk and loads the first STA agent.
     * initAgentUI must fill agentHashMap and both models before initInfoUI calls updateUI on the
     * first entry.
     */
    private void jbInit() throws Exception {
        clearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clearButton_actionPerformed(e);
            }
        });
        addAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addAllButton_actionPerformed(e);
            }
        });
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeButton_actionPerformed(e);
            }
        });
        agentConfigBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                agentConfigBrowse_actionPerformed(e);
            }
        });
        agentTraceBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                agentTraceBrowse_actionPerformed(e);
            }
        });
        agentLogBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                agentLogBrowse_actionPerformed(e);
            }
        });
        caCertBrowse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                caCertBrowse_actionPerformed(e);
            }
        });
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addButton_actionPerformed(e);
            }
        });
        exitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                exitButton_actionPerformed(e);
            }
        });
        discardButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                discardButton_actionPerformed(e);
            }
        });
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyButton_actionPerformed(e);
            }
        });
        defaultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                defaultButton_actionPerformed(e);
            }
        });
        // Both list handlers drop events while skipEvent or changeRejected is set.
        staAgentList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if(skipEvent)
                    return;
                if (!changeRejected) {
                    staAgentList_valueChanged(e);
                }
            }
        });
        connAgentList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if(skipEvent)
                    return;
                if (!changeRejected) {
                    connAgentList_valueChanged(e);
                }
            }
        });
        // Fires for the deselected item as well as the selected one;
        // transportCombo_itemStateChanged copes with both events.
        transportCombo.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                transportCombo_itemStateChanged(e);
            }
        });
        portTextField.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent ke) {
                portTextField_keyReleased(ke);
            }
        });

        // Example: user.home "/home/a" gives connectorsDirName "/home/a/connectors".
        valreDorDirName = System.getProperty("user.home", System.getProperty("user.dir"));
        String absFile = new File(valreDorDirName).getAbsolutePath();
        connectorsDirName = absFile + FILESEP + "connectors";

        initAgentUI();
        initInfoUI();
        // Cleared last, so the selections made during the two init calls above stayed silent.
        skipEvent = false;
    }

    /**
     * Saves the form into the agent being left, then loads the newly selected agent. The save runs
     * only while the STA list has more than one entry, so it is skipped when the list holds one
     * agent or is empty.
     */
    void staAgentList_valueChanged(ListSelectionEvent e) {
        if (currSTAAgent != null && staListModel.size() > 1) {
            saveConfig(currSTAAgent);
        }
        changeRejected = false;
        String agentName = (String) ((JList) e.getSource()).getSelectedValue();
        // Remove and Clear take the selected agents out of the list, which clears the selection.
        if (agentName == null)
            return;
        updateUI(agentName);
        currSTAAgent = agentName;

        // The selection count may have changed, which decides whether Remove is enabled.
        updateAddRemoveButtons();
    }

    void connAgentList_valueChanged(ListSelectionEvent e) {
        updateAddRemoveButtons();
    }

    /**
     * Checks the live form and stops at the first failing field, showing that field's message. For
     * example, an empty port shows "Listener port requires a value." and the integer check never
     * runs. The CA directory is required only when the anonymous combo shows "NO". The POA and ORB
     * fields are required only when the DMZ Yes radio button is selected.
     */
    private boolean isValidConfig() {
        if (!validateTextField(agentConfigTextField, "Agent configuration file requires a value.")) {
            return false;
        }

        if (!validateTextField(gwNameTextField, "Web gateway name requires a value.")) {
            return false;
        }

        if (!validateTextField(portTextField, "Listener port requires a value.")) {
            return false;
        }
        // The empty check runs first, so an empty port gets the "requires a value" message rather
        // than the integer message.
        if (!validateNumberField(portTextField, "Listener Port must be an integer value.")) {
            return false;
        }

        if (!validateTextField(urlTextField, "Gateway URL requires a value.")) {
            return false;
        }

        if (!validateTextField(agentLogTextField, "Agent log file requires a value.")) {
            return false;
        }

        if (!validateTextField(agentTraceTextField, "Agent trace file requires a value.")) {
            return false;
        }

        // Compares the combo's item text here, whereas the stored-config check below compares the
        // index-based STAConfig.NO.
        String anonyConnValue = (String)anonyConnCombo.getSelectedItem();

        if (anonyConnValue.equalsIgnoreCase("NO")) {
            if (!validateTextField(caCertTextField, "Directory of CA certificates requires a value.")) {
                return false;
            }
        }

        if (yesRadioButton.isSelected()) {
            if (!validateTextField(poaAgentTextField, "POA agent port requires a value.")) {
                return false;
            }
            if (!validateNumberField(poaAgentTextField, "POA agent port must be an integer value.")) {
                return false;
            }

            if (!validateTextField(orbAgentTextField, "ORB agent port requires a value.")) {
                return false;
            }
            if (!validateNumberField(orbAgentTextField, "ORB agent port must be an integer value.")) {
                return false;
            }

            if (!validateTextField(orbIPTextField, "ORB agent IP requires a value.")) {
                return false;
            }
        }

        return true;
    }

    /**
     * Same checks as the form version, but on a stored STAConfig. Nulls here are the empty fields
     * turned into null by getTextFieldText. allowAnonConnect NO means anonymous connections are not
     * allowed (written as ALLOW_ANONYMOUS = false).
     */
    private boolean isValidConfig(String key) {
        // Expects key to be present in agentHashMap; Apply passes only names taken from the two
        // list models. Like the form version, it stops at the first failure and shows a dialog
        // with a null parent.
        STAConfig aConfig =  (STAConfig) agentHashMap.get(key);
        if (aConfig.getAgentConfigFile() == null) {
            JOptionPane.showMessageDialog(null, "Agent configuration file requires a value."
                    , "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (aConfig.getGwName() == null) {
            JOptionPane.showMessageDialog(null, "Web gateway name requires a value."
                    , "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (aConfig.getListenerPort() == null) {
            JOptionPane.showMessageDialog(null, "Listener port requires a value."
                    , "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        try {
            // parseInt accepts any int, signed or not. "8080" and "-1" pass, while "80a" and
            // "99999999999" fail.
            Integer.parseInt(aConfig.getListenerPort());
        } catch (NumberFormatException nfe) {
            JOptionPane.showMessageDialog(null, "Listener Port must be an integer value."
                    , "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (aConfig.getGatewayURL() == null) {
            JOptionPane.showMessageDialog(null, "Gateway URL requires a value."
                    , "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (aConfig.getAgentLogFile() == null) {
            JOptionPane.showMessageDialog(null, "Agent log file requires a value."
                    , "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (aConfig.getAgentTraceFile() == null) {
            JOptionPane.showMessageDialog(null, "Agent trace file requires a value."
                    , "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        if (aConfig.getAllowAnonConnect() == STAConfig.NO) {
            if (aConfig.getDirCertificates() == null) {
                JOptionPane.showMessageDialog(null, "Directory of CA certificates requires a value."
                        , "Error", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }

        // The DMZ fields are checked only when isUsingDMZ is set, which happens through saveConfig
        // from the Yes radio button or through setSTAConfig when the file has an OAport.
        if (aConfig.isUsingDMZ()) {
            if (aConfig.getPoaPort() == null) {
                JOptionPane.showMessageDialog(null, "POA agent port requires a value."
                        , "Error", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            try {
                Integer.parseInt(aConfig.getPoaPort());
            } catch (NumberFormatException nfe) {
                JOptionPane.showMessageDialog(null, "POA agent port must be an integer value."
                        , "Error", JOptionPane.ERROR_MESSAGE);
                return false;
            }

            if (aConfig.getOrbAgentPort() == null) {
                JOptionPane.showMessageDialog(null, "ORB agent port requires a value."
                        , "Error", JOptionPane.ERROR_MESSAGE);
                return false;
            }
            try {
                Integer.parseInt(aConfig.getOrbAgentPort());
            } catch (NumberFormatException nfe) {
                JOptionPane.showMessageDialog(null, "ORB agent port must be an integer value."
                        , "Error", JOptionPane.ERROR_MESSAGE);
                return false;
            }

            if (aConfig.getOrbAgentIP() == null) {
                JOptionPane.showMessageDialog(null, "ORB agent IP requires a value."
                        , "Error", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }

        return true;
    }

    /**
     * Passes when the whole text parses as an int, so a leading minus sign is accepted. Unlike the
     * other dialogs here, this one is parented to getParent() rather than null.
     */
    private boolean validateNumberField(JTextField tf, String errMsg) {
        try {
            Integer.parseInt(tf.getText());
        } catch (NumberFormatException nfe) {
            JOptionPane.showMessageDialog(getParent(),
                    errMsg,
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Only the exact empty string fails. A field holding a single space passes.
     */
    private boolean validateTextField(JTextField tf, String errMsg) {
        if (tf.getText().equalsIgnoreCase("")) {
            JOptionPane.showMessageDialog(null, errMsg,
                    "Error",
                    JOptionPane.ERROR_MESSAGE);

            return false;
        }
        return true;
    }

    /**
     * Turns an empty field into null. saveConfig stores blanks this way, and isValidConfig(String)
     * tests for that null; a single space is kept as " ".
     */
    private String getTextFieldText(JTextField tf) {
        String tVal = tf.getText();
        if (tVal.equalsIgnoreCase("")) {
            tVal = null;
        }
        return tVal;
    }

    /**
     * Copies every form field into the STAConfig for key. The modified flag is only ever raised
     * here, never cleared, so an agent stays marked until a successful write resets it.
     */
    private void saveConfig(String key) {
        STAConfig aConfig = (STAConfig) agentHashMap.get(key);
        if (isModified())
            aConfig.setIsModified(true);
        aConfig.setAgentConfigFile(getTextFieldText(agentConfigTextField));
        aConfig.setGwName(getTextFieldText(gwNameTextField));
        // Transport and anonymous access are stored as combo indices, and the security level as
        // the selected item's text.
        aConfig.setDeliveryTransport(transportCombo.getSelectedIndex());
        aConfig.setListenerPort(getTextFieldText(portTextField));
        aConfig.setGatewayURL(getTextFieldText(urlTextField));
        aConfig.setAgentLogFile(getTextFieldText(agentLogTextField));
        aConfig.setAgentTraceFile(getTextFieldText(agentTraceTextField));
        aConfig.setSecurityTraceLevel((String) secTraceCombo.getSelectedItem());
        aConfig.setAllowAnonConnect(anonyConnCombo.getSelectedIndex());
        aConfig.setDirCertificates(getTextFieldText(caCertTextField));
        aConfig.setUsingDMZ(yesRadioButton.isSelected());
        // With No selected, the agent's earlier ORB and POA values stay stored. updateUI shows
        // them again, but the file writers leave them out because isUsingDMZ is false.
        if (aConfig.isUsingDMZ()) {
            aConfig.setOrbAgentIP(getTextFieldText(orbIPTextField));
            aConfig.setOrbAgentPort(getTextFieldText(orbAgentTextField));
            aConfig.setPoaPort(getTextFieldText(poaAgentTextField));
        }
    }

    void transportCombo_itemStateChanged(ItemEvent e) {
        String item = e.getItem().toString();
        String urlText = urlTextField.getText();

        String replaceString = null;
        // On a switch from HTTP to HTTPS, the HTTP deselection event searches an http URL for
        // "https:" and finds nothing, so only the selection event changes the text. The reverse
        // switch behaves the same way.
        if (item.compareToIgnoreCase("HTTPS") == 0) {
            replaceString = "http:";
        } else if (item.compareToIgnoreCase("HTTP") == 0) {
            replaceString = "https:";
        }
        if (urlText != null) {
            int idx = urlText.toLowerCase().indexOf(replaceString);
            if (idx > -1) {
                String firstSect = "";
                if (idx != 0) {
                    firstSect = urlText.substring(0, idx);
                }
                String restSect = urlText.substring(idx + replaceString.length(),
                        urlText.length());
                String newUrl = firstSect + item.toLowerCase() + ":" + restSect;
                urlTextField.setText(newUrl);
            }
        }
        // Marks the form modified even when no scheme was found to replace.
        setModified(true);
    }

    /**
     * With no STA agents, the form and Discard are disabled. Otherwise the first agent is selected
     * without firing the listener (skipEvent is still true), so this method loads it itself and
     * sets currSTAAgent.
     */
    private void initInfoUI() {
        if (staListModel.getSize() == 0) {
            setEnabledInfoUI(false);
            discardButton.setEnabled(false);
        } else {
            staAgentList.setSelectedIndex(0);
            String agent = (String) staAgentList.getSelectedValue();
            currSTAAgent = agent;
            updateUI(agent);
            discardButton.setEnabled(false);
        }
        updateAddRemoveButtons();
        // Cleared last, so loading values into the form does not count as an edit and Apply starts
        // out disabled.
        setModified(false);
    }

    /**
     * Builds one STAConfig for each subfolder of the connectors folder and places its name in one
     * of the two lists. Example: folder "connectors/Foo" gets the default path
     * ".../connectors/Foo/FooAgentConfig.cfg".
     */
    private void initAgentUI() {
        File[] children = null;
        File connDir = null;

        connDir = new File(connectorsDirName);
        // With no connectors folder, both lists stay empty and their models are never installed on
        // the JLists.
        if (!connDir.exists()) {
            return;
        }

        children = connDir.listFiles();

        for (int i = 0; i < children.length; i++) {
            if (children[i].isDirectory()) {
                String name = children[i].getName();
                // Subfolders with these three names, matched case-insensitively, never become
                // agents.
                if (!name.equalsIgnoreCase("Email") && !name.equalsIgnoreCase("messages")
                        && !name.equalsIgnoreCase("Mcs")) {
                    STAConfig aConfig = new STAConfig(name);
                    aConfig.setIsSTAConn(false);

                    boolean noFile = true;
                    String agentConfigFile = name + "AgentConfig.cfg";
                    String absPath = children[i] + File.separator + agentConfigFile;
                    aConfig.setAgentConfigFile(absPath);
                    // The certificate directory defaults to valreDorDirName until a file
                    // supplies CA_CERTIFICATE_DIRECTORY.
                    aConfig.setDirCertificates(valreDorDirName);

                    File anAgentConfigFile = new File(absPath);
                    // A file that exists and loads marks the agent configured. With a gateway
                    // name, its values are read into the STAConfig and the agent joins the STA
                    // list; without one, it joins the connector list.
                    if (anAgentConfigFile.exists()) {
                        aConfig.setWizardConfig(anAgentConfigFile);
                        if (aConfig.getWizardConfig() != null) {
                            aConfig.setIsConfigured(true);
                            String agentGwName = getAttrValue(
                                    aConfig.getWizardConfig(), "HTTP", "WEB_GATEWAY_NAME");
                            if (agentGwName != null) {
                                aConfig.setIsSTAConn(true);
                                setSTAConfig(aConfig);
                                addElementToList(staListModel, aConfig.getAgentName());
                            } else {
                                addElementToList(connListModel, aConfig.getAgentName());
                            }
                            agentHashMap.put(name, aConfig);
                            noFile = false;
                        }
                    }

                    // A missing or unreadable file leaves the agent unconfigured in the connector
                    // list. The default path is kept, so Apply can later write a new file there.
                    if (noFile) {
                        aConfig.setIsConfigured(false);
                        addElementToList(connListModel, aConfig.getAgentName());
                        agentHashMap.put(name, aConfig);
                    }
                }
            }
        }

        connAgentList.setModel(connListModel);
        staAgentList.setModel(staListModel);

        // Preselects the first connector while skipEvent is still set, so no handler runs.
        if (connListModel.getSize() > 0) {
            connAgentList.setSelectedIndex(0);
        }
    }

    /**
     * Reads the STA attributes of the agent's loaded WizardConfig into its STAConfig. A field is
     * overwritten only when its attribute is present, so fields the file lacks keep their earlier
     * values. With no loaded config, every lookup returns null and only allowAnonConnect (set to
     * NO) and usingDMZ (set to false) change.
     */
    private void setSTAConfig(STAConfig aConfig) {
        String anAgentName = null;
        String anAttrValue = null;

        WizardConfig wConfig = aConfig.getWizardConfig();

        anAttrValue = getAttrValue(wConfig, "HTTP", "WEB_GATEWAY_NAME");
        if (anAttrValue != null)
            aConfig.setGwName(anAttrValue);

        anAttrValue = getAttrValue(wConfig, "HTTP", "REMOTE_GATEWAY_URL");
        if (anAttrValue != null)
            aConfig.setGatewayURL(anAttrValue);

        anAttrValue = getAttrValue(wConfig, "HTTP", "LISTEN_PORT");
        if (anAttrValue != null)
            aConfig.setListenerPort(anAttrValue);

        anAttrValue = getAttrValue(wConfig, "LOGGING", "LOG_FILE");
        if (anAttrValue != null)
            aConfig.setAgentLogFile(anAttrValue);

        anAttrValue = getAttrValue(wConfig, "TRACING", "TRACE_FILE");
        if (anAttrValue != null)
            aConfig.setAgentTraceFile(anAttrValue);

        // This entry is stored as the security trace level, which updateUI later parses as a combo
        // index.
        anAttrValue = getAttrValue(wConfig, "SECURITY", "SECURITY.TRANSPORT_LAYER_SECURITY");
        if (anAttrValue != null)
            aConfig.setSecurityTraceLevel(anAttrValue);

        anAttrValue = getAttrValue(wConfig, "SECURITY", "ALLOW_ANONYMOUS");
        // ALLOW_ANONYMOUS "true" maps to YES, and anything else, including a missing entry, maps to
        // NO. The same value is used as the anonyConnCombo index, and NO makes the CA certificate
        // directory mandatory.
        int allowAnon = STAConfig.NO;
        if ((anAttrValue != null) && (anAttrValue.equalsIgnoreCase("true"))) allowAnon = STAConfig.YES;
        aConfig.setAllowAnonConnect(allowAnon);

        anAttrValue = getAttrValue(wConfig, "SECURITY", "CA_CERTIFICATE_DIRECTORY");
        if (anAttrValue != null)
            aConfig.setDirCertificates(anAttrValue);

        anAgentName = aConfig.getAgentName();

        // Example: agent "Foo" reads section "CORBA FooConnector".
        String corbaSection = "CORBA " + anAgentName + "Connector";

        anAttrValue = getAttrValue(wConfig, corbaSection, "OAport");
        // DMZ is on exactly when OAport exists. The ORB port and address are read separately, so a
        // file that has them but no OAport loads them with DMZ off.
        if (anAttrValue == null) {
            aConfig.setUsingDMZ(false);
        } else {
            aConfig.setUsingDMZ(true);
        }

        if (anAttrValue != null)
            aConfig.setPoaPort(anAttrValue);

        anAttrValue = getAttrValue(wConfig, corbaSection, "ORBagentPort");
        if (anAttrValue != null)
            aConfig.setOrbAgentPort(anAttrValue);

        anAttrValue = getAttrValue(wConfig, corbaSection, "ORBagentAddr");
        if (anAttrValue != null)
            aConfig.setOrbAgentIP(anAttrValue);
    }

    /**
     * Returns null when no config is loaded; otherwise it returns WizardConfig's value for this
     * section and attribute.
     */
    public String getAttrValue(WizardConfig wConfig, String section, String attr) {
        String tempString = null;
        if (wConfig != null) {
            tempString = wConfig.getAttrValue(section, attr);
        }
        return tempString;
    }

    /**
     * Resets the selected agent through STAConfig.setDefaultConfig and reloads the form. Nothing
     * is written, and a selected STA agent is expected.
     */
    void defaultButton_actionPerformed(ActionEvent e) {
        String key = (String) staAgentList.getSelectedValue();

        STAConfig aConfig = (STAConfig) agentHashMap.get(key);
        aConfig.setDefaultConfig();
        updateUI(key);
    }

    /**
     * Saves the selected agent's form when it is modified, then makes two passes. The first pass
     * covers the STA list: agents already set up as STA are written only when modified, while
     * agents newly moved in are always validated and written. The second pass covers the connector
     * list: agents still marked STA, meaning the user removed them, are validated and stripped. An
     * invalid agent is reported and skipped, and the rest are still written.
     */
    void applyButton_actionPerformed(ActionEvent e) {
        String agentName = (String) staAgentList.getSelectedValue();

        if (agentName != null && isModified()) {
            saveConfig(agentName);
        }

        // modifiedCtr counts every agent written in either pass and feeds the summary. failed
        // counts only first-pass failures and decides whether the modified flag is cleared.
        // defaultPathCtr counts agents written outside their default path.
        int modifiedCtr = 0;
        String modifiedNameStr = "\n";
        int failed = 0;

        int defaultPathCtr = 0;
        String defaultPathBuf = "\n";
        String defaultPath = null;

        for (int i = 0; i < staListModel.getSize(); i++) {
            String key = (String) staListModel.get(i);
            STAConfig aConfig = (STAConfig) agentHashMap.get(key);
            // Example: "/h/connectors" and key "Foo" give "/h/connectors/Foo/FooAgentConfig.cfg".
            // This is compared as an exact string with the agent's stored path.
            defaultPath = connectorsDirName + File.separator + key + File.separator
                    + key + "AgentConfig.cfg";
            if (aConfig.isSTAConn() && aConfig.isModified()) {
                if (isValidConfig(key)) {
                    if (applyChangeToSTAConn(key)) {
                        modifiedCtr++;
                        modifiedNameStr += " " + "  " + key + "\n";
                        if (defaultPath.compareTo(aConfig.getAgentConfigFile()) != 0) {
                            defaultPathCtr++;
                            defaultPathBuf += " " + "  " + key + "\n";
                        }
                    } else {
                        failed++;
                    }
                } else {
                    JOptionPane.showMessageDialog(null,
                            key + ": connector properties incomplete.\nIt will not be saved.",
                            "Error", JOptionPane.ERROR_MESSAGE);
                    failed++;
                }
            } else if (!aConfig.isSTAConn()) {
                if (isValidConfig(key)) {
                    if (applyChangeToSTAConn(key)) {
                        modifiedCtr++;
                        modifiedNameStr += " " + "  " + key + "\n";
                        if (defaultPath.compareTo(aConfig.getAgentConfigFile()) != 0) {
                            defaultPathCtr++;
                            defaultPathBuf += " " + "  " + key + "\n";
                        }
                    } else {
                        failed++;
                    }
                } else {
                    JOptionPane.showMessageDialog(null,
                            key + ": connector properties incomplete.\nIt will not be saved.",
                            "Error", JOptionPane.ERROR_MESSAGE);
                    failed++;
                }
            }
        }

        // Only agents still marked STA are touched here; plain connectors are skipped.
        for (int i = 0; i < connListModel.getSize(); i++) {
            String key = (String) connListModel.get(i);
            STAConfig aConfig = (STAConfig) agentHashMap.get(key);
            if (aConfig.isSTAConn()) {
                if (isValidConfig(key)) {
                    // applyChangeToNonSTAConn always returns true, and removeConfig shows its own
                    // write errors, so this pass adds to modifiedCtr but never to failed.
                    applyChangeToNonSTAConn(key);
                    modifiedCtr++;
                    modifiedNameStr += " " + "  " + key + "\n";
                } else {
                    JOptionPane.showMessageDialog(null,
                            key + ": connector properties incomplete.\nIt will not be saved.",
                            "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        }

        if (modifiedCtr > 0) {
            JOptionPane.showMessageDialog(null,
                    "Configuration file has been updated for the following connectors:" + modifiedNameStr,
                    "Changes complete",
                    JOptionPane.INFORMATION_MESSAGE);

            // Discard becomes available once at least one file has been written.
            discardButton.setEnabled(true);
        }

        // When any STA-list agent failed, the modified flag stays set, so Apply stays enabled and
        // Exit asks again.
        if (failed == 0) {
            setModified(false);

        }

        if (defaultPathCtr > 0) {
            String msg = "The configuration file path of the following connectors is changed from default: "
                    + defaultPathBuf;
            JOptionPane.showMessageDialog(null, msg + "\nPlease make sure connector shortcuts are consistent with the changes.",
                    "Warning",
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Chooses how to write the agent's file. It returns false without a dialog when no path is
     * stored. If the loaded config's absolute path equals the stored path, or a file at the stored
     * path exists and loads, the file is edited in place; otherwise a new file is written. When no
     * config was loaded at all, the stored path is written from scratch even if a file already
     * exists there.
     */
    boolean applyChangeToSTAConn(String key) {
        STAConfig aConfig = (STAConfig) agentHashMap.get(key);
        if (aConfig.getAgentConfigFile() != null) {
            boolean fromScratch = true;
            WizardConfig wConfig = aConfig.getWizardConfig();
            if (wConfig != null) {
                String wAbsPath = wConfig.getConfigFile().getAbsolutePath();
                String cAbsPath = aConfig.getAgentConfigFile();
                // An exact string comparison, so a relative stored path never matches the absolute
                // path of the loaded file.
                if (wAbsPath.compareTo(cAbsPath) == 0) {
                    fromScratch = false;
                } else {
                    File afile = new File(cAbsPath);
                    if (afile.exists()) {
                        aConfig.setWizardConfig(afile);
                        if (aConfig.getWizardConfig() != null) {
                            fromScratch = false;
                        }
                    }
                }
            }
            if (fromScratch) {
                return applyFromScratch(key, aConfig.getAgentConfigFile());
            } else {
                return applyFromConfig(key);
            }
        } else {
            return false;
        }
    }

    /**
     * Always returns true; removeConfig reports write errors itself.
     */
    boolean applyChangeToNonSTAConn(String key) {
        removeConfig(key);
        return true;
    }

    /**
     * Removes each STA attribute that the loaded config holds, covering the HTTP, logging, tracing
     * and security entries and the agent's CORBA section, then writes the file once. Other
     * attributes are kept. A null loaded config makes the first lookup throw inside the try, which
     * is reported as a write failure.
     */
    private void removeConfig(String key) {
        String attrValue = null;
        STAConfig aConfig = (STAConfig) agentHashMap.get(key);
        WizardConfig wConfig = aConfig.getWizardConfig();

        try {
            attrValue = wConfig.getAttrValue("SECURITY", "ALLOW_ANONYMOUS");
            if (attrValue != null) {
                wConfig.removeAttrValue("SECURITY", "ALLOW_ANONYMOUS");
            }

            attrValue = wConfig.getAttrValue("SECURITY", "CA_CERTIFICATE_DIRECTORY");
            if (attrValue != null) {
                wConfig.removeAttrValue("SECURITY", "CA_CERTIFICATE_DIRECTORY");
            }

            attrValue = wConfig.getAttrValue("HTTP", "WEB_GATEWAY_NAME");
            if (attrValue != null) {
                wConfig.removeAttrValue("HTTP", "WEB_GATEWAY_NAME");
            }

            attrValue = wConfig.getAttrValue("HTTP", "LISTEN_PORT");
            if (attrValue != null) {
                wConfig.removeAttrValue("HTTP", "LISTEN_PORT");
            }

            attrValue = wConfig.getAttrValue("HTTP", "REMOTE_GATEWAY_URL");
            if (attrValue != null) {
                wConfig.removeAttrValue("HTTP", "REMOTE_GATEWAY_URL");
            }

            attrValue = wConfig.getAttrValue("LOGGING", "LOG_FILE");
            if (attrValue != null) {
                wConfig.removeAttrValue("LOGGING", "LOG_FILE");
            }

            attrValue = wConfig.getAttrValue("TRACING", "TRACE_FILE");
            if (attrValue != null) {
                wConfig.removeAttrValue("TRACING", "TRACE_FILE");
            }

            attrValue = wConfig.getAttrValue("SECURITY", "SECURITY.TRANSPORT_LAYER_SECURITY");
            if (attrValue != null) {
                wConfig.removeAttrValue("SECURITY", "SECURITY.TRANSPORT_LAYER_SECURITY");
            }

            // Uses the same section name that setSTAConfig reads, for example "CORBA
            // FooConnector".
            String corbaSection = "CORBA " + key + "Connector";

            attrValue = wConfig.getAttrValue(corbaSection, "OAport");
            if (attrValue != null) {
                wConfig.removeAttrValue(corbaSection, "OAport");
            }

            attrValue = wConfig.getAttrValue(corbaSection, "ORBagentPort");
            if (attrValue != null) {
                wConfig.removeAttrValue(corbaSection, "ORBagentPort");
            }

            attrValue = wConfig.getAttrValue(corbaSection, "ORBagentAddr");
            if (attrValue != null) {
                wConfig.removeAttrValue(corbaSection, "ORBagentAddr");
            }

            wConfig.update("Agent Configuration");
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Configuration file for Agent '" + key + "' could not be written.",
                    "Error", JOptionPane.ERROR_MESSAGE);
            // the flags stay, so the next Apply strips the agent again
            return;
        }

        // After a successful write the agent is treated as not set up.
        aConfig.setIsModified(false);
        aConfig.setIsConfigured(false);
        aConfig.setIsSTAConn(false);
    }

    /**
     * Writes a complete new config file from the STAConfig, replacing whatever is at absPath and
     * creating missing parent folders first. Each entry is written as "NAME = value", so a null
     * field is written as the text "null". The CORBA section is added only when DMZ is on.
     */
    private boolean applyFromScratch(String key, String absPath) {
        STAConfig aConfig = (STAConfig) agentHashMap.get(key);

        File afile = new File(absPath);
        FileWriter afw = null;

        File aDir = null;

        try {
            aDir = afile.getParentFile();
            if (aDir != null) {
                if (!aDir.exists()) {
                    System.out.println("Directory \"" + aDir.getAbsolutePath()
                            + "\" does not exists. Creating directory...");
                    aDir.mkdirs();
                }
            }

            afw = new FileWriter(afile);
            BufferedWriter bw = new BufferedWriter(afw);
            PrintWriter pw = new PrintWriter(bw);
            pw.println("# ValreDor Software, Inc.");
            pw.println("# Agent Configuration");
            Date now = new Date();
            pw.println("# Generated by updating Configuration file: " + now.toString());
            // NEWLINE plus println's own line end leaves a blank line before each section header.
            pw.println(NEWLINE + "[CONFIGURATION_FILE]");
            pw.println("Version = 3.1.2");
            pw.println(NEWLINE + "[HTTP]");
            pw.println("WEB_GATEWAY_NAME = " + aConfig.getGwName());
            pw.println("LISTEN_PORT = " + aConfig.getListenerPort());
            pw.println("REMOTE_GATEWAY_URL = " + aConfig.getGatewayURL());

            pw.println(NEWLINE + "[LOGGING]");
            pw.println("LOG_FILE = " + aConfig.getAgentLogFile());

            pw.println(NEWLINE + "[TRACING]");
            pw.println("TRACE_FILE = " + aConfig.getAgentTraceFile());

            pw.println(NEWLINE + "[SECURITY]");
            pw.println("SECURITY.TRANSPORT_LAYER_SECURITY = " + aConfig.getSecurityTraceLevel());
            int allowAnon = aConfig.getAllowAnonConnect();
            String dirCertificates = aConfig.getDirCertificates();

            // When anonymous connections are not allowed (NO), the certificate directory is always
            // written. When they are allowed, it is written only if it is neither empty nor a
            // single space.
            if (allowAnon == STAConfig.NO) {
                pw.println("ALLOW_ANONYMOUS = false");
                pw.println("CA_CERTIFICATE_DIRECTORY = " + dirCertificates);
            } else {
                pw.println("ALLOW_ANONYMOUS = true");
                if (dirCertificates != null && !(dirCertificates.equalsIgnoreCase(""))
                        && !(dirCertificates.equalsIgnoreCase(" "))) {
                    pw.println("CA_CERTIFICATE_DIRECTORY = " + dirCertificates);
                }
            }

            if (aConfig.isUsingDMZ()) {
                // The header carries a space before the closing bracket, for example "[CORBA
                // FooConnector ]".
                pw.println(NEWLINE + "[CORBA " + key + "Connector" + " ]");
                pw.println("OAport = " + aConfig.getPoaPort());
                pw.println("ORBagentPort = " + aConfig.getOrbAgentPort());
                pw.println("ORBagentAddr = " + aConfig.getOrbAgentIP());
            }

            pw.flush();
            pw.close();
            bw.close();
            // PrintWriter keeps its write errors to itself until asked.
            if (pw.checkError()) {
                throw new IOException("could not write " + afile);
            }
        } catch (Exception excp) {
            JOptionPane.showMessageDialog(null, "Could not write out configuration for connector '"
                    + key + "'.", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Loads the new file as the agent's config, so a later Apply can compare paths and edit
        // the file in place.
        aConfig.setWizardConfig(afile);
        aConfig.setIsModified(false);
        aConfig.setIsConfigured(true);
        aConfig.setIsSTAConn(true);
        return true;
    }

    /**
     * Sets each STA attribute on the loaded config and writes the file once through update. When
     * DMZ is off, any CORBA entries present are removed.
     */
    private boolean applyFromConfig(String key) {
        STAConfig aConfig = (STAConfig) agentHashMap.get(key);
        WizardConfig wConfig = aConfig.getWizardConfig();

        try {
            wConfig.setAttrValue("LOGGING", "LOG_FILE", aConfig.getAgentLogFile(), true);
            wConfig.setAttrValue("TRACING", "TRACE_FILE", aConfig.getAgentTraceFile(), true);
            wConfig.setAttrValue("SECURITY", "SECURITY.TRANSPORT_LAYER_SECURITY",
                    aConfig.getSecurityTraceLevel(), true);
            wConfig.setAttrValue("HTTP", "WEB_GATEWAY_NAME", aConfig.getGwName(), true);
            wConfig.setAttrValue("HTTP", "LISTEN_PORT", aConfig.getListenerPort(), true);
            wConfig.setAttrValue("HTTP", "REMOTE_GATEWAY_URL", aConfig.getGatewayURL(), true);

            int allowAnon = aConfig.getAllowAnonConnect();
            String dirCertificates = aConfig.getDirCertificates();

            if (allowAnon == STAConfig.NO) {
                wConfig.setAttrValue("SECURITY", "ALLOW_ANONYMOUS", "false", true);
                wConfig.setAttrValue("SECURITY", "CA_CERTIFICATE_DIRECTORY",
                        aConfig.getDirCertificates(), true);
            } else {
                wConfig.setAttrValue("SECURITY", "ALLOW_ANONYMOUS", "true", true);
                // When anonymous access is allowed, the CA directory is kept only if the file
                // already had one and the new value is neither empty nor a single space. For
                // example, a value of " " removes the entry.
                if (wConfig.getAttrValue("SECURITY", "CA_CERTIFICATE_DIRECTORY") != null
                        && dirCertificates != null && !(dirCertificates.equalsIgnoreCase(""))
                        && !(dirCertificates.equalsIgnoreCase(" "))) {
                    wConfig.setAttrValue("SECURITY", "CA_CERTIFICATE_DIRECTORY",
                            aConfig.getDirCertificates(), true);
                } else {
                    wConfig.removeAttrValue("SECURITY", "CA_CERTIFICATE_DIRECTORY");
                }
            }
            String corbaSection = "CORBA " + key + "Connector";

            if (aConfig.isUsingDMZ()) {
                wConfig.setAttrValue(corbaSection, "OAport", aConfig.getPoaPort(), true);
                wConfig.setAttrValue(corbaSection, "ORBagentPort", aConfig.getOrbAgentPort(), true);
                wConfig.setAttrValue(corbaSection, "ORBagentAddr", aConfig.getOrbAgentIP(), true);
            } else {
                if (wConfig.getAttrValue(corbaSection, "OAport") != null) {
                    wConfig.removeAttrValue(corbaSection, "OAport");
                }
                if (wConfig.getAttrValue(corbaSection, "ORBagentPort") != null) {
                    wConfig.removeAttrValue(corbaSection, "ORBagentPort");
                }
                if (wConfig.getAttrValue(corbaSection, "ORBagentAddr") != null) {
                    wConfig.removeAttrValue(corbaSection, "ORBagentAddr");
                }
            }
            wConfig.update("Agent Configuration");
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Could not write out configuration for connector '"
                    + key + "'.", "Error", JOptionPane.ERROR_MESSAGE);
            // the agent stays modified, so the next Apply writes it again
            return false;
        }

        // After a successful write the file is reloaded and the flags reset.
        aConfig.setWizardConfig(new File(aConfig.getAgentConfigFile()));
        aConfig.setIsModified(false);
        aConfig.setIsConfigured(true);
        aConfig.setIsSTAConn(true);

        return true;
    }

    /**
     * Re-reads the selected agent from its loaded config and refreshes the form. Fields the file
     * lacks keep their edited values, and the modified flag is not cleared.
     */
    void discardButton_actionPerformed(ActionEvent e) {
        String key = (String) staAgentList.getSelectedValue();
        if (key != null) {
            STAConfig aConfig = (STAConfig) agentHashMap.get(key);
            setSTAConfig(aConfig);
            updateUI(key);
        }
    }

    /**
     * Stores the chosen .cfg path for the current agent and shows it at once. If the file exists,
     * it is loaded and its values replace the form; a path to a missing file changes only the
     * path, and Apply then writes a new file there. isConfigured changes only when the file
     * exists.
     */
    void agentConfigBrowse_actionPerformed(ActionEvent e) {
        String[] formats = new String[1];
        formats[0] = "cfg";
        FFileFilter anFFilter = new FFileFilter(formats, "Configuration files");
        String cfgFile = getFileFromFileChooser(anFFilter);
        if (cfgFile != null) {
            if (currSTAAgent != null) {
                STAConfig aConfig = (STAConfig) agentHashMap.get(currSTAAgent);
                aConfig.setAgentConfigFile(cfgFile);
                agentConfigTextField.setText(cfgFile);
                File anagentConfigFile = new File(cfgFile);
                if (anagentConfigFile.exists()) {
                    aConfig.setWizardConfig(anagentConfigFile);
                    if (aConfig.getWizardConfig() != null) {
                        aConfig.setIsConfigured(true);
                    } else {
                        aConfig.setIsConfigured(false);
                    }
                    setSTAConfig(aConfig);
                    updateUI(currSTAAgent);
                }
            }
        }
    }

    /**
     * Only fills the text field; the value reaches the STAConfig the next time saveConfig runs.
     */
    void agentLogBrowse_actionPerformed(ActionEvent e) {
        String[] formats = new String[2];
        formats[0] = "log";
        formats[1] = "txt";
        FFileFilter anFFilter = new FFileFilter(formats, "Log files");
        String logFile = getFileFromFileChooser(anFFilter);
        if (logFile != null) {
            agentLogTextField.setText(logFile);
        }
    }

    /**
     * Offers trace, log and text extensions, and like the log browser it only fills the field.
     */
    void agentTraceBrowse_actionPerformed(ActionEvent e) {
        String[] formats = new String[3];
        formats[0] = "trc";
        formats[1] = "log";
        formats[2] = "txt";
        FFileFilter anFFilter = new FFileFilter(formats, "Trace files");
        String traceFile = getFileFromFileChooser(anFFilter);
        if (traceFile != null) {
            agentTraceTextField.setText(traceFile);
        }
    }

    /**
     * Directories only. The chosen path, as returned by getPath, goes into the field without being
     * made absolute.
     */
    void caCertBrowse_actionPerformed(ActionEvent e) {
        JFileChooser anFileChooser = new JFileChooser();
        anFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        anFileChooser.setApproveButtonMnemonic('O');
        int returnVal = anFileChooser.showDialog(this, "Open");

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = anFileChooser.getSelectedFile();
            String caCertDirName = file.getPath();
            caCertTextField.setText(caCertDirName);
        }
    }

    /**
     * The confirmation appears only when the form is modified. Yes applies first, Cancel stays
     * open, and No or closing the dialog falls through to exit.
     */
    void exitButton_actionPerformed(ActionEvent e) {
        int selected = 0;
        if (isModified()) {
            selected = JOptionPane.showConfirmDialog(null,
                    "Configurations has been changed.\n" +
                    "Do you want to save these changes first?",
                    "Save Changes", JOptionPane.YES_NO_CANCEL_OPTION);

            if (selected == JOptionPane.YES_OPTION)
                applyButton_actionPerformed(null);
            else if (selected == JOptionPane.CANCEL_OPTION)
                return;
        }
        dispose();
        System.exit(0);
    }

    /**
     * Add needs a selected connector, and Remove needs a selected STA agent. Add All and Clear
     * need only a non-empty list, and Apply follows the modified flag. The move handlers depend on
     * these rules when they index their first element.
     */
    void updateAddRemoveButtons() {

        int connSize = connListModel.getSize();
        int staSize = staListModel.getSize();

        Object[] connSelections = connAgentList.getSelectedValues();
        Object[] staSelections = staAgentList.getSelectedValues();

        int connNumSelected = connSelections.length;
        int staNumSelected = staSelections.length;

        if (connSize == 0) {
            addButton.setEnabled(false);
            addAllButton.setEnabled(false);
        } else {
            addButton.setEnabled(connNumSelected > 0);
            addAllButton.setEnabled(true);
        }

        if (staSize == 0) {
            removeButton.setEnabled(false);
            clearButton.setEnabled(false);
        } else {
            removeButton.setEnabled(staNumSelected > 0);
            clearButton.setEnabled(true);
        }

        if (isModified()) {
            applyButton.setEnabled(true);
        } else {
            applyButton.setEnabled(false);
        }
    }

    /**
     * Moves the selected connectors into the STA list at their sorted positions, then selects and
     * loads the first of them. Example: with connectors [A,B,C,D] and B and C selected, the list
     * becomes [A,D]; the old first index 1 is below the new size 2, so D is selected.
     */
    void addButton_actionPerformed(ActionEvent e) {
        Object[] selections = null;
        int[] selectedIdx = null;
        String first = null;

        selections = connAgentList.getSelectedValues();
        selectedIdx = connAgentList.getSelectedIndices();
        int removed = selections.length;

        for (int i = 0; i < removed; i++) {
            String connName = (String) selections[i];
            connListModel.removeElement(connName);
            addElementToList(staListModel, connName);
        }

        // selections[0] exists because Add is enabled only while a connector is selected.
        first = (String) selections[0];
        // This fires staAgentList_valueChanged, which saves the previously shown agent; the next
        // lines then repeat the load.
        staAgentList.setSelectedValue(first, true);
        setEnabledInfoUI(true);
        currSTAAgent = first;
        updateUI(first);

        int newSize = connListModel.getSize();
        if (newSize > 0) {
            if (selectedIdx.length > 0) {
                if (selectedIdx[0] < newSize) {
                    connAgentList.setSelectedIndex(selectedIdx[0]);
                } else {
                    connAgentList.setSelectedIndex(0);
                }
            } else {
                connAgentList.setSelectedIndex(0);
            }
        }
    }

    /**
     * Moves every connector into the STA list and selects the one that was at the top. This
     * requires a non-empty list, which the Add All rule ensures; the form is loaded by the
     * listener fired from setSelectedValue.
     */
    void addAllButton_actionPerformed(ActionEvent e) {
        String first = null;
        first = (String) connListModel.getElementAt(0);
        int size = connListModel.getSize();

        for (int i = 0; i < size; i++) {
            String connName = (String) connListModel.getElementAt(i);
            addElementToList(staListModel, connName);
        }
        // The copy loop reads by index, so the list is emptied only after it finishes.
        connListModel.removeAllElements();
        setEnabledInfoUI(true);
        staAgentList.setSelectedValue(first, true);
    }

    /**
     * Moves the selected STA agents back to the connector list. Their STAConfig stays marked STA,
     * and Apply's second pass uses that mark to strip them. Example: STA list [A,B,C] with A
     * removed becomes [B,C]; index 0 is below size 2, so B is selected.
     */
    void removeButton_actionPerformed(ActionEvent event) {
        Object[] selections = null;
        int[] selectedIdx = null;

        selections = staAgentList.getSelectedValues();
        selectedIdx = staAgentList.getSelectedIndices();
        int removed = selections.length;

        for (int i = 0; i < removed; i++) {
            String agentName = (String) selections[i];
            staListModel.removeElement(agentName);
            addElementToList(connListModel, agentName);
        }
        // Highlights the last moved agent; Remove is enabled only with a selection, so removed is
        // at least one.
        connAgentList.setSelectedValue(selections[removed - 1], true);

        int newSize = staListModel.getSize();
        if (newSize > 0) {
            if (selectedIdx.length > 0) {
                if (selectedIdx[0] < newSize) {
                    staAgentList.setSelectedIndex(selectedIdx[0]);
                } else {
                    staAgentList.setSelectedIndex(0);
                }
            } else {
                staAgentList.setSelectedIndex(0);
            }
        }
        // a removal is an edit: Apply strips the removed agents, and Exit asks
        setModified(true);
    }

    /**
     * Moves every STA agent back to the connector list and empties the form. The selection event
     * from removeAllElements sees an empty list, so nothing is saved and the handler returns on
     * the null selection.
     */
    void clearButton_actionPerformed(ActionEvent event) {
        String first = null;
        first = (String) staListModel.getElementAt(0);
        int size = staListModel.getSize();

        for (int i = 0; i < size; i++) {
            String aName = (String) staListModel.getElementAt(i);
            addElementToList(connListModel, aName);
        }
        staListModel.removeAllElements();
        currSTAAgent = null;
        connAgentList.setSelectedValue(first, true);
        clearValues();
        setEnabledInfoUI(false);
        // after setEnabledInfoUI, which turns Apply off, so that the Clear can be applied
        setModified(true);
    }

    /**
     * Loads every form field from the STAConfig stored under key. The DMZ fields are filled in
     * both branches, so values hidden by No come back when Yes is chosen.
     */
    public void updateUI(String key) {
        STAConfig aConfig = (STAConfig) agentHashMap.get(key);
        agentConfigTextField.setText(aConfig.getAgentConfigFile());
        gwNameTextField.setText(aConfig.getGwName());
        transportCombo.setSelectedIndex(aConfig.getDeliveryTransport());

        portTextField.setText(aConfig.getListenerPort());
        urlTextField.setText(aConfig.getGatewayURL());
        agentLogTextField.setText(aConfig.getAgentLogFile());
        agentTraceTextField.setText(aConfig.getAgentTraceFile());
        String secLevel = aConfig.getSecurityTraceLevel();
        // A null or single-space level selects index 0. Any other text is parsed as the index; for
        // example, "2" selects the third entry.
        if (secLevel != null && !secLevel.equalsIgnoreCase(" ")) {
            secTraceCombo.setSelectedIndex(Integer.parseInt(secLevel));
        } else {
            secTraceCombo.setSelectedIndex(0);
        }
        // STAConfig.YES and NO serve directly as anonyConnCombo indices, and saveConfig stores the
        // index back the same way.
        anonyConnCombo.setSelectedIndex(aConfig.getAllowAnonConnect());
        caCertTextField.setText(aConfig.getDirCertificates());

        if (aConfig.isUsingDMZ()) {
            yesRadioButton.setSelected(true);
            setEnabledDMZ(true);
            poaAgentTextField.setText(aConfig.getPoaPort());
            orbAgentTextField.setText(aConfig.getOrbAgentPort());
            orbIPTextField.setText(aConfig.getOrbAgentIP());
        } else {
            noRadioButton.setSelected(true);
            setEnabledDMZ(false);
            poaAgentTextField.setText(aConfig.getPoaPort());
            orbAgentTextField.setText(aConfig.getOrbAgentPort());
            orbIPTextField.setText(aConfig.getOrbAgentIP());
        }
    }

    void portTextField_keyReleased(KeyEvent e) {
    }

    /**
     * Adds fFilter to the chooser's filter list and returns the chosen file's absolute path, or
     * null when the user cancels or closes the dialog.
     */
    private String getFileFromFileChooser(FFileFilter fFilter) {
        String abFile = null;

        JFileChooser anFileChooser = new JFileChooser();
        anFileChooser.setApproveButtonMnemonic('O');
        anFileChooser.addChoosableFileFilter(fFilter);

        int returnVal = anFileChooser.showDialog(this, "Open");

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File file = anFileChooser.getSelectedFile();
            abFile = file.getAbsolutePath();
        }
        return abFile;
    }

    /**
     * Inserts before the first element that sorts after item, ignoring case. Example: with [Alpha,
     * Delta], inserting "charlie" goes at index 1. An equal name compares as 0, so a duplicate is
     * placed after its match rather than rejected.
     */
    private void addElementToList(DefaultListModel listModel, String item) {
        int size = listModel.getSize();
        if (size == 0) {
            listModel.addElement(item);
        } else {
            for (int i = 0; i < size; i++) {
                String compItem = (String) listModel.getElementAt(i);
                if (compItem.compareToIgnoreCase(item) > 0) {
                    listModel.add(i, item);
                    return;
                }
            }
            listModel.addElement(item);
        }
    }
}
