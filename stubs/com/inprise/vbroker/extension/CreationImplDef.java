// Stand-in for the object activation daemon's registration record (com.inprise.vbroker.extension.CreationImplDef).
package com.inprise.vbroker.extension;

public class CreationImplDef {

	public String repository_id;
	public String object_name;
	public byte[] id;
	public String path_name;
	public Policy activation_policy;
	public String[] args = new String[0];
	public String[] env = new String[0];
}
