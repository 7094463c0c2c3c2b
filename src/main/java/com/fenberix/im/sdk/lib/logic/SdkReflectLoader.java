/*
 * Loads one SDK class, either from the classpath in debug mode or through a dex loader from a jar,
 * builds it with a matching public constructor, and then invokes its methods by name.
 */
package com.fenberix.im.sdk.lib.logic;

import android.annotation.SuppressLint;
import android.content.Context;

import com.fenberix.im.sdk.lib.FenberixImSdk;
import com.fenberix.im.sdk.lib.config.ImConfig;
import com.fenberix.im.sdk.lib.constant.ImConstants;
import com.fenberix.im.sdk.lib.loader.DexLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SdkReflectLoader {
	private Object sdkInstance;

	/**
	 * Returns Boolean false when no instance exists or the call throws, and otherwise the method's
	 * result. getDeclaredMethod finds only methods declared on the class itself, with parameter
	 * types matched exactly.
	 */
	public Object invokeMethod(String methodName, Class<?>[] classes, Object[] params) {
		Object obj = false;
		try {
			if (sdkInstance != null) {
				obj = sdkInstance.getClass().getDeclaredMethod(methodName, classes)
						.invoke(sdkInstance, params);
			} else {
				com.github.snowdream.android.a.a.a.b("映射调用方法：" + methodName + " 出错...");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return obj;
	}

	@SuppressLint("NewApi")
	public void createSdkInstance(String className, Context context,
			Class[] paramClasses, Object[] params) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException,
			NoSuchMethodException, InvocationTargetException {

		Class clazz = null;
		// Release mode loads the jar named by ImConstants.jarFileName, which SdkInitializer.init
		// may replace from a stored update record, so init must run first for the updated jar to
		// be used.
		if (FenberixImSdk.isDebugMode) {

			clazz = Class.forName(className);
		} else {
			clazz = DexLoader.getLoader(
					context, ImConstants.jarFileName, ImConfig.getInstance().getLoaderDir())
					.loadClass(className);
		}

		/**
		 * 获取SDK实例对象
		 */
		Constructor<?> constructor = clazz.getConstructor(paramClasses);
		sdkInstance = constructor.newInstance(params);
	}

}
