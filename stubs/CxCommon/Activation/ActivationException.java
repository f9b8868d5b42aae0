// Stand-in for the server common library's CxCommon.Activation.ActivationException.
package CxCommon.Activation;

public class ActivationException extends Exception {

	public ActivationException(String message) {
		super(message);
	}
}
