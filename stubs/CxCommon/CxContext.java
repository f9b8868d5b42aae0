// Stand-in for the server common library's CxCommon.CxContext: only the global messaging.
package CxCommon;

public class CxContext {

	/** The global message generator; null until setGlobalMessaging is called. */
	public static CxMessages msgs;

	/** Sets up msgs; the stand-in builds its texts itself and does not read the messages file. */
	public static void setGlobalMessaging(String file, String s) {
		msgs = new CxMessages();
	}
}
