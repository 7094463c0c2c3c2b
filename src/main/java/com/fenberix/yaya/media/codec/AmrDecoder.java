/*
 * Exposes native AMR-to-PCM conversion through static methods that share an int-array handle,
 * which is opened, passed to amr2pcm, then closed; the constants size the buffers.
 */
package com.fenberix.yaya.media.codec;

public class AmrDecoder {
	
    public static final int AMRNE_DECODE_BUFFERSIZE = 640;
    
    public static final int AMRNB_Enc_RECOMMENDED_INBUFFSIZE  = 1000;
    public static final int AMRNB_Enc_RECOMMENDED_OUTBUFFSIZE = 320;  // pcm160 * 2

    public AmrDecoder() {
    }

    public static  native void openEncoder(int[] hEncoder);
    public static  native void closeEncoder(int[] hEncoder);
    public static  native int  amr2pcm(int[] hDecoder, byte[] amr, int amrOffset, byte[] pcm, int pcmOffset, int[] decodeSize) ;
}
