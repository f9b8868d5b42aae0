// Stand-in for the object activation daemon's operations (com.inprise.vbroker.Activation.OADOperations).
package com.inprise.vbroker.Activation;

import com.inprise.vbroker.extension.CreationImplDef;

public interface OADOperations {

	/** Throws NotRegistered when that pair is not registered. */
	void get_status(String repositoryId, String objectName) throws NotRegistered;

	CreationImplDef create_CreationImplDef();

	/** Throws DuplicateEntry when the pair is registered already, InvalidPath when path_name is empty. */
	void reg_implementation(CreationImplDef impl) throws DuplicateEntry, InvalidPath;

	void unreg_implementation(String repositoryId, String objectName) throws NotRegistered;
}
