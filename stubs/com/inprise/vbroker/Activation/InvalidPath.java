// Stand-in for the object activation daemon's InvalidPath exception (com.inprise.vbroker.Activation).
package com.inprise.vbroker.Activation;

public class InvalidPath extends Exception {

	public InvalidPath(String message) {
		super(message);
	}
}
