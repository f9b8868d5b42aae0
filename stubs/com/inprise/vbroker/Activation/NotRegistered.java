// Stand-in for the object activation daemon's NotRegistered exception (com.inprise.vbroker.Activation).
package com.inprise.vbroker.Activation;

public class NotRegistered extends Exception {

	public NotRegistered(String message) {
		super(message);
	}
}
