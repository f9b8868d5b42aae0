// Stand-in for the server common library's CxCommon.CxConfigException.
package CxCommon;

import CxCommon.Exceptions.InterchangeExceptions;

public class CxConfigException extends InterchangeExceptions {

	public CxConfigException() {
		super();
	}

	public CxConfigException(String message) {
		super(message);
	}
}
