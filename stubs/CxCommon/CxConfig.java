// Stand-in for the server common library's CxCommon.CxConfig: only the two WebLogic URL
// conversions, from jdbc:weblogic:<kind>:<database>@<host>:<port>.
package CxCommon;

public class CxConfig {

	private static final String SQLSERVER_SOURCE = "jdbc:ibm-valredor:sqlserver";

	/** jdbc:weblogic:mssqlserver4:db@host:port to SQLSERVER_SOURCE://host:port;DatabaseName=db */
	public static String convertWeblogicToMerantSQLServerURL(String url) throws CxConfigException {
		String[] parts = split(url, "jdbc:weblogic:mssqlserver4:");
		return SQLSERVER_SOURCE + "://" + parts[1] + ":" + parts[2] + ";DatabaseName=" + parts[0];
	}

	/** jdbc:weblogic:oracle:db@host:port to jdbc:oracle:thin:@host:port:db */
	public static String convertWeblogicToOracleThinURL(String url) throws CxConfigException {
		String[] parts = split(url, "jdbc:weblogic:oracle:");
		return "jdbc:oracle:thin:@" + parts[1] + ":" + parts[2] + ":" + parts[0];
	}

	/** database, host and port of <prefix><database>@<host>:<port>, all non-empty */
	private static String[] split(String url, String prefix) throws CxConfigException {
		if (url != null && url.startsWith(prefix)) {
			String rest = url.substring(prefix.length());
			int at = rest.lastIndexOf('@');
			int colon = rest.lastIndexOf(':');
			if (at > 0 && colon > at + 1 && colon < rest.length() - 1)
				return new String[] {rest.substring(0, at), rest.substring(at + 1, colon), rest.substring(colon + 1)};
		}
		throw new CxConfigException("Not a WebLogic URL of the form " + prefix + "<database>@<host>:<port>: " + url);
	}
}
