/*
 * Checks that the main method of each of three preview windows opens a window of its class larger
 * than 100 pixels in width and height. It then disposes that window and passes the program thread
 * to Gui.ended.
 */
package com.valredor;

import static org.junit.Assert.assertTrue;

import com.valredor.STAConfig.STAConfigUI;
import com.valredor.snmpconfig.SNMPConfigUI;

import java.awt.Window;

import org.junit.Test;

public class PreviewsTest {

	private static void opens(Class<? extends Window> type, Runnable main) throws Exception {
		Thread program = Gui.run(type.getSimpleName(), main);
		Window w = Gui.window(type);
		assertTrue(w.getWidth() > 100 && w.getHeight() > 100);
		Gui.edt(w::dispose);
		Gui.ended(program);
	}

	@Test
	public void eachPreviewOpensItsWindow() throws Exception {
		opens(STAConfigUI.class, () -> STAConfigUI.main(new String[0]));
		opens(SNMPConfigUI.class, () -> SNMPConfigUI.main(new String[0]));
		opens(PasswordDialog.class, () -> PasswordDialog.main(new String[0]));
	}
}
