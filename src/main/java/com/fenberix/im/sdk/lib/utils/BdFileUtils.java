/*
 * Reads and writes whole files as byte arrays and deletes single files. Failures are caught and
 * come back as a null or false result instead of an exception. The path-based readFile opens a
 * FileInputStream, passes it to readFileStream and closes it in a finally block through
 * closeStream. writeFile follows the same pattern: open the stream, delegate to writeFileStream,
 * then close. Writes append to an existing file rather than replacing it.
 */
package com.fenberix.im.sdk.lib.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 文件操作
 */
public class BdFileUtils
{
    public final static String TAG = BdFileUtils.class.getSimpleName();

    /**
     * 创建文件夹
     */
    public static File createFolder(String folderName)
    {
        File file = new File(folderName);
        if (!file.exists())
        {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 删除下载的文件
     */
    public static boolean deleteDownloadFile(String filePath)
    {
        // A null or empty path counts as success, and so does a path that does not exist; an
        // existing directory leaves the result false because only regular files are deleted.
        boolean result = true;
        if (filePath != null && filePath.length() > 0)
        {
            result = false;
            File deleteFile = new File(filePath);

            if (!deleteFile.exists())
                result = true;
            else
            {
                if (deleteFile.isFile())
                {
                    result = deleteFile.delete();
                }
            }
        }
        return result;
    }

    /**
     * 读取文件路径
     */
    public static byte[] readFile(String filePath)
    {
        byte[] buffer = null;
        FileInputStream fis = null;
        try
        {
            File file = new File(filePath);
            // A missing file is not an error: the method returns null and fis stays null, which
            // closeStream tolerates.
            if (file.exists())
            {
                fis = new FileInputStream(file);
                buffer = readFileStream(fis);
            }
        }
        catch (Exception e)
        {
            Log.d(TAG, "readFilePathEx:" + e.toString());
        }
        finally
        {
            closeStream(fis);
        }
        return buffer;
    }

    /**
     * 读取文件
     */
    public static byte[] readFile(String folderName, String fileName)
    {
        String path = folderName + File.separator + fileName;

        return readFile(path);
    }

    /**
     * 读取文件流
     */
    public static byte[] readFileStream(FileInputStream fis)
    {
        byte[] buffer = null;
        try
        {
            // The buffer is sized from available(), which for a freshly opened file stream is the
            // file's remaining length, so an empty file yields a zero-length array.
            int available = fis.available();
            buffer = new byte[available];
            fis.read(buffer);
        }
        catch (Exception e)
        {
            Log.d(TAG, "readFileStream:" + e.toString());
        }

        return buffer;
    }

    /**
     * 写文件
     */
    public static boolean writeFile(String folderName, String fileName, byte[] b)
    {
        // Creating the folder first lets the output stream open a file in a directory that did not
        // exist yet.
        createFolder(folderName);

        String path = folderName + File.separator + fileName;

        return writeFile(path, b);
    }

    /**
     * 写文件
     */
    public static boolean writeFile(String path, byte[] b)
    {
        boolean bret = false;
        FileOutputStream fos = null;
        try
        {
            File file = new File(path);

            // The true flag opens the file in append mode, so writing twice to the same name
            // leaves both payloads in the file.
            fos = new FileOutputStream(file,true);
            bret =  writeFileStream(fos, b);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            closeStream(fos);
        }

        return bret;
    }

    /**
     * Does not close the stream, which the caller's finally block does; returns true only when
     * both write and flush complete.
     */
    private static boolean writeFileStream(FileOutputStream fos, byte[] b)
    {
        boolean bret = false;
        try
        {
            fos.write(b);
            fos.flush();
            bret = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return bret;
    }

    /**
     * Accepts null and swallows close errors, so it can sit in a finally block even when opening
     * failed.
     */
    public static void closeStream(FileOutputStream fos)
    {
        if (fos != null)
            try
            {
                fos.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }

    public static void closeStream(FileInputStream fis)
    {
        if (fis != null)
            try
            {
                fis.close();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
    }
}
