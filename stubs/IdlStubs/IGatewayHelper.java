// Stand-in for a running web gateway (IdlStubs.IGatewayHelper and the gateway behind it). A
// gateway <name> runs here when a .cfg file in the gateway folder (system property gateway.dir,
// by default user.home/WebGateway) has the section [WEBGATEWAY <name>]; its configuration is
// that file, read and written through com.valredor.WizardConfig. The ORB handed in is not used.
package IdlStubs;

import CxCommon.CxConfigException;

import com.valredor.WizardConfig;

import java.io.File;

import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.ORB;

public class IGatewayHelper {

	/** The gateway of that name, or OBJECT_NOT_EXIST when none runs. */
	public static IGateway bind(ORB orb, String name) {
		File dir = new File(System.getProperty("gateway.dir", System.getProperty("user.home") + File.separator + "WebGateway"));
		File[] files = dir.listFiles((d, n) -> n.toLowerCase().endsWith(".cfg"));
		for (File f : files == null ? new File[0] : files) {
			try {
				WizardConfig cfg = new WizardConfig(f);
				cfg.getAttrs("WEBGATEWAY " + name);
				Config config = new Config(f, cfg);
				return () -> config;
			} catch (CxConfigException e) {
				// not this gateway's file
			}
		}
		throw new OBJECT_NOT_EXIST("no gateway " + name + " runs in " + dir);
	}

	private static class Config implements ICxConfig {

		private final File file;
		private final WizardConfig cfg;

		Config(File file, WizardConfig cfg) {
			this.file = file;
			this.cfg = cfg;
		}

		public IconfigAttr[] IgetAttrValue(IconfigAttr[] attrs) throws ICwServerException {
			for (IconfigAttr a : attrs) {
				String value = cfg.getAttrValue(a.section, a.attrName);
				a.attrValue = value == null ? "0" : value;
			}
			return attrs;
		}

		public void IsetAttrValue(IconfigAttr[] attrs) throws ICwServerException {
			try {
				for (IconfigAttr a : attrs) {
					cfg.setAttrValue(a.section, a.attrName, a.attrValue, true);
					if (a.encrypted)
						cfg.setEncryptedAttrValue(a.section, a.attrName, a.attrValue);
				}
			} catch (CxConfigException e) {
				throw new ICwServerException(e.getMessage());
			}
		}

		public void Iupdate() throws ICwServerException {
			if (!file.getAbsoluteFile().getParentFile().canWrite())
				throw new ICwServerException("cannot write " + file);
			try {
				cfg.update("Web gateway configuration");
			} catch (CxConfigException e) {
				throw new ICwServerException(e.getMessage());
			}
		}

		public String IgetConfigFileName() {
			return file.getAbsolutePath();
		}
	}
}
