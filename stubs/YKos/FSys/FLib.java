// Stand-in for the YKos dialog framework's resource folders (YKos.FSys.FLib).
package YKos.FSys;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FLib {

	private static final List<String> s_Dirs = new ArrayList<>();

	/** A folder where forms are looked for before the class path. */
	public static void addDir(String dir) {
		s_Dirs.add(dir);
	}

	/** The file of that name in the first added folder that holds it, or null. */
	public static File find(String name) {
		for (String dir : s_Dirs) {
			File f = new File(dir, name);
			if (f.isFile())
				return f;
		}
		return null;
	}
}
