// Stand-in for the server common library's CxCommon.CxConfigObject: one section of a .cfg file,
// its attributes in the order they were first set, each with an encrypted mark.
package CxCommon;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

public class CxConfigObject {

	private final String name;
	private final LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
	private final Set<String> encrypted = new HashSet<>();

	public CxConfigObject(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** Sets the value and leaves the attribute's encrypted mark as it was. */
	public void setAttrNameValue(String attrName, String value) {
		attrs.put(attrName, value);
	}

	public void setEncryptedAttrNameValue(String attrName, String value, boolean encrypt) {
		attrs.put(attrName, value);
		if (encrypt)
			encrypted.add(attrName);
		else
			encrypted.remove(attrName);
	}

	public Enumeration getAttrs() {
		return Collections.enumeration(attrs.keySet());
	}

	public String getAttrValue(String attrName) throws CxConfigException {
		if (!attrs.containsKey(attrName))
			throw new CxConfigException("No attribute " + attrName + " in section " + name);
		return attrs.get(attrName);
	}

	/** The value as stored; the flag is the caller's wish to decrypt, which the caller does itself. */
	public String getAttrValue(String attrName, boolean decrypt) throws CxConfigException {
		return getAttrValue(attrName);
	}

	public void removeAttrNameValue(String attrName) {
		attrs.remove(attrName);
		encrypted.remove(attrName);
	}

	public boolean isEncrypted(String attrName) {
		return encrypted.contains(attrName);
	}
}
