package com.valredor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.security.Permission;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The tests' one way to answer dialogs and to run a program's main: every JOptionPane that shows
 * is recorded and answered (with the next queued answer, else its first option or OK), every
 * file chooser takes the next queued file, and System.exit throws Exit instead of ending the JVM.
 */
public final class Gui {

	/** What System.exit(status) throws while the tests run. */
	public static class Exit extends SecurityException {
		public final int status;

		Exit(int status) {
			super("System.exit(" + status + ")");
			this.status = status;
		}
	}

	private static final List<String> messages = new ArrayList<>();
	private static final Deque<Object> answers = new ArrayDeque<>();
	private static final Deque<File> files = new ArrayDeque<>();
	private static Thread watcher;

	private Gui() {
	}

	/** Traps System.exit and starts answering dialogs; call it before the code under test runs. */
	@SuppressWarnings("removal")
	public static synchronized void start() {
		if (watcher != null)
			return;
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				// only the code under test is stopped; the test runner still ends its JVM
				if (StackWalker.getInstance().walk(frames -> frames.anyMatch(
						f -> f.getClassName().startsWith("com.valredor.") && !f.getClassName().startsWith(Gui.class.getName()))))
					throw new Exit(status);
			}
		});
		watcher = new Thread(() -> {
			while (true) {
				try {
					Thread.sleep(40);
					SwingUtilities.invokeAndWait(Gui::answerShowing);
				} catch (Exception e) {
					// keep watching
				}
			}
		}, "dialog answers");
		watcher.setDaemon(true);
		watcher.start();
	}

	/** Starts as start() does, forgets earlier messages and points user.home at the folder. */
	public static void startIn(File home) {
		start();
		messages();
		System.setProperty("user.home", home.getPath());
	}

	/** Queues the answers for the next option panes: an Integer option such as YES_OPTION, an option, or a text. */
	public static void answer(Object... values) {
		synchronized (answers) {
			for (Object v : values)
				answers.add(v);
		}
	}

	/** Queues the file the next file chooser approves. */
	public static void choose(File file) {
		synchronized (files) {
			files.add(file);
		}
	}

	/** The messages shown since the last call, and forgets them. */
	public static List<String> messages() {
		synchronized (messages) {
			List<String> copy = new ArrayList<>(messages);
			messages.clear();
			return copy;
		}
	}

	private static void answerShowing() {
		for (Window w : Window.getWindows()) {
			if (!(w instanceof JDialog) || !w.isShowing())
				continue;
			JOptionPane pane = find(w, JOptionPane.class);
			if (pane != null && pane.getValue() == JOptionPane.UNINITIALIZED_VALUE) {
				synchronized (messages) {
					messages.add(String.valueOf(pane.getMessage()));
				}
				Object answer;
				synchronized (answers) {
					answer = answers.poll();
				}
				if (answer instanceof String && pane.getWantsInput())
					pane.setInputValue(answer);
				else if (answer == null)
					answer = pane.getOptions() != null ? pane.getOptions()[0] : Integer.valueOf(JOptionPane.OK_OPTION);
				pane.setValue(answer);
				continue;
			}
			JFileChooser chooser = find(w, JFileChooser.class);
			if (chooser != null) {
				File f;
				synchronized (files) {
					f = files.poll();
				}
				if (f == null) {
					chooser.cancelSelection();
				} else {
					chooser.setSelectedFile(f);
					chooser.approveSelection();
				}
			}
		}
	}

	/** The first component of that type in the container, or null. */
	public static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Runs a program's main on a thread of its own; the thread ends at its System.exit. */
	public static Thread run(String name, Runnable main) {
		start();
		Thread t = new Thread(() -> {
			try {
				main.run();
			} catch (Exit e) {
				// the program ended
			}
		}, name);
		t.setDaemon(true);
		t.start();
		return t;
	}

	/**
	 * Waits up to 20 seconds for a showing window of that type; for a modal dialog, also until the
	 * event thread runs its modal loop, so that later actions are dispatched inside that loop.
	 */
	public static <T extends Window> T window(Class<T> type) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && w.isDisplayable() && (!(w instanceof Dialog) || !((Dialog) w).isModal() || inModalLoop()))
					return type.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " showed");
	}

	private static boolean inModalLoop() {
		for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet())
			if (t.getKey().getName().startsWith("AWT-EventQueue"))
				for (StackTraceElement frame : t.getValue())
					if (frame.getClassName().startsWith("java.awt.WaitDispatchSupport"))
						return true;
		return false;
	}

	/** Runs the action on the event thread, waits for it, and for the dialogs it opened to be answered. */
	public static <T> T onEdt(Callable<T> action) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(action.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null)
			throw failure.get();
		return result.get();
	}

	/** Runs the action on the event thread. */
	public static void edt(Runnable action) throws Exception {
		onEdt(() -> {
			action.run();
			return null;
		});
	}

	/** Waits until the thread has ended (the program reached System.exit or returned). */
	public static void ended(Thread t) throws InterruptedException {
		t.join(20000);
		if (t.isAlive())
			throw new AssertionError(t.getName() + " did not end");
	}
}
