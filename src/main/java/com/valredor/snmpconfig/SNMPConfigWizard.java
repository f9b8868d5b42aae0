/*
 * Gives the inherited configuration frame its behavior: it reads and writes the SNMP agent
 * settings in snmp/config/cwsnmpagent.cfg under the user's home directory, or the working
 * directory when no home property is set. The constructor's jbInit wires every button, text field
 * and combo, locates the file, and fills the form from it through WizardConfig or from built-in
 * defaults. Apply validates the form, then saves through the loaded WizardConfig or, when none was
 * loaded, writes a fresh file line by line. The Discard button tracks whether the form differs
 * from what was last loaded or saved. Edits and Default enable it; loading, discarding and a
 * successful apply disable it.
 */
package com.valredor.snmpconfig;

import com.valredor.WizardConfig;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * This class implements a basic UI for the SNMP Configuration Wizard.
 */
 
public class SNMPConfigWizard extends SNMPConfigUI {
   public static final String copyrights1 =
        "Licensed Material - Property of Acme "
          + "Acme(R) WebSphere(R) Business Integration Adapters, 5724-D17." 
          + " (C) Copyright Acme Corp. 1997-2002"
          + " - All Rights Reserved. "
          + "US Government Users Restricted Rights - "
          + "Use, duplication or"
          + "disclosure restricted by GSA ADP Schedule "
          + "Contract with Acme Corp.";

      public static final String copyrights =
        "Licensed Material - Property of Acme "
          + "Acme(R) Nimbus(R) Servers(R) Version 4.0.1, 5724-C10." 
          + " (C) Copyright Acme Corp. 1997-2002"
          + " - All Rights Reserved. "
          + "US Government Users Restricted Rights - "
          + "Use, duplication or"
          + "disclosure restricted by GSA ADP Schedule "
          + "Contract with Acme Corp.";

    public static final String copyright =
        "(c) Copyright Acme Corporation 1997-2002.";
        
    /**
     * Base directory: user.home, or user.dir when user.home is unset.
     */
    private String valreDorDir = null;    
    /**
     * Holds the base directory only briefly inside jbInit, then the config file path for the rest
     * of the run.
     */
    private File configFile = null; 
    /**
     * Non-null only after loadConfig has parsed an existing file. Apply uses it to choose between
     * updating through WizardConfig and writing a new file.
     */
    private WizardConfig wizardConfig = null;
    private String NEWLINE = System.getProperty("line.separator");
    private String FILESEP = System.getProperty("file.separator");
    private String snmpDir = null;
   
    /**
     * Kept as strings so they go straight into the text fields.
     */
    static final String DEFAULT_POLLING = "30";
    static final String DEFAULT_PORT = "161";
    static final int DEFAULT_TRACE = 0;

    /**
     * These are indices into serverLogCombo, whose items are "true" then "false", not boolean
     * values.
     */
    static final int TRUE = 0;    
    static final int FALSE = 1;
    
	/**
	 * The superclass constructor has already built and placed every component, so this jbInit can
	 * attach listeners and fill values.
	 */
	public SNMPConfigWizard() {
	    try  {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
	}
	
	// reverts to default config value for SNMP
	private void defaultConfig(String dir){
        traceLevelCombo.setSelectedIndex(DEFAULT_TRACE);        
        pollingText.setText(DEFAULT_POLLING);
        portText.setText(DEFAULT_PORT);         
      
        // Example: with snmpDir /home/u/snmp the state file becomes
        // /home/u/snmp/state/cwsnmpagent.sts and the log /home/u/snmp/log/cwsnmp.log.
        // getAbsolutePath only changes these when snmpDir is relative.
        String agentFile = snmpDir+FILESEP+"state"+FILESEP+"cwsnmpagent.sts";
        agentFile = new File(agentFile).getAbsolutePath();
        agentStateFileText.setText(agentFile);
          
        String logFile = snmpDir+FILESEP+"log"+FILESEP+"cwsnmp.log";
        logFile = new File(logFile).getAbsolutePath();
        logFileText.setText(logFile);
        // Selecting combo items from code fires their action listeners, which enable Discard.
        // Callers therefore set Discard's state after this returns.
        serverLogCombo.setSelectedIndex(TRUE); 
	}
	
	// loads the config file values into the UI
	private void loadConfig(){
		try {
            if(configFile != null && configFile.exists()){
                  // A new WizardConfig is parsed on each call, so Discard rereads the file from
                  // disk rather than reusing earlier values.
                  wizardConfig = new WizardConfig(configFile); 
                  // trace level
                  String tracelevelString = wizardConfig.getAttrValue("SNMP_AGENT","TraceLevel");
                  if (tracelevelString != null){
                  	// The stored number is used directly as a combo index. A non-number, or a
                  	// value outside 0 to 5, throws. The catch below then skips every later field,
                  	// leaving them as they were.
                  	traceLevelCombo.setSelectedIndex(Integer.parseInt(tracelevelString));                  	
                  }else traceLevelCombo.setSelectedIndex(DEFAULT_TRACE);                                    
                  // agent state file
                  String agentState = wizardConfig.getAttrValue("SNMP_AGENT","AgentStateFile");
                  // A missing key leaves the field's current text in place instead of applying a
                  // default. Only trace level and the stdout setting fall back when absent.
                  if(agentState != null) agentStateFileText.setText(agentState);
                  // polling interval
                  String pollingInterval = wizardConfig.getAttrValue("SNMP_AGENT","PollInterval");
                  if(pollingInterval != null) pollingText.setText(pollingInterval);
                  // port
                  String port = wizardConfig.getAttrValue("SNMP_AGENT","Port");
                  if(port != null) portText.setText(port);
                  // agent log file
                  String logFile = wizardConfig.getAttrValue("SNMP_AGENT","LogFile");
                  if(logFile != null) logFileText.setText(logFile);   
                  // server log to stdout?
                  String serverLog = wizardConfig.getAttrValue("LOGGING","MIRROR_LOG_TO_STDOUT");
                  // An absent value counts as true. Any value other than "true", in any letter
                  // case, selects false.
                  if(serverLog == null || serverLog.equalsIgnoreCase("true")) 
                  	serverLogCombo.setSelectedIndex(TRUE);
                  else serverLogCombo.setSelectedIndex(FALSE);                                                  	
            }			
		}catch(Exception e){
			// Failures are only printed; the form keeps whatever was set before the failure.
			e.printStackTrace();
		}
	}
	
	/**
	 * Listeners are attached before the form is filled, so loading or defaulting the combos
	 * triggers them and enables Discard. The setEnabled(false) calls at the end of this method
	 * reset that.
	 */
	private void jbInit() throws Exception{
		logFileBrowseButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e){
			    logFileBrowseButton_actionPerformed(e);
			}
		});
		
		agentFileBrowseButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e){
				agentFileBrowseButton_actionPerformed(e);
			}
		});
		
		applyButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e){
				applyButton_actionPerformed(e);
			}
		});
	
		discardButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e){
				discardButton_actionPerformed(e);
			}
		});
		
		defaultButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e){
				defaultButton_actionPerformed(e);
			}
		});
		exitButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e){
				exitButton_actionPerformed(e);
			}
		});
		
		logFileText.addKeyListener(new KeyListener() {
				    public void keyTyped(KeyEvent keyEvent){
				    	logFileText_keyTyped(keyEvent);
				    }
				    public void keyReleased(KeyEvent event){}
					public void keyPressed(KeyEvent kpe){}
		});
		
		agentStateFileText.addKeyListener(new KeyListener() {
				    public void keyTyped(KeyEvent keyEvent){
				    	agentStateFileText_keyTyped(keyEvent);
				    }
				    public void keyReleased(KeyEvent event){}
					public void keyPressed(KeyEvent kpe){}
		});
		
		portText.addKeyListener(new KeyListener() {
				    public void keyTyped(KeyEvent keyEvent){
				    	portText_keyTyped(keyEvent);
				    }
				    public void keyReleased(KeyEvent event){}
					public void keyPressed(KeyEvent kpe){}
		});
		
		pollingText.addKeyListener(new KeyListener() {
				    public void keyTyped(KeyEvent keyEvent){
				    	pollingText_keyTyped(keyEvent);
				    }
				    public void keyReleased(KeyEvent event){}
					public void keyPressed(KeyEvent kpe){}
		});
		
		serverLogCombo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e){
				serverLogCombo_actionPerformed(e);
			}
		});
		
		traceLevelCombo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e){
				traceLevelCombo_actionPerformed(e);
			}
		});
		
		getContentPane().setLayout(null);          
        valreDorDir = System.getProperty("user.home", System.getProperty("user.dir"));
        configFile = new File(valreDorDir);
	    
	    // Example: home /home/u gives snmpDir /home/u/snmp and the config path
	    // /home/u/snmp/config/cwsnmpagent.cfg.
	    String directory = configFile.getAbsolutePath();	    
        snmpDir = directory+FILESEP+"snmp";
        String configFileName = snmpDir+FILESEP+"config"+FILESEP+"cwsnmpagent.cfg";
        configFile = new File(configFileName);        
       
        // Both branches end with Discard disabled, because the form now matches either the file or
        // the defaults.
        if (!configFile.exists()){
        	defaultConfig(valreDorDir);
        	discardButton.setEnabled(false);      	
        }
        else{
        	loadConfig();
        	discardButton.setEnabled(false);
        }        
	}
	
	/**
	 * Exits without saving or asking, so unapplied edits are lost.
	 */
	void exitButton_actionPerformed(ActionEvent e){
		dispose();
        System.exit(0);       
	}
	
	void defaultButton_actionPerformed(ActionEvent e){
		// populate to default
		defaultConfig(valreDorDir);
		// The defaults may differ from the file until Apply is pressed, so the change can still be
		// discarded.
		discardButton.setEnabled(true);
	}
	
	void discardButton_actionPerformed(ActionEvent e){
		// configfile exists, populate config values
		if(configFile != null && configFile.exists())
			loadConfig();
		else defaultConfig(valreDorDir);
		// When the file exists this reloads it from disk. After a scratch write that reload also
		// sets wizardConfig, so later Applies go through WizardConfig.
		discardButton.setEnabled(false);
	}
	
	void applyButton_actionPerformed(ActionEvent e){
			//Validate user data
			if(validateUserEntries()){
	            boolean written;
	            // The choice depends on wizardConfig alone, so after a scratch write Apply keeps
	            // writing from scratch until Discard or a restart loads the file.
	            if (wizardConfig != null){
	                // load config, apply to config file
	                written = applyFromConfig();
	            }
	            // new config file, apply from scratch
	            else written = applyFromScratch(); 
	            // a failed write has shown its own error and leaves Discard as it was
	            if (!written) return;
                JOptionPane.showMessageDialog(null, "SNMP configuration has been updated.", "Update Complete", JOptionPane.INFORMATION_MESSAGE);
                discardButton.setEnabled(false);		
			}
	}
	
	/**
	 * Checks the fields in order and stops at the first problem, showing one error dialog. Polling
	 * and port must parse with Integer.parseInt, so "-5" passes while "30.5", " 30" or anything
	 * above 2147483647 fails. The two file paths only need to be non-empty; nothing checks that
	 * they exist.
	 */
	public boolean validateUserEntries(){
		// validate polling interval to make sure it's an int
		String polling = pollingText.getText();
		if (polling.equalsIgnoreCase("")){
				JOptionPane.showMessageDialog(null, "Polling interval requires a value.", "Error", JOptionPane.ERROR_MESSAGE);
    			return false;
		}else {
			try {
              	Integer.parseInt(polling);
              }catch (NumberFormatException nfex){
              	 JOptionPane.showMessageDialog(this.getParent(), "Polling interval must be an integer.", "Error", JOptionPane.ERROR_MESSAGE);
                 return false;
              }
        }
		
		// validate port number to make sure it's an int
		String port = portText.getText();
		if (port.equalsIgnoreCase("")){
			JOptionPane.showMessageDialog(null, "Port number requires a value." ,"Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}else{
			try {
              	Integer.parseInt(port);
             }catch (NumberFormatException nfex){
              	 JOptionPane.showMessageDialog(this.getParent(), "Port number must be an integer.", "Error", JOptionPane.ERROR_MESSAGE);
                 return false;
             }
        }
        
        String agentState = agentStateFileText.getText();
        if(agentState.equalsIgnoreCase("")){
        	JOptionPane.showMessageDialog(null, "Agent State File requires a value." , "Error", JOptionPane.ERROR_MESSAGE);
        	return false;
	    }
	    // no value for Agent Log file    
		String logFile = logFileText.getText();
		if(logFile.equalsIgnoreCase("")){
			JOptionPane.showMessageDialog(null, "Log File value requires a value." , "Error", JOptionPane.ERROR_MESSAGE);
	    	return false;
		}
		return true;
	}
	
	/**
	 * Sets each value in its section, then writes the file through update. Any exception from
	 * these calls shows a single error dialog and returns false.
	 */
	private boolean applyFromConfig(){
	     try {	
	     	// trace level
	     	int traceLevel = traceLevelCombo.getSelectedIndex();
	        // The selected index is the level itself, since the items run "0" to "5".
	        wizardConfig.setAttrValue("SNMP_AGENT","TraceLevel", Integer.toString(traceLevel));             
	        // polling interval
	        wizardConfig.setAttrValue("SNMP_AGENT","PollInterval", pollingText.getText());
	        // port
	        wizardConfig.setAttrValue("SNMP_AGENT","Port", portText.getText());
	        // agent state file
	        wizardConfig.setAttrValue("SNMP_AGENT", "AgentStateFile",agentStateFileText.getText());           
	        // agent log file
	        wizardConfig.setAttrValue("SNMP_AGENT", "LogFile", logFileText.getText());
	        // integrated server log to stdout?
	        wizardConfig.setAttrValue("LOGGING", "MIRROR_LOG_TO_STDOUT", serverLogCombo.getSelectedItem().toString());
	        wizardConfig.update("SNMP Agent Configuration");            
	     }catch (Exception e){
	     	JOptionPane.showMessageDialog(null, "Configuration file could not be written.", "Error", JOptionPane.ERROR_MESSAGE);
	     	return false;
	     }
	     return true;
	}
	
	/**
	 * Overwrites the file with a header, an [SNMP_AGENT] section and a [LOGGING] section, in key =
	 * value lines. FileOutputStream throws when the snmp/config directory does not exist, and that
	 * lands in the catch with the error dialog.
	 */
	private boolean applyFromScratch(){
	   BufferedOutputStream out = null;
       PrintWriter w = null;	
       try{
       	out= new BufferedOutputStream(new FileOutputStream(configFile));
       	w = new PrintWriter(out);        		
        //Write out header comments
        w.println("# "+"Nimbus Software, Inc.");
        w.println("# SNMP Agent Configuration");       
        Date date = new Date();
        // The header records the time of the write in Date.toString form.
        w.println("# "+"Generated by updating Configuration file: "+date.toString());
        // The NEWLINE before each section name leaves a blank line above the header.
        w.println(NEWLINE+"[SNMP_AGENT]");
        // trace level
        int traceLevel = traceLevelCombo.getSelectedIndex();
        w.println("TraceLevel"+" = "+Integer.toString(traceLevel));
        // logFile
        w.println("LogFile"+" = "+logFileText.getText());        
        // Agent State File        
        w.println("AgentStateFile"+" = "+agentStateFileText.getText());          
        // polling interval
        w.println("PollInterval"+" = "+pollingText.getText());        
        // port
        w.println("Port"+" = "+portText.getText()); 
        // integrated server log to stdout?
        w.println(NEWLINE+"[LOGGING]");  
        // Writes the item text, "true" or "false", not the index.
        w.println("MIRROR_LOG_TO_STDOUT"+" = "+serverLogCombo.getSelectedItem().toString());
           
        w.flush();     
        w.close();            
        out.close();
        // PrintWriter keeps its write errors to itself until asked.
        if (w.checkError())
        	throw new IOException("could not write " + configFile);
       }catch(Exception ex) {
       	 JOptionPane.showMessageDialog(null, "Configuration file could not be written.", "Error", JOptionPane.ERROR_MESSAGE);
       	 ex.printStackTrace();
       	 return false;
       }
       return true;
	}
	
	/**
	 * Discard is enabled even when the chooser is cancelled and the field is left unchanged.
	 */
	void agentFileBrowseButton_actionPerformed(ActionEvent e){
		String  file = getFileFromFileChooser();
        if (file != null)agentStateFileText.setText(file);
        discardButton.setEnabled(true);
	}
	
	void logFileBrowseButton_actionPerformed(ActionEvent e){
		String  file = getFileFromFileChooser();
        if (file != null) logFileText.setText(file);
        discardButton.setEnabled(true);
	}
	
	/**
	 * Only keyboard typing reaches these handlers; text set by code does not, so loading values
	 * does not enable Discard through the text fields.
	 */
	void logFileText_keyTyped(KeyEvent e){
		discardButton.setEnabled(true);
	}
	
	void agentStateFileText_keyTyped(KeyEvent e){
		discardButton.setEnabled(true);
	}
	
	void portText_keyTyped(KeyEvent e){
		discardButton.setEnabled(true);
	}
	
	void pollingText_keyTyped(KeyEvent e){
		discardButton.setEnabled(true);
	}
	
	/**
	 * Fires for user choices and also for the setSelectedIndex calls made by loadConfig and
	 * defaultConfig.
	 */
	void serverLogCombo_actionPerformed(ActionEvent e){
		discardButton.setEnabled(true);
	}
	
	void traceLevelCombo_actionPerformed(ActionEvent e){
		discardButton.setEnabled(true);
	}
	
	/**
	 * Returns the absolute path of the approved file, or null when the modal dialog is cancelled
	 * or fails. The dialog is placed relative to this frame and its approve button reads "Open".
	 */
	private String getFileFromFileChooser() {
        JFileChooser fc = new JFileChooser();
        fc.setApproveButtonMnemonic('O');                
        int option = fc.showDialog(this,"Open");
        if (option == JFileChooser.APPROVE_OPTION) 
            return fc.getSelectedFile().getAbsolutePath();
        else return null;        
    }
    
	/**
	 * Centers before showing, so the frame first appears already centered, unlike the superclass
	 * main.
	 */
	public static void main(String args[]){
		SNMPConfigWizard wizard = new SNMPConfigWizard();
		wizard.centerInScreen();
		wizard.setVisible(true);	
	}
}
