package com.valredor.Enc;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The strings of a program, by key: getResource loads the named resource bundle where one is on
 * the class path, and hardcode returns its string for a key, or the key itself where there is none.
 */
public class Enc {

	private ResourceBundle m_Bundle = null;

	public void getResource(String name) {
		try {
			m_Bundle = ResourceBundle.getBundle(name);
		} catch (MissingResourceException e) {
			m_Bundle = null;
		}
	}

	public String hardcode(String key) {
		if (m_Bundle != null && m_Bundle.containsKey(key))
			return m_Bundle.getString(key);
		return key;
	}
}
