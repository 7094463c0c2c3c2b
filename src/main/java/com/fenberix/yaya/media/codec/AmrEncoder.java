package com.fenberix.yaya.media.codec;

/** AMR-NB encoder of the native codec library (libyaya), beside AmrDecoder. */
public class AmrEncoder {

	public static native void audioProcesingStart();

	/**
	 * Encodes pcmLength bytes of 8 kHz 16-bit mono PCM from pcm into amr. Returns {amr bytes
	 * written, voice activity flag}.
	 */
	public static native int[] audioProcesingRun(int[] handle, byte[] pcm, int pcmLength, byte[] amr, int amrLength,
			int vadCount, int vadFlag, int procEna);

	public static native void audioProcesingClose();
}
