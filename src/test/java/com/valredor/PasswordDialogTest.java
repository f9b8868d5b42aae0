/*
 * Drives PasswordDialog through its package-visible fields. showDialog blocks until the modal
 * dialog closes, so it runs on a pool thread through CompletableFuture, and the future yields the
 * password it returns. Gui answers the error boxes and records their texts.
 */
package com.valredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.junit.Before;
import org.junit.Test;

public class PasswordDialogTest {

	@Before
	public void setUp() {
		Gui.start();
		Gui.messages();
	}

	/** Shows the dialog for the original password "secret" and waits until it is up. */
	private static CompletableFuture<String> show(PasswordDialog d) throws Exception {
		d.setOrigPwd("secret");
		// Gui.window waits for the modal loop, so the clicks below are dispatched inside it.
		CompletableFuture<String> result = CompletableFuture.supplyAsync(d::showDialog);
		Gui.window(PasswordDialog.class);
		return result;
	}

	@Test
	public void returnsTheNewPasswordAfterTheTwoMismatchMessages() throws Exception {
		PasswordDialog d = Gui.onEdt(PasswordDialog::new);
		CompletableFuture<String> result = show(d);
		Gui.edt(() -> {
			d.oldPwd.setText("Secret");
			// The two refused clicks leave the dialog open; only the third, with a matching
			// confirmation, ends showDialog.
			d.okButton.doClick();
			d.oldPwd.setText("secret");
			d.newPwd.setText("fresh");
			d.confirmPwd.setText("frost");
			d.okButton.doClick();
			d.confirmPwd.setText("fresh");
			d.okButton.doClick();
		});
		assertEquals("fresh", result.get());
		assertEquals(List.of("Old password is incorrect. Letters in password must be typed using the correct case.",
				"The passwords you typed do not match."), Gui.messages());
	}

	@Test
	public void emptyNewPasswordsAreAccepted() throws Exception {
		PasswordDialog d = Gui.onEdt(PasswordDialog::new);
		CompletableFuture<String> result = show(d);
		Gui.edt(() -> {
			d.oldPwd.setText("secret");
			d.okButton.doClick();
		});
		// The timeout turns a dialog that never closes into a failure instead of a hang.
		assertEquals("", result.get(20, java.util.concurrent.TimeUnit.SECONDS));
	}

	@Test
	public void cancelReturnsNull() throws Exception {
		PasswordDialog d = Gui.onEdt(PasswordDialog::new);
		CompletableFuture<String> result = show(d);
		Gui.edt(() -> {
			d.oldPwd.setText("secret");
			// Cancel must give null even after the correct old password.
			d.cancelButton.doClick();
		});
		assertNull(result.get());
	}
}
