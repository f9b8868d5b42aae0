// Stand-in for the server common library's CxCommon.Exceptions.EncryptionException.
package CxCommon.Exceptions;

public class EncryptionException extends Exception {

	public EncryptionException(String message) {
		super(message);
	}
}
