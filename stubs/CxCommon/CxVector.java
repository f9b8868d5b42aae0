// Stand-in for the server common library's CxCommon.CxVector: a Vector.
package CxCommon;

import java.util.Vector;

public class CxVector extends Vector {

	public CxVector(int capacity) {
		super(capacity);
	}
}
