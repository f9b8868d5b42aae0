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

	private static CompletableFuture<String> show(PasswordDialog d) {
		return CompletableFuture.supplyAsync(d::showDialog);
	}

	@Test
	public void returnsTheNewPasswordAfterTheTwoMismatchMessages() throws Exception {
		PasswordDialog d = Gui.onEdt(PasswordDialog::new);
		d.setOrigPwd("secret");
		CompletableFuture<String> result = show(d);
		Gui.window(PasswordDialog.class);
		Gui.edt(() -> {
			d.oldPwd.setText("Secret");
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
	public void cancelReturnsNull() throws Exception {
		PasswordDialog d = Gui.onEdt(PasswordDialog::new);
		d.setOrigPwd("secret");
		CompletableFuture<String> result = show(d);
		Gui.window(PasswordDialog.class);
		Gui.edt(() -> {
			d.oldPwd.setText("secret");
			d.cancelButton.doClick();
		});
		assertNull(result.get());
	}
}
