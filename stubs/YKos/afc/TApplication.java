// Stand-in for the YKos dialog framework's application (YKos.afc.TApplication): the constructor
// runs initApplication() and ends the process with status 1 when it returns false.
package YKos.afc;

import java.awt.Cursor;
import java.awt.Window;

import javax.swing.JFileChooser;

public class TApplication {

	protected TProperties m_Prop;

	private static JFileChooser s_FileChooser;

	public TApplication(String name) {
		if (!initApplication())
			System.exit(1);
	}

	public boolean initApplication() {
		return true;
	}

	/** One file chooser shared by the whole application. */
	public static synchronized JFileChooser getFileChooser() {
		if (s_FileChooser == null)
			s_FileChooser = new JFileChooser();
		return s_FileChooser;
	}

	/** Sets the cursor on every showing window and returns the one it replaced. */
	public static Cursor setCursor(Cursor cursor) {
		Cursor old = Cursor.getDefaultCursor();
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				old = w.getCursor();
				w.setCursor(cursor);
			}
		}
		return old;
	}
}
