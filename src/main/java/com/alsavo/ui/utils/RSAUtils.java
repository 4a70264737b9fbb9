package com.alsavo.ui.utils;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Decrypts the pieces of video addresses that the sniffing service encrypts with its private key.
 */
public class RSAUtils {
	private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDC4Z5ntG+YMyXdFkATjMg1YR+jUdkUV7emgcl67vsuusF2DGLpyiJmDxAC7xREMzCuZx9Kw5t7FyvFcLXcih36HSncHrvNBGq3wROaQFzQeCsCSfhqLc21lWxXLq7ccauDCIICSc2EU4cI8TMDebu+rdPVMbXplieFc/L6kSJxsQIDAQAB";

	/** Decrypts one Base64 piece with the app's public key. */
	public static String jieMiByPublicKey(String piece) throws Exception {
		// The key is parsed anew on each call.
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
		// With PKCS#1 padding each piece must be exactly one RSA block of the key's size.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		// The decrypted bytes are read as UTF-8.
		return new String(cipher.doFinal(Base64.decode(piece, Base64.DEFAULT)), "UTF-8");
	}
}
