/*
 * Builds a DexClassLoader for a jar shipped as an asset and keeps the first one built in a static
 * field. On the first call, getLoader copies the asset over any old copy, then creates the loader.
 * Optimized output goes to an app-private "dex" directory, or to the jar's own directory on
 * systems older than ICE_CREAM_SANDWICH.
 */
package com.fenberix.im.sdk.lib.loader;

import android.content.Context;

import com.github.snowdream.android.a.a.a;
import com.fenberix.im.sdk.lib.utils.PhoneInfoUtils;

import dalvik.system.DexClassLoader;

import java.io.File;

public class DexLoader {

	private final static String TAG = DexLoader.class.getSimpleName(); 
	private static DexClassLoader cachedLoader = null;
	
	public static DexClassLoader getLoader(Context context,String fileName,String path) {
        // If createClassLoader returns null because the file is absent, cachedLoader stays null,
        // so the next call extracts and tries again.
        if (null == cachedLoader) {        	
        	extractDex(context,fileName,path);
        	
        	if (PhoneInfoUtils.getSystemVersion() >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        		File dexOutDir = context.getDir("dex", 0); 
                cachedLoader = createClassLoader(path + File.separator +fileName, dexOutDir.getAbsolutePath());
            } else {
                cachedLoader = createClassLoader(path + File.separator +fileName,path);
            }
        
        }
        return cachedLoader;
    }

	/**
	 * 
	 * @param jarFullpath 文件完整路径：如 .../classes.jar
	 * @param dexOutDir 输出文件目录
	 * @return 文件不存在时返回 null
	 */
    synchronized public static DexClassLoader createClassLoader(String jarFullpath, String dexOutDir) {
        File dexFile = new File(jarFullpath);

        if (dexFile.exists()) {
            // The parent is the system class loader's parent rather than the system loader itself,
            // so delegation skips classes visible only to the system loader.
            return new DexClassLoader(dexFile.toString(), dexOutDir, null, ClassLoader.getSystemClassLoader().getParent());
        } else {
            return null;
        }
    }

    /**
     * Creates the directory as a side effect even when only checking, then reports whether
     * fileName exists in it.
     */
    public static Boolean fileExists(String fileName,String path) {
        File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
        
        try {
			File file = new File(dir,fileName);
			if(file.exists()) {
				return true;
			}

        } catch (Exception e) {
        	a.b(TAG,e.getStackTrace().toString());
        }
        
        return false;
    }
    
    /**
     * 
     * @param fileName 文件名：如classes.jar
     * @param dexOutDir 输出文件目录
     */
    public static void  extractDex(Context context,String fileName,String dexOutDir) {   	
        // Always overwrites, and the boolean result is dropped, so getLoader depends only on
        // whether the file exists afterward.
        AssetsUtil.copyAssetToPath(context,fileName,dexOutDir,true);
    }
}
