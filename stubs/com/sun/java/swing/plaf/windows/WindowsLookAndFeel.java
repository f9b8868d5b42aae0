// Stand-in for the Windows look and feel, which exists only in Windows JDKs: it reports itself
// unsupported, so UIManager.setLookAndFeel throws UnsupportedLookAndFeelException as it does off
// Windows, and the wizards keep their look.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLookAndFeel;

public class WindowsLookAndFeel extends BasicLookAndFeel {

	public String getName() {
		return "Windows";
	}

	public String getID() {
		return "Windows";
	}

	public String getDescription() {
		return "Windows look and feel (not available on this platform)";
	}

	public boolean isNativeLookAndFeel() {
		return false;
	}

	public boolean isSupportedLookAndFeel() {
		return false;
	}
}
