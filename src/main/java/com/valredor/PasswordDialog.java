/*
 * A modal Swing dialog asks for the old password, a new one and its confirmation. It checks the
 * old one against a string given earlier through setOrigPwd, and on success stores the new
 * password and closes. The constructor builds a fixed-coordinate layout in jbInit, then packs and
 * centers the window. showDialog blocks in show() until OK or Cancel disposes the dialog, then
 * returns the stored password, which is null unless an OK check has passed. setOrigPwd has to be
 * called before OK is pressed, since the check reads origPwd.
 */
package com.valredor;

import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class PasswordDialog extends JDialog {
    public static final java.lang.String copyrights1 = "Licensed Material - Property of Contoso Contoso(R) " +
    		"WebSphere(R) Business Integration Adapters, 5724-D17. (C) Copyright Contoso Ltd. 1997-2002 - All Rights " +
    		"Reserved." +
            " US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA " +
            "ADP Schedule Contract with Contoso Ltd.";
    public static final java.lang.String copyrights =
    		"Licensed Material - Property of Contoso Contoso(R) " +
            "Fabrikam(R) Servers(R) Version 4.0.1, 5724-C10. (C) Copyright Contoso Ltd." +
            " 1997-2002 - All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication ordisclosure restricted by GSA " +
            "ADP Schedule Contract with Contoso Ltd.";
    public static final java.lang.String copyright =
            "(c) Copyright Contoso Ltd. 1997-2002.";

	JPanel pwdPanel = new JPanel();
	JLabel oldPwdLabel = new JLabel();
	JLabel newPwdLabel = new JLabel();
	JLabel confirmPwdLabel = new JLabel();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	XYLayout contentLayout = new XYLayout();
	XYLayout panelLayout = new XYLayout();
	JPasswordField newPwd = new JPasswordField();
	JPasswordField confirmPwd = new JPasswordField();
	JPasswordField oldPwd = new JPasswordField();
	/**
	 * Expected old password, compared character by character with the old-password field when OK
	 * is pressed.
	 */
	String origPwd = null;
	Border panelBorder;
	/**
	 * Result handed back by showDialog and returnPassword; only a fully validated OK assigns it.
	 */
	String password = null;

	public PasswordDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			// jbInit must run before pack so the layout's 257 by 203 size is known, and pack must
			// run before centerInScreen, which centers using the packed bounds.
			jbInit();
			pack();
			centerInScreen();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public PasswordDialog() {
		this(null, "", false);
	}

	void jbInit() throws Exception {
		panelBorder = BorderFactory.createBevelBorder(
			BevelBorder.LOWERED,
			Color.white,
			Color.white,
			new Color(134, 134, 134),
			new Color(93, 93, 93));
		pwdPanel.setLayout(panelLayout);
		oldPwdLabel.setText("Old password:");
		newPwdLabel.setText("New password:");
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelButton_actionPerformed(e);
			}
		});
		// Tab order set here and below runs old field, new field, confirm field, OK, Cancel.
		okButton.setNextFocusableComponent(cancelButton);
		okButton.setText("OK");
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButton_actionPerformed(e);
			}
		});
		setResizable(false);
		// Forces modality whatever the constructor's modal argument was, so show() in showDialog
		// always blocks; the title set next likewise replaces the constructor's title.
		setModal(true);
		setTitle("Change InterChange Server Password");
		getContentPane().setLayout(contentLayout);
		// XYLayout places children at absolute pixel positions: the bevelled panel at (4,0) is 250
		// by 158, and both buttons sit below it at y=166.
		contentLayout.setWidth(257);
		contentLayout.setHeight(203);
		oldPwd.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				oldPwd_keyTyped(e);
			}
			public void keyReleased(KeyEvent e) {
				oldPwd_keyReleased(e);
			}
		});
		confirmPwdLabel.setText("Confirm new password:");
		pwdPanel.setBorder(panelBorder);
		oldPwd.setNextFocusableComponent(newPwd);
		newPwd.setNextFocusableComponent(confirmPwd);
		confirmPwd.setNextFocusableComponent(okButton);
		getContentPane().add(
			pwdPanel,
			new XYConstraints(4, 0, 250, 158));
		pwdPanel.add(
			oldPwdLabel,
			new XYConstraints(15, 8, 118, 30));
		oldPwdLabel.setForeground(Color.black);
		oldPwdLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		pwdPanel.add(
			newPwdLabel,
			new XYConstraints(15, 55, 110, 21));
		newPwdLabel.setForeground(Color.black);
		newPwdLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		pwdPanel.add(
			confirmPwdLabel,
			new XYConstraints(15, 105, -1, -1));
		confirmPwdLabel.setForeground(Color.black);
		confirmPwdLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		pwdPanel.add(
			oldPwd,
			new XYConstraints(15, 33, 219, 20));
		pwdPanel.add(
			newPwd,
			new XYConstraints(15, 77, 219, 20));
		pwdPanel.add(
			confirmPwd,
			new XYConstraints(15, 121, 219, 20));
		getContentPane().add(
			cancelButton,
			new XYConstraints(141, 166, 88, 25));
		getContentPane().add(
			okButton,
			new XYConstraints(25, 166, 88, 25));
	}

	/**
	 * method to center dialog boxes centered to the screen upon creation
	 */
	public void centerInScreen() {
		// Integer halving of the spare space, e.g. a 257-wide dialog on a 1024-wide screen gets x
		// = (1024-257)/2 = 383.
		Dimension dim = getToolkit().getScreenSize();
		Rectangle bounds = getBounds();
		setLocation(
			(dim.width - bounds.width) / 2,
			(dim.height - bounds.height) / 2);
		requestFocus();
	}

	/**
	 * method to set the original password
	 */
	public void setOrigPwd(String pwd) {
		origPwd = pwd;

	}

	void okButton_actionPerformed(ActionEvent e) {
		// getPassword returns char arrays, so both comparisons below are exact and case-sensitive:
		// with origPwd "abc", typing "abC" fails at index 2.
		char oldPass[] = oldPwd.getPassword();
		char newPass[] = newPwd.getPassword();

		char confPass[] = confirmPwd.getPassword();

		String message =
			"Old password is "
				+ "incorrect."
				+ " Letters in password must be typed using the correct case.";

		// Comparing lengths first keeps the following loop's charAt(i) inside origPwd.
		if (oldPass.length != origPwd.length()) {
			JOptionPane.showMessageDialog(
				null,
				message,
				"Change Password.",
				JOptionPane.ERROR_MESSAGE);
			return;
		}
		for (int i = 0; i < oldPass.length; i++) {
			if (oldPass[i] != origPwd.charAt(i)) {
				JOptionPane.showMessageDialog(
					null,
					message,
					"Change Password",
					JOptionPane.ERROR_MESSAGE);
				return;
			}
		}

		// Same length-then-characters check for new and confirmation; two empty fields pass both
		// checks, so an empty new password is accepted.
		if (newPass.length != confPass.length) {
			JOptionPane.showMessageDialog(
				null,
				"The passwords you typed do not match.",
				"Change Password",
				JOptionPane.ERROR_MESSAGE);
			return;
		}

		for (int i = 0; i < newPass.length; i++) {
			if (newPass[i] != confPass[i]) {

				JOptionPane.showMessageDialog(
					null,
					"The passwords you typed do not match.",
					"Change Password",
					JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		// Reached only after all four checks pass; dispose then ends the blocking show().
		password = String.copyValueOf(newPass);

		dispose();

	}
	/**
	 * The parameter is ignored; this returns the same field showDialog does.
	 */
	public String returnPassword(String password) {
		return this.password;

	}

	/**
	 * Any typed key in the old-password field enables the new-password field.
	 */
	void oldPwd_keyTyped(KeyEvent e) {
		newPwd.setEnabled(true);

	}

	void oldPwd_keyReleased(KeyEvent e) {
		// keyReleased fires after the edit is applied, so deleting the last character disables the
		// new-password field again.
		if (oldPwd.getPassword().length == 0)
			newPwd.setEnabled(false);

	}

	void cancelButton_actionPerformed(ActionEvent e) {
		// Closing without assigning password leaves showDialog's result as it was, null on first
		// use.
		dispose();
	}

	public String showDialog() {
		// Returns only after OK or Cancel disposes the dialog, because jbInit made it modal.
		show(); // waits for okay
		return password;
	}

	public static void main(String[] args) {
		PasswordDialog dialog = new PasswordDialog();

		dialog.setVisible(true);

	}
}
