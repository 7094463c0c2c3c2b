/*
 * Collects the distinct signer certificates of a jar as lowercase hex strings. It reads every
 * entry that is neither a directory nor under META-INF so that JarFile verifies it.
 */
package com.fenberix.im.sdk.lib.utils;

import java.io.File;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class SignatureUtils {

	/** The hex-encoded signer certificates of a jar; an empty list when it is absent or unsigned. */
	public static List<String> getSignaturesFromApkByJava(File file) {
		List<String> signatures = new ArrayList<String>();
		if (file == null || !file.isFile()) {
			return signatures;
		}
		JarFile jar = null;
		try {
			jar = new JarFile(file);
			byte[] buffer = new byte[8192];
			for (Enumeration<JarEntry> entries = jar.entries(); entries.hasMoreElements();) {
				JarEntry entry = entries.nextElement();
				// META-INF holds the signature files themselves, which are not signed.
				if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
					continue;
				}
				InputStream in = jar.getInputStream(entry);
				while (in.read(buffer) != -1) {
					// certificates are known only once the entry has been read
				}
				in.close();
				Certificate[] certificates = entry.getCertificates();
				if (certificates != null) {
					for (Certificate certificate : certificates) {
						String hex = toHex(certificate.getEncoded());
						// Signed entries usually carry the same certificate, so duplicates are
						// skipped.
						if (!signatures.contains(hex)) {
							signatures.add(hex);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure stops the scan and returns what was gathered so far.
			e.printStackTrace();
		} finally {
			try {
				if (jar != null) {
					jar.close();
				}
			} catch (Exception e) {
			}
		}
		return signatures;
	}

	private static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff turns negative bytes into their unsigned value: -1 becomes "ff",
			// and 10 becomes "0a".
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
}
