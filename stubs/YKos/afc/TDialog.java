// Stand-in for the YKos dialog framework's form-based modal dialog (YKos.afc.TDialog).
//
// A form is a plain text file named by the dialog's resource ID (for example Rez/CFGConfig.form),
// looked up in the FLib folders first, then on the class path. Blank lines and lines that start
// with '#' are skipped. Fields are separated by '|':
//
//   <title>|<width>|<height>                         the first line: the dialog
//   <name>|<type>|<parent>|<x>,<y>,<width>,<height>|<text>   one line per control
//
// <type> is one of JLabel, JTextField, JPasswordField, JButton, JCheckBox, JRadioButton,
// JComboBox, JScrollPane, JPanel, JTabbedPane. <parent> is the name of a JPanel or JTabbedPane
// declared earlier, or '-' for the dialog itself; bounds are relative to the parent. A JPanel
// whose parent is a JTabbedPane is one of its tabs, titled by its text; another JPanel with a
// text gets a titled border. A JComboBox's text lists its items, separated by ';'. The
// component name of each control is its form name.
package YKos.afc;

import YKos.FSys.FDb;
import YKos.FSys.FLib;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class TDialog extends JDialog {

	private final Map<String, JComponent> m_Items = new HashMap<>();
	private String m_Result = "Cancel";

	public TDialog(Component parent, String rezID) {
		super(parent == null || parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent),
				ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		try (InputStream in = openForm(rezID)) {
			readForm(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read form " + rezID + ": " + e);
		}
	}

	private static InputStream openForm(String rezID) throws IOException {
		File file = FLib.find(rezID);
		if (file != null)
			return new FileInputStream(file);
		InputStream in = TDialog.class.getClassLoader().getResourceAsStream(rezID);
		if (in == null)
			throw new IOException("no such form");
		return in;
	}

	private void readForm(BufferedReader reader) throws IOException {
		boolean first = true;
		String line;
		getContentPane().setLayout(null);
		while ((line = reader.readLine()) != null) {
			if (line.trim().isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|", -1);
			if (first) {
				setTitle(f[0]);
				getContentPane().setPreferredSize(new Dimension(Integer.parseInt(f[1].trim()), Integer.parseInt(f[2].trim())));
				first = false;
				continue;
			}
			if (f.length < 5)
				throw new IOException("bad control line: " + line);
			addControl(f[0].trim(), f[1].trim(), f[2].trim(), f[3].split(","), f[4]);
		}
		pack();
	}

	private void addControl(String name, String type, String parentName, String[] b, String text) throws IOException {
		JComponent c;
		switch (type) {
			case "JLabel": c = new JLabel(text); break;
			case "JTextField": c = new JTextField(text); break;
			case "JPasswordField": c = new JPasswordField(text); break;
			case "JButton": c = new JButton(text); break;
			case "JCheckBox": c = new JCheckBox(text); break;
			case "JRadioButton": c = new JRadioButton(text); break;
			case "JComboBox": c = new JComboBox(text.isEmpty() ? new String[0] : text.split(";")); break;
			case "JScrollPane": c = new JScrollPane(); break;
			case "JTabbedPane": c = new JTabbedPane(); break;
			case "JPanel": c = new JPanel(null); break;
			default: throw new IOException("unknown control type " + type + " for " + name);
		}
		c.setName(name);
		c.setBounds(Integer.parseInt(b[0].trim()), Integer.parseInt(b[1].trim()), Integer.parseInt(b[2].trim()), Integer.parseInt(b[3].trim()));
		Container parent = parentName.equals("-") ? getContentPane() : m_Items.get(parentName);
		if (parent == null)
			throw new IOException("unknown parent " + parentName + " for " + name);
		if (parent instanceof JTabbedPane)
			((JTabbedPane) parent).addTab(text, c);
		else {
			if (c instanceof JPanel && !text.isEmpty())
				c.setBorder(BorderFactory.createTitledBorder(text));
			parent.add(c);
		}
		m_Items.put(name, c);
	}

	/** A click or selection of the control (Enter in a text field) calls the public method(AWTEvent). */
	public void connectControl(String name, String method) {
		final Method handler;
		try {
			handler = getClass().getMethod(method, AWTEvent.class);
		} catch (NoSuchMethodException e) {
			return;
		}
		ActionListener listener = e -> {
			try {
				handler.invoke(this, e);
			} catch (InvocationTargetException ex) {
				FDb.printf(1, this, ex.getCause());
			} catch (IllegalAccessException ex) {
				FDb.printf(1, this, ex);
			}
		};
		Component c = getItem(name);
		if (c instanceof AbstractButton)
			((AbstractButton) c).addActionListener(listener);
		else if (c instanceof JComboBox)
			((JComboBox) c).addActionListener(listener);
		else if (c instanceof JTextField)
			((JTextField) c).addActionListener(listener);
	}

	/** The control of that name, or null. */
	public Component getItem(String name) {
		return m_Items.get(name);
	}

	public void setText(String name, String text, boolean editable, boolean enabled) {
		Component c = getItem(name);
		String value = text == null ? "" : text;
		if (c instanceof JTextComponent) {
			((JTextComponent) c).setText(value);
			((JTextComponent) c).setEditable(editable);
		} else if (c instanceof JLabel)
			((JLabel) c).setText(value);
		else if (c instanceof AbstractButton)
			((AbstractButton) c).setText(value);
		if (c != null)
			c.setEnabled(enabled);
	}

	/** The text of a text field, "" for anything else. */
	public String getTextField(String name) {
		Component c = getItem(name);
		return c instanceof JTextComponent ? ((JTextComponent) c).getText() : "";
	}

	/** The text field's number, 0 for empty or non-numeric text. */
	public int getTextFieldInt(String name) {
		try {
			return Integer.parseInt(getTextField(name).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void setCheckBox(String name, boolean selected, boolean enabled) {
		AbstractButton b = (AbstractButton) getItem(name);
		b.setSelected(selected);
		b.setEnabled(enabled);
	}

	public boolean getCheckBox(String name) {
		return ((AbstractButton) getItem(name)).isSelected();
	}

	public void enableButton(String name, boolean enabled) {
		getItem(name).setEnabled(enabled);
	}

	/** Null items keep the list; a selected value not in the list leaves nothing selected. */
	public void setComboBox(String name, Object[] items, Object selected, boolean enabled) {
		JComboBox cb = (JComboBox) getItem(name);
		if (items != null)
			cb.setModel(new DefaultComboBoxModel(items));
		if (selected != null && ((DefaultComboBoxModel) cb.getModel()).getIndexOf(selected) >= 0)
			cb.setSelectedItem(selected);
		else
			cb.setSelectedIndex(-1);
		cb.setEnabled(enabled);
	}

	/** The selected item. */
	public Object getComboBox(String name) {
		return ((JComboBox) getItem(name)).getSelectedItem();
	}

	/** Centres, shows and blocks until the dialog ends; returns the string given to end, "Cancel" when closed. */
	public String doModal() {
		m_Result = "Cancel";
		setLocationRelativeTo(getOwner());
		setVisible(true);
		return m_Result;
	}

	public void end(String result) {
		m_Result = result;
		setVisible(false);
		dispose();
	}

	public void OnOK(AWTEvent event) {
		end("OK");
	}

	public void OnCancel(AWTEvent event) {
		end("Cancel");
	}
}
