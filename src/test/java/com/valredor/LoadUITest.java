/*
 * Checks that the LoadUI classes in STAConfig and snmpconfig turn the same pipe-separated resource
 * entries into the same field values. Each entry is stored under key e<i> in a
 * PropertyResourceBundle, built by reflection through a (String, ResourceBundle) constructor, and
 * rendered by describe into one string compared with the expected column.
 */
package com.valredor;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Font;
import java.io.StringReader;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.junit.Test;

/** Both copies of LoadUI parse the same entries into the same fields. */
public class LoadUITest {

	/**
	 * Expected layout: "x,y,w,h WxH shape font foreColor sColor hColor". For example,
	 * "JButton|10,20|shape" has only two bounds numbers, so width and height stay 0 and the shape
	 * and later fields stay null.
	 */
	private static final String[][] ENTRIES = {
		{"WIN|1,2,3|400,300", "0,0,0,0 400x300 null null 1,2,3 null null"},
		{"FONT|shape|Dialog,1,12", "0,0,0,0 0x0 shape Dialog,1,12 null null null"},
		{"JScrollPane|5,6,7,8|sp", "5,6,7,8 0x0 sp null null null null"},
		{"EtchedBorder|a|b|10,20,30|40,50,60", "0,0,0,0 0x0 null null null 10,20,30 40,50,60"},
		{"TitledBorder|tb|Serif,2,14|70,80,90", "0,0,0,0 0x0 tb Serif,2,14 70,80,90 null null"},
		{"JButton|10,20,80,25|shape|Dialog,1,12|0,0,255", "10,20,80,25 0x0 shape Dialog,1,12 0,0,255 null null"},
		{"JLabel|1,2,3,4|lbl", "1,2,3,4 0x0 lbl null null null null"},
		{"JComboBox|2,3,4,5|cb|Dialog,0,11", "2,3,4,5 0x0 cb Dialog,0,11 null null null"},
		{"JTextField|3,4,5,6|tf|Dialog,0,10", "3,4,5,6 0x0 tf Dialog,0,10 null null null"},
		{"JRadioButton|4,5,6,7|rb|Dialog,2,9", "4,5,6,7 0x0 rb Dialog,2,9 null null null"},
		{"JPanel|11,12,13,14", "11,12,13,14 0x0 null null null null null"},
		{"JButton|10,20|shape", "10,20,0,0 0x0 null null null null null"},
	};

	private static String font(Object f) {
		// Renders name, style and size. Style follows java.awt.Font, where 1 is bold and 2 is
		// italic.
		return f == null ? "null" : ((Font) f).getName() + "," + ((Font) f).getStyle() + "," + ((Font) f).getSize();
	}

	private static String color(Object c) {
		return c == null ? "null" : ((Color) c).getRed() + "," + ((Color) c).getGreen() + "," + ((Color) c).getBlue();
	}

	private static String describe(Object ui) throws Exception {
		Class<?> c = ui.getClass();
		Object[] v = new Object[11];
		String[] getters = {"getXPos", "getYPos", "getWidth", "getHeight", "getWinWidth", "getWinHeight",
				"getFontShape", "getFont", "getForeColor", "getSColor", "getHColor"};
		// Both classes are called through reflection by method name, since the test holds them
		// only as Object.
		for (int i = 0; i < getters.length; i++)
			v[i] = c.getMethod(getters[i]).invoke(ui);
		return v[0] + "," + v[1] + "," + v[2] + "," + v[3] + " " + v[4] + "x" + v[5] + " " + v[6] + " " + font(v[7])
				+ " " + color(v[8]) + " " + color(v[9]) + " " + color(v[10]);
	}

	@Test
	public void parsesEachTypeOfEntryInBothCopies() throws Exception {
		StringBuilder props = new StringBuilder();
		for (int i = 0; i < ENTRIES.length; i++)
			props.append("e").append(i).append('=').append(ENTRIES[i][0]).append('\n');
		ResourceBundle bundle = new PropertyResourceBundle(new StringReader(props.toString()));
		for (Class<?> copy : new Class<?>[] {com.valredor.STAConfig.LoadUI.class, com.valredor.snmpconfig.LoadUI.class})
			for (int i = 0; i < ENTRIES.length; i++) {
				Object ui = copy.getConstructor(String.class, ResourceBundle.class).newInstance("e" + i, bundle);
				assertEquals(copy.getName() + " " + ENTRIES[i][0], ENTRIES[i][1], describe(ui));
				// getType must return the text before the first '|', such as "EtchedBorder".
				assertEquals(ENTRIES[i][0].substring(0, ENTRIES[i][0].indexOf('|')), copy.getMethod("getType").invoke(ui));
			}
	}
}
