/*
 * Callback that receives each finished encode or decode result.
 */
package com.fenberix.yaya.media.codec;

public interface CodecListener {
	public void onFinishCodec(byte[] data, int flag);
}
