// Stand-in for the web gateway's configuration interface (IdlStubs.ICxConfig).
package IdlStubs;

public interface ICxConfig {

	/** The attributes with attrValue filled from the file, "0" where the attribute is absent. */
	IconfigAttr[] IgetAttrValue(IconfigAttr[] attrs) throws ICwServerException;

	/** Takes the new values; Iupdate writes them. */
	void IsetAttrValue(IconfigAttr[] attrs) throws ICwServerException;

	void Iupdate() throws ICwServerException;

	String IgetConfigFileName();
}
