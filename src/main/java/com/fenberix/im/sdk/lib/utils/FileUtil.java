/*
 * Gathers file helpers for the IM library: copying, moving, deleting and renaming files, reading
 * and writing whole files as byte arrays, and building paths for voice and picture message files.
 * Message paths are the base path from ImConfig, then a DIR_ constant, then "/", the name and an
 * extension, and the per-type read and delete helpers follow that layout. cutFile builds on
 * copyFile, and the message-delete and clear-folder helpers all funnel into the recursive
 * deleteFile. readFile and writeFile open a stream, delegate to readFileStream or writeFileStream
 * and close it in a finally block, with most failures reported as null or false.
 */
package com.fenberix.im.sdk.lib.utils;

import android.content.Context;
import android.os.Environment;

import com.github.snowdream.android.a.a.a;
import com.fenberix.im.sdk.lib.config.ImConfig;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtil {

	private static final String TAG = "FileUtils";
	public static int TYPE = 0;
	/**
	 * Each directory constant begins with a slash so it can be appended straight onto the base
	 * path, e.g. basePath + "/data/voice_chat_temp".
	 */
	public static final String DIR_VOICE_CHAT_TEMP = "/data/voice_chat_temp";
	public static final String DIR_VOICE_EMAIL_MESSAGE = "/data/voice_email_message";
	public static final String DIR_VOICE_IMCHAT_MESSAGE = "/data/voice_imchat_message";
	public static final String DIR_VOICE_BBS_MESSAGE = "/data/voice_bbs_message";
	public static final String DIR_PIC_TEMP = "/data/picture_message";

	/**
	 * 文件复制
	 * 
	 * @param srcFile
	 * @param targetDirFile
	 * @param fileName
	 * @return
	 */
	public static boolean copyFile(File srcFile, File targetDirFile, String fileName) {
		boolean result = false;

		// 目录或文件
		String srcPath = srcFile.getAbsolutePath();
		String targetDirPath = targetDirFile.getAbsolutePath();
		// Rejects the copy when either absolute path is a string prefix of the other, such as /x/a
		// and /x/a/b, so a file is never copied into itself or its own subtree.
		if (srcPath.startsWith(targetDirPath) || targetDirPath.startsWith(srcPath)) {
			// 源路径不能用到目标路径下
			a.a(TAG, "is on the same destDir");
			return result;
		}

		if (!srcFile.exists()) {
			a.a(TAG, "srcFile is not exists");
			return result;
		}

		// 判断复制的对象 是文件还是目录
		// 是目录
		if (srcFile.isDirectory()) {
			// A directory source is not copied, so result stays false.
			a.a(TAG, "is not file");

		} else {
			// 是文件
			if (!targetDirFile.exists()) {
				// 目标文件夹如果不存在的话,需要建立该目录
				targetDirFile.mkdirs();
			}
			FileInputStream fi;
			try {
				fi = new FileInputStream(srcFile);
				FileChannel in = fi.getChannel();// 得到对应的文件通道

				// A null or empty fileName keeps the source's own name inside the target folder.
				String targetName = StringUtils.isEmpty(fileName) ? srcFile.getName() : fileName;
				FileOutputStream fo = new FileOutputStream(new File(targetDirFile, targetName));// 得到输出文件的对象

				FileChannel out = fo.getChannel();// 得到对应的文件通道

				// transferTo copies from position 0 for the channel's full size; an existing
				// target file is overwritten because the output stream is not opened in append
				// mode.
				in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，然后写入out通道

				in.close();
				out.close();
				result = true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return result;
	}

	/**
	 * 文件复制
	 * 
	 * @param srcFilePath
	 * @param targetDirPath
	 * @param fileName
	 * @return
	 */
	public static boolean copyFile(String srcFilePath, String targetDirPath, String fileName) {
		boolean result = false;

		// 目录或文件
		if (srcFilePath.startsWith(targetDirPath) || targetDirPath.startsWith(srcFilePath)) {
			// 源路径不能用到目标路径下
			a.a(TAG, "is on the same targetDirPath");
			return result;
		}

		File srcFile = new File(srcFilePath);
		if (!srcFile.exists()) {
			a.a(TAG, "srcFile is not exists");
			return result;
		}

		// 判断复制的对象 是文件还是目录
		// 是目录
		if (srcFile.isDirectory()) {
			a.a(TAG, "is directory");

		} else if (srcFile.isFile()) {
			// 是文件
			result = copyFile(srcFile, new File(targetDirPath), fileName);
		} else {
			a.a(TAG, "is not file");

		}

		return result;
	}

	/**
	 * 在目录下按前缀和后缀创建文件，后缀为空时用".tmp"，目录为空时用系统临时目录
	 */
	public static File createTempFile(String prefix, String suffix, File directory) throws IOException {
		if (suffix == null) {
			suffix = ".tmp";
		}
		if (directory == null) {
			String tmpDir = System.getProperty("java.io.tmpdir", ".");
			directory = new File(tmpDir);
		}
		File tempFile;
		int attempt = 0;
		// Tries the bare name first, then puts a counter after the prefix until createNewFile
		// succeeds: with prefix "img" and a null suffix the candidates are img.tmp, img1.tmp,
		// img2.tmp.
		do {
			// A taken name gets a number after the prefix: prefix1, prefix2, ...
			tempFile = new File(directory, attempt == 0 ? prefix + suffix : prefix + attempt + suffix);
			attempt++;
		} while (!tempFile.createNewFile());
		return tempFile;
	}

	/**
	 * 移动文件
	 * 
	 * @param srcFilePath
	 * @param targetDirPath
	 * @param fileName
	 * @return
	 */
	public static boolean cutFile(String srcFilePath, String targetDirPath, String fileName) {
		boolean result = false;

		// 目录或文件
		if (srcFilePath.startsWith(targetDirPath) || targetDirPath.startsWith(srcFilePath)) {
			// 源路径不能用到目标路径下
			a.a(TAG, "is on the same targetDirPath");
			return result;
		}

		File srcFile = new File(srcFilePath);
		if (!srcFile.exists()) {
			a.a(TAG, "srcFile is not exists");
			return result;
		}

		// 判断复制的对象 是文件还是目录
		// 是目录
		if (srcFile.isDirectory()) {
			a.a(TAG, "is directory");

		} else if (srcFile.isFile()) {
			// 是文件
			result = copyFile(srcFile, new File(targetDirPath), fileName);

			// The source is deleted only after a successful copy; the returned result reflects the
			// copy, not whether that delete succeeded.
			if (result) {
				srcFile.delete();
			}

		} else {
			a.a(TAG, "is not file");

		}

		return result;
	}

	public static File createFolder(String folderName) {
		File file = new File(folderName);

		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	/**
	 * Returns true whenever something already exists at the path, otherwise whether mkdirs created
	 * it.
	 */
	public static boolean isFolderCreated(String folderName) {
		boolean bret = false;

		File file = new File(folderName);
		if (!file.exists()) {
			bret = file.mkdirs();
		} else {
			bret = true;
		}

		return bret;
	}

	public static boolean isExistsFile(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}

	/**
	 * A null or empty path and a nonexistent path both report true; an existing directory is left
	 * in place and reports false.
	 */
	public static boolean deleteDownloadFile(String filePath) {
		boolean result = true;
		if (filePath != null && filePath.length() > 0) {
			result = false;
			File deleteFile = new File(filePath);

			if (!deleteFile.exists())
				result = true;
			else {
				if (deleteFile.isFile()) {
					result = deleteFile.delete();
				}
			}
		}
		return result;
	}

	/**
	 * 根据文件绝对路径获取文件名
	 * 
	 * @param filePath
	 * @return
	 */
	public static String getFileName(String filePath) {
		String ret = "";
		if ((filePath != null) && (filePath.length() > 0)) {
			// Only '/' is treated as a separator: "/a/b.jpg" gives "b.jpg", while a path with no
			// slash, or one ending in a slash, gives an empty string.
			int index = filePath.lastIndexOf("/");
			if ((index != -1) && (index + 1 < filePath.length())) {
				ret = filePath.substring(index + 1);
			}
		}
		return ret;
	}

	/**
	 * 获取文件后缀
	 * 
	 * @param path
	 * @return
	 */
	public static String getFileFormat(String path) {
		if (StringUtils.isEmpty(path)) {
			return "";
		}
		// With no dot, lastIndexOf returns -1 and the whole path comes back: "x/y.amr" gives
		// "amr", "readme" gives "readme".
		return path.substring(path.lastIndexOf('.') + 1);
	}

	/**
	 * 根据文件绝对路径获取文件名(含后缀)
	 * 
	 * @param filePath
	 * @return
	 */
	public static String getFileNameNoPostfix(String filePath) {
		String ret = "";
		if ((filePath != null) && (filePath.length() > 0)) {
			// Runs the same steps as getFileName, so the suffix is kept: "/a/b.jpg" gives "b.jpg".
			int index = filePath.lastIndexOf("/");
			if ((index != -1) && (index + 1 < filePath.length())) {
				ret = filePath.substring(index + 1);
			}
		}
		return ret;
	}

	/**
	 * 读取文件路径
	 */
	public static byte[] readFile(String filePath) {
		byte[] buffer = null;
		FileInputStream fis = null;
		try {
			File file = new File(filePath);
			// A missing file returns null without opening a stream.
			if (file.exists()) {
				fis = new FileInputStream(file);
				buffer = readFileStream(fis);
			}
		} catch (Exception e) {
			a.a(TAG, "readFilePathEx:" + e.toString());
		} finally {
			closeStream(fis);
		}
		return buffer;
	}

	/**
	 * 读取文件
	 */
	public static byte[] readFile(String folderName, String fileName) {
		String path = folderName + File.separator + fileName;

		return readFile(path);
	}

	/**
	 * 读取文件流
	 */
	public static byte[] readFileStream(FileInputStream fis) {
		byte[] buffer = null;
		try {
			// For a newly opened file stream available() is the remaining file length, and
			// readFully blocks until that many bytes are read, so an empty file yields a
			// zero-length array.
			int available = fis.available();
			buffer = new byte[available];
			new DataInputStream(fis).readFully(buffer);
		} catch (Exception e) {
			a.a(TAG, "readFileStream:" + e.toString());
		}

		return buffer;
	}

	/**
	 * 写文件
	 */
	public static boolean writeFile(String folderName, String fileName, byte[] b) {
		// Creates the folder first so the stream can open a file in a fresh directory.
		createFolder(folderName);

		String path = folderName + File.separator + fileName;

		return writeFile(path, b);
	}

	/**
	 * 写文件
	 */
	public static boolean writeFile(String path, byte[] b) {
		boolean bret = false;
		FileOutputStream fos = null;
		try {

			File file = new File(path);

			// Opened without the append flag, so an existing file is truncated and replaced by b.
			fos = new FileOutputStream(file);

			bret = writeFileStream(fos, b);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeStream(fos);
		}

		return bret;
	}

	/**
	 * byte bytesToHexString
	 *
	 * @param src
	 * @return
	 */
	private static String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < src.length; i++) {
			// Masking maps a signed byte to 0..255, and single-digit results get a leading zero,
			// so -1 becomes "ff" and 10 becomes "0a"; each byte yields exactly two characters.
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() == 1) {
				stringBuilder.append(0);
			}
			stringBuilder.append(hv);
		}
		return stringBuilder.toString();
	}

	/**
	 * 根据传递过来的url获取md5命名过后的文件名
	 * 
	 * @param url
	 *            用来生成保存的文件名
	 * @return
	 */
	public static String getNewFileNameByUrl(String url) {
		String result = "";
		if (StringUtils.isEmpty(url)) {
			return result;
		}

		try {
			MessageDigest mDigest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so names of non-ASCII URLs depend on it;
			// the 16-byte MD5 digest becomes a 32-character hex name.
			mDigest.update(url.getBytes());
			result = bytesToHexString(mDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			// When MD5 is unavailable the name is the decimal hash code, which can carry a minus
			// sign.
			result = String.valueOf(url.hashCode());
		}

		return result;
	}

	/**
	 * 获取论坛音频文件路径
	 * 
	 * @param fileName
	 * @return
	 */
	public static String getVoiceBbsMessageFilePath(String fileName) {
		// String.valueOf turns a null base path into the text "null" rather than failing; the
		// result is basePath/data/voice_bbs_message/<fileName>.amr.
		StringBuffer strBuffer = new StringBuffer(String.valueOf(ImConfig.getInstance().getBasePath()));
		strBuffer.append(DIR_VOICE_BBS_MESSAGE);
		strBuffer.append("/");
		strBuffer.append(fileName).append(".amr");
		return strBuffer.toString();
	}

	/**
	 * 获取音频文件byte[]
	 * 
	 * @param type
	 * @param msgId
	 * @return
	 */
	public static byte[] getAudioData(int type, String msgId) {
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

			String dirName = "";
			// Types 0, 1 and 2 select the chat, email and IM chat voice folders; any other value,
			// negative included, falls through to the BBS folder.
			if (type == 0) {
				dirName = DIR_VOICE_CHAT_TEMP;
			} else if (type == 1) {
				dirName = DIR_VOICE_EMAIL_MESSAGE;
			} else if (type == 2) {
				dirName = DIR_VOICE_IMCHAT_MESSAGE;
			} else {
				dirName = DIR_VOICE_BBS_MESSAGE;
			}

			InputStream is = new FileInputStream(ImConfig.getInstance().getBasePath() + dirName + "/" + msgId + ".amr");
			byte[] b = new byte[512];
			int n;
			// Copies in 512-byte chunks into memory until read returns -1, so the whole audio file
			// is held in the returned array.
			while ((n = is.read(b)) != -1) {
				outputStream.write(b, 0, n);
			}
			is.close();
			return outputStream.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取图片文件byte[]
	 * 
	 * @param type
	 * @param msgId
	 * @return
	 */
	public static byte[] getPicData(int type, String msgId) {
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

			String dirName = "/data/picture_message";

			// Pictures are looked up as basePath/data/picture_message/<msgId>.jpg; a missing file
			// returns null instead of throwing.
			File file = new File(ImConfig.getInstance().getBasePath() + dirName + "/" + msgId + ".jpg");
			InputStream is;
			if (file.exists()) {
				is = new FileInputStream(file);
				byte[] b = new byte[512];
				int n;
				while ((n = is.read(b)) != -1) {
					outputStream.write(b, 0, n);
				}
				is.close();
				return outputStream.toByteArray();
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 删除论坛语音
	 * 
	 * @param fileName
	 */
	public static void deleteVoiceBbsMessage(String fileName) {
		StringBuffer strBuffer = new StringBuffer(String.valueOf(ImConfig.getInstance().getBasePath()));
		strBuffer.append(DIR_VOICE_BBS_MESSAGE);
		strBuffer.append("/");
		strBuffer.append(fileName).append(".amr");

		deleteFile(strBuffer.toString());
	}

	/**
	 * 空实现
	 * 
	 * @param fileTableIndex
	 */
	public static void deleteVoiceEmailMessageFile(int fileTableIndex) {

	}

	/**
	 * 删除图片
	 * 
	 * @param fileName
	 */
	public static void deletePicTemp(String fileName) {

		StringBuffer strBuffer = new StringBuffer(String.valueOf(ImConfig.getInstance().getBasePath()));
		strBuffer.append(DIR_PIC_TEMP);
		strBuffer.append("/");
		strBuffer.append(fileName).append(".jpg");

		deleteFile(strBuffer.toString());

	}

	/**
	 * 删除图片 清空
	 */
	public static void deletePicTemp() {
		// Runs on a new thread and returns at once, so the picture folder, including the folder
		// itself, may still exist when the caller continues.
		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {

				StringBuffer strBuffer = new StringBuffer(String.valueOf(ImConfig.getInstance().getBasePath()));
				strBuffer.append(DIR_PIC_TEMP);
				deleteFile(strBuffer.toString());

			}
		});
		th.start();

	}

	/**
	 * 删除推送图片
	 * 
	 * @param fileName
	 */
	public static void deletePushPicTemp(String fileName) {

		StringBuffer strBuffer = new StringBuffer(String.valueOf(ImConfig.getInstance().getBasePath()));
		strBuffer.append("/");
		strBuffer.append("Push_Pic");
		strBuffer.append("/");
		// Unlike the other message helpers no extension is appended, so fileName must already
		// include it.
		strBuffer.append(fileName);

		deleteFile(strBuffer.toString());

	}

	/**
	 * 删除推送图片 清空
	 */
	public static void deletePushPicTemp() {
		// Deletes the whole Push_Pic folder recursively on a background thread; the caller cannot
		// learn whether it succeeded.
		Thread th = new Thread(new Runnable() {

			@Override
			public void run() {

				StringBuffer strBuffer = new StringBuffer(String.valueOf(ImConfig.getInstance().getBasePath()));
				strBuffer.append("/");
				strBuffer.append("Push_Pic");
				deleteFile(strBuffer.toString());

			}
		});
		th.start();

	}

	/**
	 * 删除聊天语音
	 * 
	 * @param fileName
	 */
	public static void deleteVoiceChat(String fileName) {

		StringBuffer strBuffer = new StringBuffer(String.valueOf(ImConfig.getInstance().getBasePath()));
		strBuffer.append(DIR_VOICE_CHAT_TEMP);
		strBuffer.append("/");
		strBuffer.append(fileName).append(".amr");

		deleteFile(strBuffer.toString());
	}

	/**
	 * 删除聊天语音临时文件
	 */
	public static void deleteVoiceChatTemp() {

		// Clears the voice chat temp folder, and the folder itself, on a background thread.
		Thread th = new Thread(new Runnable() {
			/**
			 * 删除聊天语音临时文件
			 */
			public void run() {
				StringBuffer strBuffer = new StringBuffer(String.valueOf(ImConfig.getInstance().getBasePath()));
				strBuffer.append(DIR_VOICE_CHAT_TEMP);
				deleteFile(strBuffer.toString());

			}
		});
		th.start();

	}

	/**
	 * 删除电子邮件语音
	 * 
	 * @param fileName
	 */
	public static void deleteVoiceEmailMessage(String fileName) {

		StringBuffer strBuffer = new StringBuffer(String.valueOf(ImConfig.getInstance().getBasePath()));
		strBuffer.append(DIR_VOICE_EMAIL_MESSAGE);
		strBuffer.append("/");
		strBuffer.append(fileName).append(".amr");
		deleteFile(strBuffer.toString());

	}

	/**
	 * 删除文件 如果path为文件 直接删除文件 如果为文件夹 先删除文件夹下的文件
	 * 
	 * @param filePath
	 */
	public static boolean deleteFile(String filePath) {
		boolean result = false;
		File deleteFile = new File(filePath);

		// An absent path counts as already deleted.
		if (!deleteFile.exists()) {
			result = true;
		} else {
			if (deleteFile.isDirectory()) {
				File[] files = deleteFile.listFiles();
				int length = files.length;
				if (length == 0) {
					result = deleteFile.delete();
				} else {
					// Children are removed recursively and their results ignored; the final delete
					// of this directory fails, and the method returns false, if any child could
					// not be removed.
					for (int i = 0; i < length; i++) {
						deleteFile(files[i].getAbsolutePath());
					}
					result = deleteFile.delete();
				}
			} else if (deleteFile.isFile()) {
				result = deleteFile.delete();
			}
		}
		return result;

	}

	/**
	 * 取指定目录文件夹，指定目录文件夹不存在时创建
	 * 
	 * @return 目录路径，目录不存在且创建失败时为null
	 */
	public static String obtainDirPath(Context context, String path) {
		String fullPath = null;
		// 判断SD卡是否可用
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// On external storage path is appended directly, so it should start with a slash, e.g.
			// "/im/voice" under the storage root.
			fullPath = Environment.getExternalStorageDirectory() + path;

			if (!FileUtil.isFolderCreated(fullPath)) {
				fullPath = null;
			}
		} else {
			// Without mounted storage, the text before the first slash names a private app
			// directory from getDir and the rest is appended: "im/voice" becomes the getDir("im")
			// folder plus "/voice". Here path must contain a slash, or substring throws.
			File __dirFile = context.getDir(path.substring(0, path.indexOf('/')),
					Context.MODE_PRIVATE);
			fullPath = __dirFile.getAbsolutePath() + path.substring(path.indexOf('/'));

			if (!FileUtil.isFolderCreated(fullPath)) {
				fullPath = null;
			}
		}

		return fullPath;
	}

	/**
	 * Leaves closing to the caller's finally block; returns true only when both write and flush
	 * complete.
	 */
	private static boolean writeFileStream(FileOutputStream fos, byte[] b) {
		boolean bret = false;
		try {
			fos.write(b);
			fos.flush();
			bret = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bret;
	}

	/**
	 * Accepts null and swallows close errors, so it can run in a finally block even if the stream
	 * never opened.
	 */
	public static void closeStream(FileOutputStream fos) {
		if (fos != null)
			try {
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public static void closeStream(FileInputStream fis) {
		if (fis != null)
			try {
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	public static boolean renameFile(String filePath, String newName) {

		File src = new File(filePath);

		String fileParent = src.getParent();
		String fileName = src.getName();
		// The old extension is kept and newName replaces only the base name: "/d/a.jpg" with "b"
		// gives "/d/b.jpg", and a source name with no dot gets no extension.
		String dest = fileParent + File.separator + newName
				+ (fileName.lastIndexOf(".") < 0 ? "" : fileName.substring(fileName.lastIndexOf(".")));

		File destFile = new File(dest);

		// Returns File.renameTo's result, which is false when the rename is refused.
		return src.renameTo(destFile);

	}
}
