// Stand-in for the web gateway's server exception (IdlStubs.ICwServerException).
package IdlStubs;

public class ICwServerException extends Exception {

	public ICwServerException(String message) {
		super(message);
	}
}
