// Stand-in for the YKos dialog framework's trace output (YKos.FSys.FDb).
package YKos.FSys;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class FDb {

	/** lines of a level above this one are not printed */
	public static int m_OutLevel = 2;
	/** print a Throwable's stack trace too */
	public static boolean m_Verbose = false;
	public static boolean m_Debug = false;

	private static String s_LogFile = null;

	/** Later lines are appended to that file. */
	public static void setLogFile(String file) {
		s_LogFile = file;
	}

	/** One line with the source's class and the message, when level <= m_OutLevel. */
	public static synchronized void printf(int level, Object source, Object what) {
		if (level > m_OutLevel)
			return;
		StringWriter text = new StringWriter();
		PrintWriter out = new PrintWriter(text);
		out.println((source == null ? "" : source.getClass().getName() + ": ") + what);
		if (what instanceof Throwable && (m_Verbose || m_Debug))
			((Throwable) what).printStackTrace(out);
		out.flush();
		if (s_LogFile != null) {
			try (FileWriter log = new FileWriter(s_LogFile, true)) {
				log.write(text.toString());
				return;
			} catch (IOException e) {
				// fall back to standard error
			}
		}
		System.err.print(text);
	}
}
