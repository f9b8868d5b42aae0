/*
 * Runs a change-password dialog. The caller sets the current password with setOrigPwd, and the
 * user types the old password, a new one and a confirmation. OnOK closes the dialog only when the
 * old value equals the current password and the two new values equal each other. After that,
 * returnPassword gives the new password.
 */
package com.valredor.ICSConfig;

import YKos.afc.TDialog;

import java.awt.AWTEvent;
import java.awt.Component;

import javax.swing.JOptionPane;

public class PasswordDialog extends TDialog {

	/** resource ID */
	public static final String m_RezID	= "Rez/Password.form";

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

	/** original password */
	String	origPwd = null;

	/** password */
	String	password = null;

/** ctor */
public PasswordDialog (Component parent)
{
    // The form layout comes from the resource Rez/Password.form. Each connectControl call pairs a
    // control name with the handler method of the given name.
    super (parent, m_RezID);

    connectControl ("OK", 	 "OnOK");
    connectControl ("CANCEL", 	 "OnCANCEL");
    connectControl ("NEW_PWD_CONFIRM", 	 "OnNEW_PWD_CONFIRM");
    connectControl ("NEW_PWD", 	 "OnNEW_PWD");
    connectControl ("OLD_PWD",  "OnOLD_PWD");
}

// ---------------------- controls event handlers ------------------ //

public void OnOK (AWTEvent event)
{

	String oldPasswd = getTextField ("OLD_PWD");
	String newPasswd = getTextField ("NEW_PWD");
	String newPasswdConfirm = getTextField ("NEW_PWD_CONFIRM");
	String notice = "Old password is incorrect. Letters in password must be typed using the correct case.";

	// setOrigPwd must have been called first, since origPwd's length is read here. The length test
	// plus the loop require an exact, case-sensitive match, so "Secret" against "secret" fails at
	// index 0 and the dialog stays open.
	if (oldPasswd.length () != origPwd.length ()) {
		JOptionPane.showMessageDialog(null, notice, "Change Password.", JOptionPane.ERROR_MESSAGE);
		return;			
	}
	for (int i = 0; i < oldPasswd.length (); i++) {
		if (oldPasswd.charAt(i) != origPwd.charAt(i)) {
			JOptionPane.showMessageDialog(null, notice, "Change Password", JOptionPane.ERROR_MESSAGE);
			return;			
		}
	}

	// The new and confirmation values are matched the same way, and an empty pair passes.
	if (newPasswd.length () != newPasswdConfirm.length ()) {
		JOptionPane.showMessageDialog(null, "The passwords you typed do not match.", "Change Password", JOptionPane.ERROR_MESSAGE);
		return;			
	}
	for (int i = 0; i < newPasswd.length (); i++) {
		if (newPasswd.charAt(i) != newPasswdConfirm.charAt(i)) {
			JOptionPane.showMessageDialog(null, "The passwords you typed do not match.", "Change Password", JOptionPane.ERROR_MESSAGE);
			return;			
		}
	}

	// password is set only after both checks pass, so returnPassword yields null until OK
	// succeeds.
	password = newPasswd;

    super.OnOK (event);
}

public void OnCANCEL (AWTEvent event)
{
    super.OnCancel (event);
}

public void setOrigPwd (String pwd) {
	origPwd = pwd;
}

public String returnPassword () {
	return password;
}


 }
