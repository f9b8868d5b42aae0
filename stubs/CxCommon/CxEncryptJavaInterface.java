// Stand-in for the server common library's CxCommon.CxEncryptJavaInterface: AES-GCM with a key
// derived (SHA-256) from the key string, written as hex text (IV first) so it fits one line.
package CxCommon;

import CxCommon.Exceptions.EncryptionException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CxEncryptJavaInterface {

	private static final int IV_LENGTH = 12;

	public String encrypt(String text, String key) throws EncryptionException {
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
			byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
			System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
			return HexFormat.of().formatHex(out);
		} catch (Exception e) {
			throw new EncryptionException("Could not encrypt: " + e);
		}
	}

	public String decrypt(String text, String key) throws EncryptionException {
		try {
			byte[] in = HexFormat.of().parseHex(text);
			byte[] iv = Arrays.copyOf(in, IV_LENGTH);
			byte[] plain = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
			return new String(plain, StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new EncryptionException("Could not decrypt: " + e);
		}
	}

	private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"), new GCMParameterSpec(128, iv));
		return cipher;
	}
}
