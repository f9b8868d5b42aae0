/*
 * Builds a fixed Swing window for editing agent settings. createUI places every list, button,
 * label and field at absolute pixel positions and registers the frame as a listener on its own
 * fields, then jbInit turns off resizing. Edits reach changedUpdate, removeUpdate, insertUpdate or
 * itemStateChanged, which set the shared m_modified flag and copy it into Apply's enabled state;
 * isModified and setModified let outside code read and reset that flag. setEnabledInfoUI and
 * setEnabledDMZ switch groups of controls on or off together, and the DMZ radio buttons decide
 * whether the three port and IP fields below them accept input.
 */
package com.valredor.STAConfig;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Fixed-size configuration frame laid out with absolute bounds. It listens to its own text fields,
 * security combo boxes and radio buttons, and any edit there sets m_modified and enables Apply.
 */
public class STAConfigUI extends JFrame implements ItemListener, DocumentListener
{
	public static final String copyrights1 = "Licensed Material - Property of IBM "
								+ "IBM(R) WebSphere(R) Business Integration Adapters, 5724-D17. (C) Copyright "
								+ "IBM Corp. 1997-2002 - All Rights Reserved. "
								+ "US Government Users Restricted Rights - Use, duplication or"
								+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String copyrights = "Licensed Material - Property of IBM "
								+ "IBM(R) ValreDor(R) Servers(R) Version 4.0.1"
								+ ", 5724-C10. (C) Copyright "
								+ "IBM Corp. 1997-2002 - All Rights Reserved. "
								+ "US Government Users Restricted Rights - Use, duplication or"
								+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String copyright = "(c) Copyright IBM Corporation 1997-2002.";

	// Declare Interface Components Here
	// Connector Agent List Declarations
	JList staAgentList = new JList();
	/**
	 * Both lists start empty, and no code in this class adds items to them.
	 */
	JList connAgentList = new JList();
	private JScrollPane jspConn = new JScrollPane();
	private JScrollPane jspSTA = new JScrollPane();

	/**
	 * sColor is the etched border's shadow and also the title colour of all four titled borders;
	 * hColor is the border's highlight.
	 */
	Color sColor = new Color(42,42,122); 
	Color hColor = new Color(251,255,255); 
	/**
	 * One border instance backs all four titled borders, so changing its colours changes every
	 * framed area at once.
	 */
	private EtchedBorder etchedBorder = new EtchedBorder(hColor, sColor);
	private TitledBorder connAgentBorder;
	private TitledBorder staAgentBorder;
	private TitledBorder genInfoBorder;
	private TitledBorder secInfoBorder;

	// Add Data Button
	JButton addButton = new JButton();

	// Remove Data Button
	JButton removeButton = new JButton();

	// Add All Button
	JButton addAllButton = new JButton();

	// Clear Button
	JButton clearButton = new JButton();
	JButton agentConfigBrowse = new JButton();
	JButton agentLogBrowse = new JButton();
	JButton agentTraceBrowse = new JButton();
	JButton caCertBrowse = new JButton();
	JButton defaultButton = new JButton();
	JButton applyButton = new JButton();
	JButton discardButton = new JButton();
	JButton exitButton = new JButton();

	private JPanel genInfoPanel = new JPanel();
	private JPanel securityPanel = new JPanel();

	private JLabel transportLabel = new JLabel();
	private JLabel portLabel = new JLabel();
	private JLabel urlLabel = new JLabel();
	private JLabel agentLogLabel = new JLabel();
	private JLabel agentTraceLabel = new JLabel();
	private JLabel gwNameLabel = new JLabel();
	private JLabel agentConfigLabel = new JLabel();

	private JLabel poaAgentLabel = new JLabel();
	private JLabel orbAgentLabel = new JLabel();
	private JLabel orbIPAgentLabel = new JLabel();
	private JLabel securityTraceLabel = new JLabel();
	private JLabel caCertLabel = new JLabel();
	private JLabel anonyConnLabel = new JLabel();
	private JLabel dmzLabel = new JLabel();

	private String[] transportOptions = { "HTTP", "HTTPS"};
	JComboBox transportCombo = new JComboBox(transportOptions);
	/**
	 * Each combo holds fixed strings, so its selected item is always one of these values, and
	 * itemStateChanged receives that String as the event item.
	 */
	private String[] secTraceOptions = { "0", "1", "2", "3", "4", "5" } ;
	JComboBox secTraceCombo = new JComboBox(secTraceOptions);
	private String[] anonyConnOptions = { "YES", "NO" };
	JComboBox anonyConnCombo = new JComboBox(anonyConnOptions);


	JTextField gwNameTextField = new JTextField();
	JTextField portTextField = new JTextField();
	JTextField urlTextField = new JTextField();
	JTextField agentLogTextField = new JTextField();
	JTextField agentTraceTextField = new JTextField();
	JTextField agentConfigTextField = new JTextField();
	JTextField caCertTextField = new JTextField();
	JTextField poaAgentTextField = new JTextField();
	JTextField orbAgentTextField = new JTextField();
	JTextField orbIPTextField = new JTextField();
	JRadioButton yesRadioButton = new JRadioButton();
	JRadioButton noRadioButton = new JRadioButton();
	ButtonGroup radioButtonGroup = new ButtonGroup();
	/**
	 * Starts false. Any document or item event sets it to true, and only setModified can set it
	 * back to false. Apply's enabled state is written from this flag after every change.
	 */
	private boolean m_modified = false;

	/**
	 * createUI has to run first so the components exist before jbInit adjusts the frame. An
	 * exception from jbInit is only printed, and the constructor still completes.
	 */
	public STAConfigUI()
	{
		// Initialize UI
		createUI();
		try
     	 {
            jbInit();
		 }
		 catch(Exception e)
		 {
		    e.printStackTrace();
		 }
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main (String[] args)
	{
		// createUI leaves the frame hidden, so this is the point where it becomes visible.
		STAConfigUI sta = new STAConfigUI();
		sta.setVisible(true);
	}

	protected void createUI()
	{
		setTitle("Serverless Trading Agent Configuration");
		// With a null layout, each setBounds call below sets a final pixel position and size, and
		// no layout manager moves them afterwards.
		getContentPane().setLayout(null);
		setBackground(new Color(204,204,204));
		setSize(575,625);
		setVisible(false);
		// centerInScreen reads getBounds, so it must come after setSize. Otherwise it would center
		// a zero-sized frame and the window's corner would land at the middle of the screen.
		centerInScreen();
        // BEGIN CONNECTOR LIST AREA
        jspConn.setOpaque(true);
		getContentPane().add(jspConn);
		jspConn.setBounds(20,16,180,140);
		// The list becomes the viewport's view, so it scrolls inside the 180 by 140 pixel box
		// instead of growing.
		jspConn.getViewport().add(connAgentList);
		connAgentBorder = new TitledBorder(etchedBorder,"Connector Agents");
		connAgentBorder.setTitleColor(sColor);
		connAgentBorder.setTitleFont(new java.awt.Font("Dialog", Font.BOLD, 12));
		jspConn.setBorder(connAgentBorder);

		// BEGIN STA AGENT LIST AREA
        jspSTA.setOpaque(true);
		getContentPane().add(jspSTA);
		jspSTA.setBounds(368,16,180,140);
		jspSTA.getViewport().add(staAgentList);
		staAgentBorder = new TitledBorder(etchedBorder,"Serverless Trading Agents");
		staAgentBorder.setTitleColor(sColor);
		jspSTA.setBorder(staAgentBorder);

		// 'ADD>' BUTTON
		addButton.setText("Add>");
		addButton.setActionCommand("Add>");
		addButton.setMnemonic((int)'A');
		getContentPane().add(addButton);
		// The four transfer buttons share x 234, which falls in the gap between the left list
		// (ending at x 200) and the right list (starting at x 368). They are stacked 36 pixels
		// apart at y 24, 60, 96 and 132.
		addButton.setBounds(234,24,96,22);

		// '<REMOVE' BUTTON
		removeButton.setText("<Remove");
		removeButton.setMnemonic((int)'R');
		getContentPane().add(removeButton);
		removeButton.setBounds(234,60,96,22);

		// 'ADDALL>>' BUTTON
		addAllButton.setText("AddAll>>");
		addAllButton.setMnemonic((int)'D');
		getContentPane().add(addAllButton);
		addAllButton.setBounds(234,96,96,22);

		// '<<CLEAR' BUTTON
		clearButton.setText("<<Clear");
		clearButton.setMnemonic((int)'C');
		getContentPane().add(clearButton);
		clearButton.setBounds(234,132,96,22);

		// General Info Panel Info from STA Config Contains Labels and Fields
		genInfoBorder = new TitledBorder(etchedBorder,"General Information");
		genInfoPanel.setBorder(genInfoBorder);
		genInfoPanel.setLayout(null);
		getContentPane().add(genInfoPanel);
		// Child bounds inside this panel are measured from the panel's corner. A label at x 12
		// therefore sits 20 pixels from the frame's left edge (8 plus 12).
		genInfoPanel.setBounds(8,168,552,214);
		genInfoBorder.setTitleColor(sColor);
		genInfoBorder.setTitleFont(new java.awt.Font("Dialog", Font.BOLD, 12));

		// AGENT CONFIG/FILE Label
		agentConfigLabel.setText("Agent Configuration File");
		genInfoPanel.add(agentConfigLabel);
		agentConfigLabel.setForeground(java.awt.Color.black);
		agentConfigLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		agentConfigLabel.setBounds(12,24,144,22);

		// AGENT CONFIG File field
		genInfoPanel.add(agentConfigTextField);
		agentConfigTextField.setBounds(185,24,305,22);
		// Text fields report edits through their documents, secTraceCombo and anonyConnCombo through
		// itemStateChanged. transportCombo gets its own listener in STAConfigWizard.
		agentConfigTextField.getDocument().addDocumentListener(this);

		// AGENT CONFIG Browse button
		agentConfigBrowse.setText("...");
		genInfoPanel.add(agentConfigBrowse);
		agentConfigBrowse.setBounds(497,24,28,22);

		// WEB GATEWAY NAME label
		gwNameLabel.setText("Web Gatway Name");
		genInfoPanel.add(gwNameLabel);
		gwNameLabel.setForeground(java.awt.Color.black);
		gwNameLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		gwNameLabel.setBounds(12,54,120,24);

		// WEB GATEWAY NAME field
		genInfoPanel.add(gwNameTextField);
		gwNameTextField.setBounds(185,54,120,22);
		gwNameTextField.getDocument().addDocumentListener(this);

		// DELIVERY TRANSPORT Label
		transportLabel.setText("Delivery Transport");
		genInfoPanel.add(transportLabel);
		transportLabel.setForeground(java.awt.Color.black);
		transportLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		transportLabel.setBounds(12,84,108,24);

		// DELIVERY TRANSPORT Combo Box
		genInfoPanel.add(transportCombo);
		transportCombo.setBounds(185,84,72,22);
	
		// LISTENER PORT Label
		portLabel.setText("Listener Port");
		genInfoPanel.add(portLabel);
		portLabel.setForeground(java.awt.Color.black);
		portLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		portLabel.setBounds(272,84,84,24);

		// PORT field
		genInfoPanel.add(portTextField);
		portTextField.setBounds(366,84,60,22);
		portTextField.getDocument().addDocumentListener(this);

		// CONTROLLER Web Gateway URL Label
		urlLabel.setText("Controller Web Gateway URL");
		genInfoPanel.add(urlLabel);
		urlLabel.setForeground(java.awt.Color.black);
		urlLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		urlLabel.setBounds(12,113,168,24);

		// URL field
		genInfoPanel.add(urlTextField);
		urlTextField.setBounds(185,113,240,22);
		urlTextField.getDocument().addDocumentListener(this);

		// Agent Log File Label
		agentLogLabel.setText("Agent Log File");
		genInfoPanel.add(agentLogLabel);
		agentLogLabel.setForeground(java.awt.Color.black);
		agentLogLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		agentLogLabel.setBounds(12,143,84,24);

		// Agent Log Text Field
		genInfoPanel.add(agentLogTextField);
		agentLogTextField.setBounds(185,143,300,22);
		agentLogTextField.getDocument().addDocumentListener(this);

		// Agent Log Button
		agentLogBrowse.setText("...");
		genInfoPanel.add(agentLogBrowse);
		agentLogBrowse.setBounds(497,143,28,22);

		// Agent Trace File Label
		agentTraceLabel.setText("Agent Trace File");
		genInfoPanel.add(agentTraceLabel);
		agentTraceLabel.setForeground(java.awt.Color.black);
		agentTraceLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		agentTraceLabel.setBounds(12,173,96,24);

		// Agent Trace Text Field
		genInfoPanel.add(agentTraceTextField);
		agentTraceTextField.setBounds(185,173,300,22);
		agentTraceTextField.getDocument().addDocumentListener(this);

		// Agent Trace Button
		agentTraceBrowse.setText("...");
		genInfoPanel.add(agentTraceBrowse);
		agentTraceBrowse.setBounds(497,173,28,22);

		// Security Panel Labels and Fields
		secInfoBorder = new TitledBorder(etchedBorder,"Security Information");
		securityPanel.setBorder(secInfoBorder);
		securityPanel.setLayout(null);
		getContentPane().add(securityPanel);
		securityPanel.setBounds(8,385,552,155);
		secInfoBorder.setTitleColor(sColor);
		secInfoBorder.setTitleFont(new java.awt.Font("Dialog", Font.BOLD, 12));

		// Security Tracing Level Combo Box Label
		securityTraceLabel.setText("Security Tracing Level");
		securityPanel.add(securityTraceLabel);
		securityTraceLabel.setForeground(java.awt.Color.black);
		securityTraceLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		securityTraceLabel.setBounds(12,24,167,24);

		// Security Tracing Level Combo Box
		secTraceCombo.setSelectedIndex(0);
		securityPanel.add(secTraceCombo);
		secTraceCombo.setBounds(185,24,48,22);
		secTraceCombo.addItemListener(this);
		
		// Allow Anonymous Connection Label
		anonyConnLabel.setText("Allow anonymous connection?");
		securityPanel.add(anonyConnLabel);
		anonyConnLabel.setForeground(java.awt.Color.black);
		anonyConnLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		anonyConnLabel.setBounds(245,24,180,24);

		// Allow Anonymous Connection Combo Box
		securityPanel.add(anonyConnCombo);
		anonyConnCombo.setBounds(425,24,60,22);
		anonyConnCombo.addItemListener(this);

		// Directory of CA Certification Label
		caCertLabel.setText("Directory of CA Certificates");
		securityPanel.add(caCertLabel);
		caCertLabel.setForeground(java.awt.Color.black);
		caCertLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		caCertLabel.setBounds(12,54,172,24);

		// Directory of CA Certification Text Field
		securityPanel.add(caCertTextField);
		caCertTextField.setBounds(185,54,300,22);
		caCertTextField.getDocument().addDocumentListener(this);

		// Directory of CA Certification Button
		caCertBrowse.setText("...");
		securityPanel.add(caCertBrowse);
		caCertBrowse.setBounds(497,54,28,22);

		// Are you using DMZ? Label
		dmzLabel.setText("Are you using DMZ?");
		securityPanel.add(dmzLabel);
		dmzLabel.setForeground(java.awt.Color.black);
		dmzLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		dmzLabel.setBounds(12,84,120,24);

		// Are you using DMZ? RadioButton - Yes
		yesRadioButton.setText("Yes");
		// Yes is selected before its listener is registered and before it joins the group. The
		// initial choice therefore neither sets m_modified nor changes the DMZ fields, and those
		// fields start enabled to match Yes.
		yesRadioButton.setSelected(true);
		yesRadioButton.setActionCommand("Yes");
		securityPanel.add(yesRadioButton);
		yesRadioButton.setBounds(185,84,48,24);
		yesRadioButton.addItemListener(this);
		// The group makes Yes and No exclusive. Picking one deselects the other, and both buttons
		// fire an item event into itemStateChanged.
		radioButtonGroup.add(yesRadioButton); 

		// Are you using DMZ? RadioButton - No
		noRadioButton.setText("No");
		noRadioButton.setActionCommand("No");
		securityPanel.add(noRadioButton);
		noRadioButton.setBounds(240,84,60,24);
		noRadioButton.addItemListener(this);
		radioButtonGroup.add(noRadioButton);

		// These three ports and IP fields are the controls setEnabledDMZ switches when the DMZ
		// answer changes.
		poaAgentLabel.setText("POA Agent Port");
		securityPanel.add(poaAgentLabel);
		poaAgentLabel.setForeground(java.awt.Color.black);
		poaAgentLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		poaAgentLabel.setBounds(12,113,96,24);

		securityPanel.add(poaAgentTextField);
		poaAgentTextField.setBounds(108,113,72,22);
		poaAgentTextField.getDocument().addDocumentListener(this);

		orbAgentLabel.setText("ORB Agent Port");
		securityPanel.add(orbAgentLabel);
		orbAgentLabel.setForeground(java.awt.Color.black);
		orbAgentLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		orbAgentLabel.setBounds(190,113,96,24);

		securityPanel.add(orbAgentTextField);
		orbAgentTextField.setBounds(285,113,72,22);
		orbAgentTextField.getDocument().addDocumentListener(this);

		orbIPAgentLabel.setText("ORB Agent IP");
		securityPanel.add(orbIPAgentLabel);
		orbIPAgentLabel.setForeground(java.awt.Color.black);
		orbIPAgentLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
		orbIPAgentLabel.setBounds(365,113,84,24);

		securityPanel.add(orbIPTextField);
		orbIPTextField.setBounds(448,113,72,22);
		orbIPTextField.getDocument().addDocumentListener(this);

		// 'Default' Button
		defaultButton.setText("Default");
		defaultButton.setMnemonic((int)'f');
		getContentPane().add(defaultButton);
		// By x position, the bottom row reads Default (33), Discard (171), Apply (309), Exit
		// (447), with 138 pixels between neighbours, even though the code adds them in a different
		// order.
		defaultButton.setBounds(33,560,88,22);

		// 'Apply' Button
		applyButton.setText("Apply");
		applyButton.setMnemonic((int)'p');
		getContentPane().add(applyButton);
		applyButton.setBounds(309,560,88,22);

		// 'Discard' Button
		discardButton.setText("Discard");
		discardButton.setMnemonic((int)'s');
		getContentPane().add(discardButton);
		discardButton.setBounds(171,560,88,22);

		// 'Exit' Button
		exitButton.setText("Exit");
		exitButton.setMnemonic((int)'x');
		getContentPane().add(exitButton);
		exitButton.setBounds(447,560,88,22);

		// Set up a WindowListener
		addWindowListener(new WindowAdapter()
		{
			// Closing the window disposes the frame and ends the JVM with status 0 without
			// checking m_modified, so any edits not yet applied are lost.
			public void windowClosing(WindowEvent e)
			{
				dispose();
				System.exit(0);
			}
		});
	}

	/**
	 * A disabled field gets a null background. Swing then takes the colour from the parent panel,
	 * so the field blends in; an enabled field is painted white.
	 */
	private void setEnabledTextField(JTextField textField, boolean enable)
	{
		Color bgColor = null;
		if(enable)
			bgColor = Color.white;

		textField.setEnabled(enable);
		textField.setBackground(bgColor);
	}


	/**
	 * Setting an empty text on a field that holds text fires removeUpdate, so this call sets
	 * m_modified to true unless every field was already empty. Calling setModified(false)
	 * afterwards resets the flag.
	 */
	protected void clearValues()
	{
		agentConfigTextField.setText("");
		gwNameTextField.setText("");
		portTextField.setText("");
		urlTextField.setText("");
		agentLogTextField.setText("");
		agentTraceTextField.setText("");
		caCertTextField.setText("");
		poaAgentTextField.setText("");
		orbAgentTextField.setText("");
		orbIPTextField.setText("");
	}

	/**
	 * Switches the three DMZ labels and fields together, so a label is never left active next to a
	 * dead field or the reverse.
	 */
	protected void setEnabledDMZ(boolean enable)
	{
		poaAgentLabel.setEnabled(enable);
		setEnabledTextField(poaAgentTextField, enable);
		orbAgentLabel.setEnabled(enable);
		setEnabledTextField(orbAgentTextField, enable);
		orbIPAgentLabel.setEnabled(enable);
		setEnabledTextField(orbIPTextField, enable);
	}

	/**
	 * Turns almost the whole form on or off. The list transfer buttons, Discard and Exit are not
	 * touched, so they keep whatever state they had.
	 */
	protected void setEnabledInfoUI(boolean enable)
	{
		agentConfigLabel.setEnabled(enable);
		setEnabledTextField(agentConfigTextField, enable);
		agentConfigBrowse.setEnabled(enable);
		gwNameLabel.setEnabled(enable);
		setEnabledTextField(gwNameTextField, enable);
		transportLabel.setEnabled(enable);
		transportCombo.setEnabled(enable);
		portLabel.setEnabled(enable);
		setEnabledTextField(portTextField, enable);
		urlLabel.setEnabled(enable);
		setEnabledTextField(urlTextField, enable);
		agentLogLabel.setEnabled(enable);
		setEnabledTextField(agentLogTextField, enable);
		agentLogBrowse.setEnabled(enable);
		agentTraceLabel.setEnabled(enable);
		setEnabledTextField(agentTraceTextField, enable);
		agentTraceBrowse.setEnabled(enable);
		securityTraceLabel.setEnabled(enable);
		secTraceCombo.setEnabled(enable);
		anonyConnLabel.setEnabled(enable);
		anonyConnCombo.setEnabled(enable);
		caCertLabel.setEnabled(enable);
		setEnabledTextField(caCertTextField, enable);
		caCertBrowse.setEnabled(enable);
		dmzLabel.setEnabled(enable);
		noRadioButton.setEnabled(enable);
		yesRadioButton.setEnabled(enable);
		// Traced cases: with enable true and No selected, the DMZ fields are disabled while the
		// rest of the form turns on. With enable true and Yes selected, they turn on. With enable
		// false, the else branch disables them regardless of the radio choice.
		if(enable && noRadioButton.isSelected())
		{
			setEnabledDMZ(false);
		}
		else
		{
			poaAgentLabel.setEnabled(enable);
			setEnabledTextField(poaAgentTextField, enable);
			orbAgentLabel.setEnabled(enable);
			setEnabledTextField(orbAgentTextField, enable);
			orbIPAgentLabel.setEnabled(enable);
			setEnabledTextField(orbIPTextField, enable);
		}
		defaultButton.setEnabled(enable);
		// Apply follows the enable argument here, not m_modified. Enabling the form therefore
		// makes Apply clickable even when nothing has been edited.
		applyButton.setEnabled(enable);
	}

   public void itemStateChanged(ItemEvent e) 
   {
   		// Combo box events carry the chosen String as their item, so only radio buttons switch
   		// the DMZ fields; every event, radio or combo, marks the form modified.
   		if(e.getItem() instanceof JRadioButton)
		{
			JRadioButton rb = (JRadioButton)e.getItem();
			// The match ignores case, and any other text, which here means Yes, enables the
			// fields. The event's selected or deselected state is not checked, so the DMZ fields
			// end up matching whichever button's event arrives last.
			if(rb.getText().equalsIgnoreCase("No"))
			{
				setEnabledDMZ(false);
			}
			else
			{
				setEnabledDMZ(true);
			}
		}
		// One switch fires a deselect and a select, so the flag is set twice, with the same result.
		m_modified = true;
		applyButton.setEnabled(m_modified);
   }
   
	private void jbInit() throws Exception
	{
		// A fixed size keeps the absolute 575 by 625 layout from being stretched, because no
		// layout manager would reposition the components.
		setResizable(false);
		getContentPane().setLayout(null);
	}

	public void centerInScreen()
	{
        Dimension screenSize = getToolkit().getScreenSize();
        Rectangle frameBounds = getBounds();
        // For example, a 1280 by 1024 screen and a 575 by 625 frame give x = (1280 - 575) / 2 =
        // 352 and y = (1024 - 625) / 2 = 199. If the screen is narrower than the frame, the value
        // goes negative; a 500 pixel width gives -75 / 2 = -37 after integer truncation.
        int xLoc = (screenSize.width - frameBounds.width) / 2;
        int yLoc = (screenSize.height - frameBounds.height) / 2;
        setLocation(xLoc, yLoc);
        requestFocus();
	}

	public boolean isModified() 
	{
		return m_modified;
	}
	
	/**
	 * Outside code uses this to clear the flag after loading or saving values. Passing false also
	 * disables Apply.
	 */
	public void setModified(boolean set) 
	{
		m_modified = set;
		applyButton.setEnabled(m_modified);
	}
	
	/**
	 * All three document callbacks do the same thing, so an insertion, a removal or an attribute
	 * change in any listened field counts as an edit.
	 */
	public void changedUpdate(DocumentEvent e) {
		m_modified = true;
		applyButton.setEnabled(m_modified);		
	}

	public void removeUpdate(DocumentEvent e) {
		m_modified = true;
		applyButton.setEnabled(m_modified);		
	}

	/**
	 * Calling setText from code fires these callbacks too. Loading values into a field that
	 * already holds text fires a remove and then an insert, and both mark the form modified.
	 */
	public void insertUpdate(DocumentEvent e) {
		m_modified = true;
		applyButton.setEnabled(m_modified);	
	}
}
