/*
 * Builds a fixed-size, non-resizable 500 by 350 frame on a null layout, with every label, text
 * field, combo box and button placed at absolute pixel bounds. The constructor runs createUI and
 * then jbInit, and leaves the frame hidden, so the caller decides when to show and center it. No
 * listeners are attached to the buttons, fields or combos here. The only listener is a window
 * listener that ends the program on close. The package-private components are left for a subclass
 * in the same package to wire up and fill.
 */
package com.valredor.snmpconfig;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * This class contains UI components for SNMP Configuration Wizard.
 */

public class SNMPConfigUI extends JFrame {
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
        
    private JLabel traceLevelLabel = new JLabel();
    private JLabel pollingLabel = new JLabel();    
    private JLabel portLabel = new JLabel();
    private JLabel agentStateFileLabel = new JLabel();  
    private JLabel logFileLabel = new JLabel();
    private JLabel mirrorLabel = new JLabel();
    private JLabel mirrorLabel2 = new JLabel(); //contd.
    
    /**
     * The item index equals the trace level it shows, so index 3 is the string "3". The wizard
     * relies on this when it saves the selected index as the level.
     */
    private String traceOptions[]= {"0", "1", "2", "3", "4", "5"};
    JComboBox traceLevelCombo = new JComboBox(traceOptions);
    
    /**
     * Index 0 is "true" and index 1 is "false". The wizard's TRUE and FALSE constants are these
     * indices.
     */
    private String serverLogOptions[]= {"true", "false"};
    JComboBox serverLogCombo = new JComboBox(serverLogOptions);
    
    /**
     * These inputs and buttons are package-private, so a subclass in this package can read their
     * values and attach listeners to them.
     */
    JTextField pollingText = new JTextField();
    JTextField portText = new JTextField();
    JTextField agentStateFileText = new JTextField();
    JTextField logFileText = new JTextField();
      
    JButton defaultButton = new JButton();
    JButton exitButton = new JButton();
    JButton discardButton = new JButton();
    JButton applyButton = new JButton();
    
    JButton agentFileBrowseButton = new JButton();
    JButton logFileBrowseButton = new JButton();

    /**
     * A subclass constructor reaches this through its implicit super call, so every component
     * exists and is placed before the subclass wires or fills it. Anything thrown by jbInit is
     * printed, not rethrown.
     */
    public SNMPConfigUI() {
        
        createUI();
        try  {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
     
    private void createUI(){
        setTitle("SNMP Configuration");
        // With a null layout no manager sizes or places anything, so each component needs its own
        // setBounds call or it stays at zero size and is not seen.
        getContentPane().setLayout(null);
        setSize(500, 350);
        // Kept hidden here; the main methods show it.
        setVisible(false);
        setResizable(false);
        
        traceLevelLabel.setText("Trace Level");
        getContentPane().add(traceLevelLabel);
        traceLevelLabel.setForeground(Color.black);
        traceLevelLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        // Labels form a column at x 36 and inputs a column at x 144, with rows 36 pixels apart
        // starting at y 24.
        traceLevelLabel.setBounds(36, 24, 84, 22);
        
        getContentPane().add(traceLevelCombo);          
        traceLevelCombo.setBounds(144, 24, 51, 22);
     
        
        pollingLabel.setText("Polling Interval");
        getContentPane().add(pollingLabel);
        pollingLabel.setForeground(Color.black);
        pollingLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        pollingLabel.setBounds(36, 60, 96, 22);
        
        getContentPane().add(pollingText);
        pollingText.setBounds(144, 60, 84, 22);
        
        portLabel.setText("Port Number");
        getContentPane().add(portLabel);
        portLabel.setForeground(Color.black);
        portLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        portLabel.setBounds(36, 96, 84, 22);
        
        getContentPane().add(portText);
        portText.setBounds(144, 96, 84, 22);
        
        agentStateFileLabel.setText("Agent State File");
        getContentPane().add(agentStateFileLabel);
        agentStateFileLabel.setForeground(Color.black);
        agentStateFileLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        agentStateFileLabel.setBounds(36, 132, 96, 22);
        
        getContentPane().add(agentStateFileText);
        agentStateFileText.setBounds(144, 132, 288, 22);
        
        agentFileBrowseButton.setText("...");        
        getContentPane().add(agentFileBrowseButton);
        agentFileBrowseButton.setBounds(444, 132, 28, 22);

        logFileLabel.setText("Agent Log File");
        getContentPane().add(logFileLabel);
        logFileLabel.setForeground(Color.black);
        logFileLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        logFileLabel.setBounds(36, 168, 96, 22);
        
        getContentPane().add(logFileText);
        logFileText.setBounds(144, 168, 288, 22);
        
        logFileBrowseButton.setText("...");        
        getContentPane().add(logFileBrowseButton);
        logFileBrowseButton.setBounds(444, 168, 28, 22);     
       
        // A JLabel with plain text shows a single line, so the question is split over two labels
        // placed 16 pixels apart vertically.
        mirrorLabel.setText("Server log to");
        mirrorLabel2.setText("STDOUT?");
               
        getContentPane().add(mirrorLabel);
        getContentPane().add(mirrorLabel2);
        mirrorLabel.setForeground(Color.black);
        mirrorLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
        mirrorLabel2.setForeground(Color.black);
        mirrorLabel2.setFont(new Font("Dialog", Font.PLAIN, 12));
        mirrorLabel.setBounds(36, 204, 75, 22);
        mirrorLabel2.setBounds(39, 220, 75, 22);
        
        getContentPane().add(serverLogCombo);          
        serverLogCombo.setBounds(144, 204, 60, 22);
            
        // The four action buttons share y 275 and width 88, spaced 108 pixels apart: Default at
        // 44, Discard at 152, Apply at 260 and Exit at 368.
        defaultButton.setText("Default");
        defaultButton.setMnemonic('D');
        getContentPane().add(defaultButton);
        defaultButton.setBounds(44, 275, 88, 22);
        
        exitButton.setText("Exit");
        exitButton.setMnemonic('x');
        getContentPane().add(exitButton);
        exitButton.setBounds(368, 275, 88, 22);
        
        discardButton.setText("Discard");
        // Default already holds 'D', so Discard takes 's', a letter from its own text.
        discardButton.setMnemonic('s');
        getContentPane().add(discardButton);
        discardButton.setBounds(152, 275, 88, 22);
        
        applyButton.setText("Apply");
        applyButton.setMnemonic('A');
        getContentPane().add(applyButton);
        applyButton.setBounds(260, 275, 88, 22);
                     
        // Closing the window disposes it and then ends the whole JVM with status 0, so nothing
        // else in the process keeps running after the frame closes.
        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent event){
                dispose();
                System.exit(0);
            }
        });   
    }
    /**
     * Shows the bare layout with no behavior attached. The frame is made visible before it is
     * centered, so it moves after it first appears.
     */
    public static void main(String args[]){
    	SNMPConfigUI ui = new SNMPConfigUI();
    	ui.setVisible(true);
    	ui.centerInScreen();   	
    }

    /**
     * Re-applies the null layout that createUI already set. The constructor catches and prints
     * anything thrown here.
     */
    private void jbInit() throws Exception  {
        getContentPane().setLayout(null);
    }
    
    /**
     * Uses the frame's current bounds, so it must run after setSize. Example: on a 1280 by 1024
     * screen the 500 by 350 frame lands at ((1280-500)/2, (1024-350)/2) = (390, 337). A frame
     * larger than the screen gets a negative offset.
     */
    public void centerInScreen() {
        Dimension dSize = getToolkit().getScreenSize();
        Rectangle rBounds = getBounds();        
        setLocation((dSize.width - rBounds.width) / 2,
            (dSize.height - rBounds.height) / 2);
        requestFocus();
    }     
}
