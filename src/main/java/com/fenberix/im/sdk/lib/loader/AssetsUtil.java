/*
 * Copies a packaged asset to device storage, either into the app's private files directory or into
 * a given directory, under the asset's own name. Both methods report the outcome as a boolean,
 * catch any Exception and pass its text to a.e with TAG.
 */
package com.fenberix.im.sdk.lib.loader;

import android.content.Context;

import com.github.snowdream.android.a.a.a;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetsUtil {
    private static String TAG = "AssetsUtil";

    /**
     * Writes through openFileOutput with MODE_PRIVATE, which replaces any existing file of that
     * name. Returns false on any exception.
     */
    public static boolean copyAsset(Context context, String assetsName) {
        try {
            InputStream in = context.getAssets().open(assetsName);
            FileOutputStream fos = context.openFileOutput(assetsName, Context.MODE_PRIVATE);
            int len = -1;
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the stream, which ends the loop.
            while ((len = in.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            in.close();
            fos.close();
            return true;
        } catch (Exception e) {
            a.e(TAG, "e:" + e.toString());
        }
        return false;
    }

    /**
     * Creates the target directory if needed. An existing target is deleted when isOverwrite is
     * true; otherwise the method returns true at once without opening the asset.
     */
    public static boolean copyAssetToPath(Context context, String assetsName, String path, boolean isOverwrite) {
        boolean result = true;
        InputStream in = null;
        OutputStream out = null;

        File outPath = new File(path);

        if (!outPath.exists()) {
            outPath.mkdirs();
        }

        try {
            File newFile = new File(outPath, assetsName);

            if (newFile.exists()) {
                if (isOverwrite) {
                    newFile.delete();
                } else {
                    // 文件已存在且不覆盖，视为成功
                    return true;
                }
            }

            in = context.getAssets().open(assetsName);
            out = new FileOutputStream(newFile);

            if (null != in) {
                int len;
                byte[] buffer = new byte[1024];
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            }

        } catch (Exception e) {
            a.e(TAG, "e:" + e.toString());
            // Any failure while opening or copying turns the initial true result into false.
            result = false;
        } finally {
            // Both streams are closed here whether the copy succeeded or not.
            try {
                if (null != in) {
                    in.close();
                }
                if (null != out) {
                    out.close();
                }
            } catch (Exception e) {
                a.e(TAG, "e:" + e.toString());
            }
        }

        return result;
    }
}
