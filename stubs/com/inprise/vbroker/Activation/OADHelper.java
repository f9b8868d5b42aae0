// Stand-in for the object activation daemon (com.inprise.vbroker.Activation.OADHelper and the
// daemon behind it). bind returns a daemon on this machine that keeps its registrations in a
// properties file: the system property oad.repository, by default user.home/OADRepository.properties.
// It starts no process. The ORB handed in is not used.
package com.inprise.vbroker.Activation;

import com.inprise.vbroker.extension.CreationImplDef;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CORBA.PERSIST_STORE;

public class OADHelper {

	public static OAD bind(ORB orb) {
		return new Daemon();
	}

	public static OAD bind(ORB orb, String host) {
		// The host is ignored as well: VisiBroker binds to the daemon on that host, but this stub
		// always returns a local file-backed daemon.
		return new Daemon();
	}

	private static class Daemon implements OAD {

		public synchronized void get_status(String repositoryId, String objectName) throws NotRegistered {
			if (!load().containsKey(key(repositoryId, objectName)))
				throw new NotRegistered(objectName + " is not registered");
		}

		public CreationImplDef create_CreationImplDef() {
			return new CreationImplDef();
		}

		public synchronized void reg_implementation(CreationImplDef impl) throws DuplicateEntry, InvalidPath {
			Properties p = load();
			String key = key(impl.repository_id, impl.object_name);
			if (p.containsKey(key))
				throw new DuplicateEntry(impl.object_name + " is registered already");
			if (impl.path_name == null || impl.path_name.isEmpty())
				throw new InvalidPath("no path for " + impl.object_name);
			// Only path_name and args are stored; id, activation_policy and env are dropped here,
			// while VisiBroker's daemon keeps them to start the server.
			p.setProperty(key, impl.path_name + " " + String.join(" ", impl.args));
			store(p);
		}

		public synchronized void unreg_implementation(String repositoryId, String objectName) throws NotRegistered {
			Properties p = load();
			if (p.remove(key(repositoryId, objectName)) == null)
				throw new NotRegistered(objectName + " is not registered");
			store(p);
		}

		private static String key(String repositoryId, String objectName) {
			return repositoryId + "#" + objectName;
		}

		private static String file() {
			return System.getProperty("oad.repository",
					System.getProperty("user.home") + java.io.File.separator + "OADRepository.properties");
		}

		private Properties load() {
			Properties p = new Properties();
			try (InputStream in = new FileInputStream(file())) {
				p.load(in);
			} catch (IOException e) {
				// no registrations yet
			}
			return p;
		}

		private void store(Properties p) {
			try (OutputStream out = new FileOutputStream(file())) {
				p.store(out, "object activation daemon registrations");
			} catch (IOException e) {
				throw new PERSIST_STORE("cannot write " + file() + ": " + e);
			}
		}
	}
}
