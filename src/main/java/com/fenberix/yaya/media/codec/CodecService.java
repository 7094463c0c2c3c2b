/*
 * Converts audio between raw PCM bytes and AMR through the native AmrEncoder and AmrDecoder,
 * handing each result to a CodecListener or, for one encode path, to a file. The constructor
 * allocates fixed work buffers and starts both native sides, and every encode and decode call
 * reuses those buffers, so calls on one instance must not overlap. Encoding cuts PCM into 320-byte
 * blocks. Each decode method keeps its own undecoded tail between calls, so up to four AMR streams
 * can be fed in pieces without mixing. release clears the tails and closes one native side.
 */
package com.fenberix.yaya.media.codec;

import android.util.Log;

import com.fenberix.im.sdk.lib.FenberixImSdk;
import com.fenberix.im.sdk.lib.config.ImConfig;
import com.fenberix.im.sdk.lib.utils.ArrayUtils;
import com.fenberix.im.sdk.lib.utils.BdFileUtils;
import com.fenberix.im.sdk.lib.utils.ExceptionUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 编解码服务
 */
public class CodecService {

	/** 日志标签. */
	private static final String TAG = "CodecService";
	
	/**
	 * Undecoded AMR bytes left by the last decodeAMR call, put in front of the next call's input;
	 * the _1, _2 and _3 fields do the same for decodeAMR_1, decodeAMR_2 and decodeAMR_3.
	 */
	private  byte[] tempAmrData;
	private  byte[] tempAmrData_1;
	private  byte[] tempAmrData_2;
	private  byte[] tempAmrData_3;
	
	/**
	 * These values are passed unchanged to every audioProcesingRun call; nothing here reassigns
	 * vadFlag.
	 */
	private final int vadCount = 4000;
	private final int procEna = 1;
	private int vadFlag = 1;
	private final int maxVadCount = 100;
	
	private CodecListener listener;
	/**
	 * Only release reads this: 1 closes the encoder side, 2 the decoder side, any other value
	 * neither.
	 */
	private int codecType; //1:encode, 2:decode
	
	/**
	 * Each native encode call takes one PCM block of up to 320 bytes and writes up to 500 bytes of
	 * AMR, which accumulate in mEncodeResultBuf until delivered.
	 */
	private byte[] mEncodePCMBuf;
	private byte[] mEncodeAmrBuf;
	private ByteArrayOutputStream mEncodeResultBuf;
	/**
	 * Each native decode call gets a window of up to 640 AMR bytes and writes up to 320 PCM bytes.
	 */
	private byte[] mDecodePCMBuf;
	private byte[] mDecodeBuf;
	
	static{
		// FenberixImSdk.context must be set before this class is first used, since the static block
		// reads it. If the library is not found by name, it is loaded from the app's own lib
		// directory instead.
		String nativeDir = FenberixImSdk.context.getApplicationInfo().dataDir
				+ "/lib";
		try {
			System.loadLibrary("yaya");
		} catch (UnsatisfiedLinkError e) {
			try {
				System.load(nativeDir + "/libyaya.so");
			} catch (Exception e2) {
			}
		}
	}
	
	public CodecService(CodecListener listener, int codecType){
		this.listener = listener;
		this.codecType = codecType;
		
		mEncodePCMBuf = new byte[320];
		mEncodeAmrBuf = new byte[500];
		mEncodeResultBuf = new ByteArrayOutputStream();
		mDecodePCMBuf = new byte[320];
		mDecodeBuf = new byte[640];
		// Both native sides are started whatever codecType is.
		AmrEncoder.audioProcesingStart();
		AmrDecoder.openEncoder(null);
	}
	
	/**
	 * Decodes the stream whose tail is kept in tempAmrData and reports the PCM with flag 0; a null
	 * array is ignored.
	 */
	public void decodeAMR(byte[] amr) {
		if (amr == null) return;
		
		// Putting the saved tail in front lets a frame split across two calls be decoded whole;
		// clearing the field makes the tail count only once.
		amr = ArrayUtils.addAll(tempAmrData, amr);
		tempAmrData = null;
		
		ByteArrayOutputStream pcmBuf = new ByteArrayOutputStream();
		int len = amr.length;
		int[] result = new int[2];
		int amrOffset = 0, pcmOffset = 0;
		while (len > 0) {
			try {
				System.arraycopy(amr, amrOffset, mDecodeBuf, 0, Math.min(len, mDecodeBuf.length));
				// The code treats result[0] as input bytes consumed and result[1] as PCM bytes
				// produced.
				AmrDecoder.amr2pcm(null, mDecodeBuf, Math.min(len, mDecodeBuf.length), mDecodePCMBuf, mDecodePCMBuf.length, result);
				// A zero in either count stops the loop and keeps what is left: with 100 bytes in,
				// if the first call consumes 32 and yields 320, len becomes 68, and a second call
				// returning 0 saves those 68 bytes for the next call.
				if (result[0] != 0 && result[1] != 0) {
					amrOffset += result[0];
					len -= result[0];
					pcmBuf.write(mDecodePCMBuf, pcmOffset, result[1]);
				} else {
					// keep the undecoded tail for the next call
					if (len > 0) {
						tempAmrData = new byte[len];
						// amr.length - len equals amrOffset, the first unconsumed byte.
						System.arraycopy(amr, amr.length - len, tempAmrData, 0, len);
					} else {
						tempAmrData = null;
					}
					break;
				}
			} catch (IndexOutOfBoundsException e) {
				Log.d(TAG, "exception:" + ExceptionUtil.getStackTrace(e));
			} catch (Exception e) {
				Log.d(TAG, "exception:" + ExceptionUtil.getStackTrace(e));
			}
		}

		byte[] pcm = pcmBuf.toByteArray();
		// The listener is called even when nothing decoded, and then receives an empty array.
		listener.onFinishCodec(pcm, 0);
		
		try {
			pcmBuf.reset();
			pcmBuf.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				pcmBuf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}	
	
	/**
	 * 解码AMR
	 * @param amr
	 * @param flag
	 * void
	 */
	public void decodeAMR_1(byte[] amr, int flag) {
		if (amr == null) return;
		
		Log.d(TAG, "decodeAMR...");
		// Same steps as decodeAMR, but the tail lives in tempAmrData_1 and the caller's flag goes
		// to the listener unchanged.
		amr = ArrayUtils.addAll(tempAmrData_1, amr);
		tempAmrData_1 = null;
		
		ByteArrayOutputStream pcmBuf = new ByteArrayOutputStream();
		int len = amr.length;
		int[] result = new int[2];
		int amrOffset = 0, pcmOffset = 0;
		while (len > 0) {
			try {
				System.arraycopy(amr, amrOffset, mDecodeBuf, 0, Math.min(len, mDecodeBuf.length));
				AmrDecoder.amr2pcm(null, mDecodeBuf, Math.min(len, mDecodeBuf.length), mDecodePCMBuf, mDecodePCMBuf.length, result);
				if (result[0] != 0 && result[1] != 0) {
					amrOffset += result[0];
					len -= result[0];
					pcmBuf.write(mDecodePCMBuf, pcmOffset, result[1]);
				} else {
					if (len > 0) {
						tempAmrData_1 = new byte[len];
						System.arraycopy(amr, amr.length - len, tempAmrData_1, 0, len);
					} else {
						tempAmrData_1 = null;
					}
					break;
				}
			} catch (IndexOutOfBoundsException e) {
				Log.d(TAG, "exception:" + ExceptionUtil.getStackTrace(e));
			} catch (Exception e) {
				Log.d(TAG, "exception:" + ExceptionUtil.getStackTrace(e));
			}
		}

		byte[] pcm = pcmBuf.toByteArray();
		listener.onFinishCodec(pcm, flag);
		
		try {
			pcmBuf.reset();
			pcmBuf.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				pcmBuf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same as decodeAMR_1 with its own tail in tempAmrData_2.
	 */
	public void decodeAMR_2(byte[] amr, int flag) {
		if (amr == null) return;
		
		Log.d(TAG, "decodeAMR...");
		amr = ArrayUtils.addAll(tempAmrData_2, amr);
		tempAmrData_2 = null;
		
		ByteArrayOutputStream pcmBuf = new ByteArrayOutputStream();
		int len = amr.length;
		int[] result = new int[2];
		int amrOffset = 0, pcmOffset = 0;
		while (len > 0) {
			try {
				System.arraycopy(amr, amrOffset, mDecodeBuf, 0, Math.min(len, mDecodeBuf.length));
				AmrDecoder.amr2pcm(null, mDecodeBuf, Math.min(len, mDecodeBuf.length), mDecodePCMBuf, mDecodePCMBuf.length, result);
				if (result[0] != 0 && result[1] != 0) {
					amrOffset += result[0];
					len -= result[0];
					pcmBuf.write(mDecodePCMBuf, pcmOffset, result[1]);
				} else {
					if (len > 0) {
						tempAmrData_2 = new byte[len];
						System.arraycopy(amr, amr.length - len, tempAmrData_2, 0, len);
					} else {
						tempAmrData_2 = null;
					}
					break;
				}
			} catch (IndexOutOfBoundsException e) {
				Log.d(TAG, "exception:" + ExceptionUtil.getStackTrace(e));
			} catch (Exception e) {
				Log.d(TAG, "exception:" + ExceptionUtil.getStackTrace(e));
			}
		}

		byte[] pcm = pcmBuf.toByteArray();
		listener.onFinishCodec(pcm, flag);
		
		try {
			pcmBuf.reset();
			pcmBuf.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				pcmBuf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Same as decodeAMR_1 with its own tail in tempAmrData_3.
	 */
	public void decodeAMR_3(byte[] amr, int flag) {
		if (amr == null) return;
		
		Log.d(TAG, "decodeAMR...");
		amr = ArrayUtils.addAll(tempAmrData_3, amr);
		tempAmrData_3 = null;
		
		ByteArrayOutputStream pcmBuf = new ByteArrayOutputStream();
		int len = amr.length;
		int[] result = new int[2];
		int amrOffset = 0, pcmOffset = 0;
		while (len > 0) {
			try {
				System.arraycopy(amr, amrOffset, mDecodeBuf, 0, Math.min(len, mDecodeBuf.length));
				AmrDecoder.amr2pcm(null, mDecodeBuf, Math.min(len, mDecodeBuf.length), mDecodePCMBuf, mDecodePCMBuf.length, result);
				if (result[0] != 0 && result[1] != 0) {
					amrOffset += result[0];
					len -= result[0];
					pcmBuf.write(mDecodePCMBuf, pcmOffset, result[1]);
				} else {
					if (len > 0) {
						tempAmrData_3 = new byte[len];
						System.arraycopy(amr, amr.length - len, tempAmrData_3, 0, len);
					} else {
						tempAmrData_3 = null;
					}
					break;
				}
			} catch (IndexOutOfBoundsException e) {
				Log.d(TAG, "exception:" + ExceptionUtil.getStackTrace(e));
			} catch (Exception e) {
				Log.d(TAG, "exception:" + ExceptionUtil.getStackTrace(e));
			}
		}

		byte[] pcm = pcmBuf.toByteArray();
		listener.onFinishCodec(pcm, flag);
		
		try {
			pcmBuf.reset();
			pcmBuf.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				pcmBuf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Encodes a PCM array to AMR and delivers all of it in one listener call with flag 0; a null
	 * array throws NullPointerException on the length check.
	 */
	public void encodeAMR(byte[] pcm) {
		if (pcm.length >= 320) {
			// Example: 1000 bytes gives packNum 3, so bytes 0 to 959 go as three full blocks and
			// the last 40 through the short-block step below.
			int packNum = pcm.length / 320;
			int tempAmrLen = 0;
			for (int i = 0; i < packNum; i++) {
				System.arraycopy(pcm, i * 320, mEncodePCMBuf, 0, 320);
				// result[0] is used as the AMR byte count written into mEncodeAmrBuf; result[1] is
				// only logged.
				int[] result = AmrEncoder.audioProcesingRun(null, mEncodePCMBuf, mEncodePCMBuf.length, mEncodeAmrBuf, mEncodeAmrBuf.length, vadCount, vadFlag, procEna);
				tempAmrLen = result[0];
				Log.d(TAG, "vadFlag : " + result[1]);
				// The cap keeps the write inside the 500-byte mEncodeAmrBuf if the reported count
				// is larger.
				mEncodeResultBuf.write(mEncodeAmrBuf, 0, Math.min(mEncodeAmrBuf.length, tempAmrLen));
			}
			int len = pcm.length % 320;
			if (len > 0) {
				System.arraycopy(pcm, packNum * 320, mEncodePCMBuf, 0, len);
				// The length passed equals len, so the native side reads only the fresh bytes
				// although mEncodePCMBuf still holds older data past them.
				int[] result = AmrEncoder.audioProcesingRun(null, mEncodePCMBuf, pcm.length - packNum * 320, mEncodeAmrBuf, mEncodeAmrBuf.length, vadCount, vadFlag, procEna);
				tempAmrLen = result[0];
				Log.d(TAG, "vadFlag : " + result[1]);
				mEncodeResultBuf.write(mEncodeAmrBuf, 0, tempAmrLen);
			}
			listener.onFinishCodec(mEncodeResultBuf.toByteArray(), 0);
			// Resetting after delivery means the next call's result holds only its own frames.
			mEncodeResultBuf.reset();
		} else {
			// Input shorter than 320 bytes, including an empty array, is encoded as one short
			// block.
			System.arraycopy(pcm, 0, mEncodePCMBuf, 0, pcm.length);
			int[] result = AmrEncoder.audioProcesingRun(null, mEncodePCMBuf, pcm.length, mEncodeAmrBuf, mEncodeAmrBuf.length, vadCount, vadFlag, procEna);
			int tempAmrLen = result[0];
			Log.d(TAG, "vadFlag : " + result[1]);
			mEncodeResultBuf.write(mEncodeAmrBuf, 0, tempAmrLen);
			listener.onFinishCodec(mEncodeResultBuf.toByteArray(), 0);
			mEncodeResultBuf.reset();
		}
		
	}
	
	
	/**
	 * Same encoding as encodeAMR, but the AMR is written as filename in the ImConfig save
	 * directory instead of going to the listener.
	 */
	public void encodeAMRFromBd(byte[] pcm, String filename){
		if (pcm.length >= 320) {
			int packNum = pcm.length / 320;
			int tempAmrLen = 0;
			for (int i = 0; i < packNum; i++) {
				System.arraycopy(pcm, i * 320, mEncodePCMBuf, 0, 320);
				int[] result = AmrEncoder.audioProcesingRun(null, mEncodePCMBuf, mEncodePCMBuf.length, mEncodeAmrBuf, mEncodeAmrBuf.length, vadCount, vadFlag, procEna);
				tempAmrLen = result[0];
				Log.d(TAG, "vadFlag : " + result[1]);
				mEncodeResultBuf.write(mEncodeAmrBuf, 0, Math.min(mEncodeAmrBuf.length, tempAmrLen));
			}
			int len = pcm.length % 320;
			if (len > 0) {
				System.arraycopy(pcm, packNum * 320, mEncodePCMBuf, 0, len);
				int[] result = AmrEncoder.audioProcesingRun(null, mEncodePCMBuf, pcm.length - packNum * 320, mEncodeAmrBuf, mEncodeAmrBuf.length, vadCount, vadFlag, procEna);
				tempAmrLen = result[0];
				Log.d(TAG, "vadFlag : " + result[1]);
				mEncodeResultBuf.write(mEncodeAmrBuf, 0, tempAmrLen);
			}
			BdFileUtils.writeFile(ImConfig.getInstance().getSaveDir(), filename, mEncodeResultBuf.toByteArray());
			
			mEncodeResultBuf.reset();
		} else {
			System.arraycopy(pcm, 0, mEncodePCMBuf, 0, pcm.length);
			int[] result = AmrEncoder.audioProcesingRun(null, mEncodePCMBuf, pcm.length, mEncodeAmrBuf, mEncodeAmrBuf.length, vadCount, vadFlag, procEna);
			int tempAmrLen = result[0];
			Log.d(TAG, "vadFlag : " + result[1]);
			mEncodeResultBuf.write(mEncodeAmrBuf, 0, tempAmrLen);
			
			BdFileUtils.writeFile(ImConfig.getInstance().getSaveDir(), filename, mEncodeResultBuf.toByteArray());
			mEncodeResultBuf.reset();
		}
		
	}
	
	/**
	 * Dropping the four tails means a later decode starts without bytes from earlier calls.
	 */
	public void release(){
		tempAmrData = null;
		tempAmrData_1 = null;
		tempAmrData_2 = null;
		tempAmrData_3 = null;
		if (codecType == 1) {
			AmrEncoder.audioProcesingClose();
		}
		if (codecType == 2) {
			AmrDecoder.closeEncoder(null);
		}
	}
}
