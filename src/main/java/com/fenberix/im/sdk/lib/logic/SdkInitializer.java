/*
 * Prepares the SDK loader through a lazily created singleton. init disables JVM DNS caching,
 * records debug mode, applies any stored update record to the jar name and version constants,
 * computes the signature of the bundled jar, and starts the update service. checkUpdate and
 * destroy use the context and update service that init sets, so init must run before either of
 * them.
 */
package com.fenberix.im.sdk.lib.logic;

import android.content.Context;

import com.fenberix.im.sdk.lib.config.ImConfig;
import com.fenberix.im.sdk.lib.constant.ImConstants;
import com.fenberix.im.sdk.lib.logic.model.LocalStroeUpdateInfo;
import com.fenberix.im.sdk.lib.loader.AssetsUtil;
import com.fenberix.im.sdk.lib.service.UpdateService;
import com.fenberix.im.sdk.lib.utils.SDCardUtils;
import com.fenberix.im.sdk.lib.utils.SignatureUtils;
import com.fenberix.im.sdk.lib.utils.VersionUtil;

import java.io.File;
import java.security.Security;
import java.util.List;

public class SdkInitializer {
	private static final String logTag = SdkInitializer.class.getSimpleName();

	public UpdateService updateService;

	public Context context;

	/**
	 * Created on the first getInstance call and then kept in this static field.
	 */
	private static SdkInitializer instance;

	private SdkInitializer() {

	}

	public static SdkInitializer getInstance() {
		if (instance == null) {
			instance = new SdkInitializer();
		}

		return instance;
	}

	/**
	 * Copies the bundled jar from assets and reads the signatures of that copy, then joins them
	 * with no separator; for example, signatures A and B give AB.
	 */
	public String computeLocalSignature(Context context) {
		String flibPath = ImConfig.getInstance().getLibDir();

		File file = null;

		if (SDCardUtils.isExistSDCard()) {
			// Uses the fixed bundled asset name, not ImConstants.jarFileName, so the result
			// reflects the shipped jar even after an update changes the loaded jar name.
			AssetsUtil.copyAssetToPath(context, "fenberix_im_sdk_1.0.3_2015050507.jar",
					flibPath, false);

			StringBuilder filePath = new StringBuilder(String.valueOf(flibPath)).append(
					File.separator).append("fenberix_im_sdk_1.0.3_2015050507.jar");

			file = new File(filePath.toString());

		} else {

			// Without external storage, the copy goes to the app's internal files directory.
			AssetsUtil.copyAsset(context, "fenberix_im_sdk_1.0.3_2015050507.jar");

			StringBuilder filePath = new StringBuilder(context.getFilesDir()
					.toString()).append(File.separator).append("fenberix_im_sdk_1.0.3_2015050507.jar");

			file = new File(filePath.toString());

		}

		List<String> signs = null;
		if (file != null) {
			signs = SignatureUtils.getSignaturesFromApkByJava(file);
		}

		StringBuffer signBuffer = new StringBuffer();
		for (String sign : signs) {
			signBuffer.append(sign);
		}

		return signBuffer.toString();
	}

	public void init(Context context, boolean isDebugMode) {
		this.context = context;

		// 关闭DNS缓存
		try {
			// A TTL of 0 stops successful lookups from being cached, and the negative TTL does the
			// same for failed lookups.
			Security.setProperty("networkaddress.cache.ttl", String.valueOf(0));
			Security.setProperty("networkaddress.cache.negative.ttl",
					String.valueOf(0));
		} catch (Exception e) {
			com.github.snowdream.android.a.a.a.e(logTag, "设置不缓存DNS"
					+ e.getStackTrace().toString());
		}

		ImConfig.getInstance().setDebugMode(isDebugMode);

		LocalStroeUpdateInfo stroeUpdateInfo = VersionUtil.getStroeUpdateInfo(
				ImConfig.getInstance().getUpdateInfoPath(), ImConfig.getInstance().getUpdateInfoName());

		com.github.snowdream.android.a.a.a.a(logTag, "stroeUpdateInfo:" + stroeUpdateInfo);

		// Without a stored record, the jar name and version constants keep their existing values.
		if (stroeUpdateInfo != null) {
			ImConstants.jarFileName = stroeUpdateInfo.getVerSionName();
			ImConstants.FENBERIX_VOICE_SDK_VERSION = stroeUpdateInfo.getVerSionNumber();
		}

		com.github.snowdream.android.a.a.a.c(logTag, "初始化的版本信息：" + ImConstants.jarFileName
				+ ImConstants.FENBERIX_VOICE_SDK_VERSION + ImConfig.getInstance().getLoaderDir());

		ImConstants.LOCAL_SIGNATRUE_VALUE = computeLocalSignature(context);

		com.github.snowdream.android.a.a.a.e(logTag, "ImConstants.LOCAL_SIGNATRUE_VALUE:"
				+ ImConstants.LOCAL_SIGNATRUE_VALUE);

		updateService = UpdateService.getInstance();
		updateService.init(context);

	}

	public void checkUpdate(String url) {

		// updateService stays null until init runs.
		updateService.getUpdateInfo(context, url);
	}

	public void destroy() {
		updateService.onDestroy();
		// updateService is kept, so a later checkUpdate would pass a null context.
		context = null;
	}
}
