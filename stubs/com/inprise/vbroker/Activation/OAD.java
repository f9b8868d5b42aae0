// Stand-in for the object activation daemon's object reference (com.inprise.vbroker.Activation.OAD).
package com.inprise.vbroker.Activation;

public interface OAD extends OADOperations {
}
