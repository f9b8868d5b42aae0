// Stand-in for the object activation daemon's activation policy (com.inprise.vbroker.extension.Policy).
package com.inprise.vbroker.extension;

public enum Policy {
	SHARED_SERVER
}
