// Stand-in for the YKos dialog framework's file chooser filter (YKos.FSys.FFileFilter).
package YKos.FSys;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class FFileFilter extends FileFilter {

	private final String[] extensions;
	private final String description;

	public FFileFilter(String[] extensions, String description) {
		this.extensions = extensions;
		this.description = description;
	}

	/** Folders, and files with one of the extensions in any case. */
	public boolean accept(File f) {
		if (f.isDirectory())
			return true;
		String name = f.getName().toLowerCase();
		for (String ext : extensions)
			if (name.endsWith("." + ext.toLowerCase()))
				return true;
		return false;
	}

	public String getDescription() {
		return description;
	}
}
