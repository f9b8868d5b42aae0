// Stand-in for the web gateway's configuration attribute record (IdlStubs.IconfigAttr).
package IdlStubs;

public class IconfigAttr {

	public String section;
	public String attrName;
	public String attrValue;
	public boolean encrypted;

	public IconfigAttr(String section, String attrName, String attrValue, boolean encrypted) {
		this.section = section;
		this.attrName = attrName;
		this.attrValue = attrValue;
		this.encrypted = encrypted;
	}
}
