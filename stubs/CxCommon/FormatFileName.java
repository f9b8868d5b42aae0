// Stand-in for the server common library's CxCommon.FormatFileName.
package CxCommon;

import java.io.File;

public class FormatFileName {

	/** The path with '/' and '\' turned into the local separator. */
	public static String getLocalFileName(String path) {
		return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
	}
}
