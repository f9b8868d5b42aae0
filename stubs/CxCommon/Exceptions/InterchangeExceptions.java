// Stand-in for the server common library's base exception (CxCommon.Exceptions.InterchangeExceptions).
package CxCommon.Exceptions;

public class InterchangeExceptions extends Exception {

	public InterchangeExceptions() {
		super();
	}

	public InterchangeExceptions(String message) {
		super(message);
	}

	/** The message the exception was built with. */
	public String getFormattedMessage() {
		return getMessage();
	}
}
