// Stand-in for the object activation daemon's DuplicateEntry exception (com.inprise.vbroker.Activation).
package com.inprise.vbroker.Activation;

public class DuplicateEntry extends Exception {

	public DuplicateEntry(String message) {
		super(message);
	}
}
