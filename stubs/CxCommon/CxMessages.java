// Stand-in for the server common library's message generator behind CxContext.msgs. Each text
// names the message number and every parameter, so that a caller can tell what went wrong.
package CxCommon;

import java.util.List;

public class CxMessages {

	public String generateMsg(int number, int type, CxVector params) {
		StringBuilder text = new StringBuilder("Message " + number + ":");
		for (Object param : (List<?>) params)
			text.append(' ').append(param);
		return text.toString();
	}

	public String generateMsg(int number, int type, String param) {
		return "Message " + number + ": " + param;
	}

	public String generateMsg(int number, int type, String param1, String param2) {
		return "Message " + number + ": " + param1 + " " + param2;
	}

	public String generateMsg(String text, int type) {
		return text;
	}
}
