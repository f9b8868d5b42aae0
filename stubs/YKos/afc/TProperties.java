// Stand-in for the YKos dialog framework's settings file (YKos.afc.TProperties).
package YKos.afc;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import YKos.FSys.FDb;

public class TProperties extends Properties {

	private final String m_File;

	/** Loaded from the file when it exists. */
	public TProperties(String file) {
		m_File = file;
		try (InputStream in = new FileInputStream(file)) {
			load(in);
		} catch (IOException e) {
			// no file yet: empty settings
		}
	}

	public int getInt(String key, int def) {
		try {
			return Integer.parseInt(getProperty(key, "").trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public boolean getBool(String key, boolean def) {
		String value = getProperty(key);
		return value == null ? def : Boolean.parseBoolean(value.trim());
	}

	/** Writes the settings back to the file. */
	public void flush() {
		try (OutputStream out = new FileOutputStream(m_File)) {
			store(out, null);
		} catch (IOException e) {
			FDb.printf(1, this, e);
		}
	}
}
