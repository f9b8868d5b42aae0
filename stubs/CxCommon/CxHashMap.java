// Stand-in for the server common library's CxCommon.CxHashMap: a Hashtable.
package CxCommon;

import java.util.Hashtable;

public class CxHashMap extends Hashtable {
}
