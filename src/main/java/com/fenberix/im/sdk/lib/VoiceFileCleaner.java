/*
 * Runnable that deletes regular files in a cache directory once their last-modified time is older
 * than the SDK's voice retention period; subdirectories are left untouched.
 */
package com.fenberix.im.sdk.lib;

import java.io.File;

class VoiceFileCleaner implements Runnable {
	final FenberixImSdk sdk;

	private final String cacheDir;

	VoiceFileCleaner(FenberixImSdk sdk, String cacheDir) {
		this.sdk = sdk;
		this.cacheDir = cacheDir;
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis();
		try {
			// voiceSaveTime is in days
			long saveTime = FenberixImSdk.voiceSaveTime * 86400 * 1000L;
			File voiceCacheDir = new File(cacheDir);
			if (voiceCacheDir != null && voiceCacheDir.isDirectory()) {
				File[] files = voiceCacheDir.listFiles();
				for (int i = 0; i < files.length; i++) {
					File cacheFile = files[i];
					if (null == cacheFile || !cacheFile.isFile()) {
						continue;
					}
					// For example, voiceSaveTime 7 gives 604,800,000 ms, so a file last modified
					// eight days ago is deleted.
					if (now - cacheFile.lastModified() > saveTime) {
						cacheFile.delete();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
