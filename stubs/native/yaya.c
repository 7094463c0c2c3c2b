/*
 * Stand-in for the native codec library libyaya (the JNI side of com.fenberix.yaya.media.codec's
 * AmrEncoder and AmrDecoder), written over the opencore-amrnb codec: 8 kHz 16-bit mono PCM frames
 * of 160 samples (320 bytes) to AMR-NB frames (MR122, storage format with a one-byte header) and back.
 */
#include <jni.h>
#include <string.h>
#include <stdlib.h>
#include <opencore-amrnb/interf_enc.h>
#include <opencore-amrnb/interf_dec.h>

#define PCM_FRAME_SAMPLES 160
#define PCM_FRAME_BYTES 320

static void *encoder;
static void *decoder;

/* Bytes of a storage-format frame (header included) by its mode, 0 for an unknown mode. */
static int frame_size(unsigned char header) {
	static const int sizes[16] = { 13, 14, 16, 18, 20, 21, 27, 32, 6, 0, 0, 0, 0, 0, 0, 1 };
	return sizes[(header >> 3) & 0x0F];
}

JNIEXPORT void JNICALL Java_com_fenberix_yaya_media_codec_AmrEncoder_audioProcesingStart(JNIEnv *env, jclass cls) {
	if (encoder == NULL) {
		encoder = Encoder_Interface_init(0);
	}
}

/* Encodes one frame: pcmLength bytes of pcm (the rest of the frame is silence). Returns {amr bytes, voice}. */
JNIEXPORT jintArray JNICALL Java_com_fenberix_yaya_media_codec_AmrEncoder_audioProcesingRun(JNIEnv *env, jclass cls,
		jintArray handle, jbyteArray pcm, jint pcmLength, jbyteArray amr, jint amrLength, jint vadCount, jint vadFlag,
		jint procEna) {
	short samples[PCM_FRAME_SAMPLES];
	unsigned char out[64];
	jint result[2] = { 0, 0 };
	int n = pcmLength < 0 ? 0 : (pcmLength > PCM_FRAME_BYTES ? PCM_FRAME_BYTES : pcmLength);
	long energy = 0;
	int i;

	if (encoder == NULL) {
		encoder = Encoder_Interface_init(0);
	}
	memset(samples, 0, sizeof(samples));
	(*env)->GetByteArrayRegion(env, pcm, 0, n, (jbyte *) samples);
	for (i = 0; i < PCM_FRAME_SAMPLES; i++) {
		energy += abs(samples[i]);
	}
	result[0] = Encoder_Interface_Encode(encoder, MR122, samples, out, 0);
	if (result[0] > amrLength) {
		result[0] = amrLength;
	}
	if (result[0] > 0) {
		(*env)->SetByteArrayRegion(env, amr, 0, result[0], (jbyte *) out);
	}
	/* voice when the frame's mean amplitude reaches vadCount / 40 */
	result[1] = energy / PCM_FRAME_SAMPLES >= vadCount / 40 ? 1 : 0;
	jintArray answer = (*env)->NewIntArray(env, 2);
	(*env)->SetIntArrayRegion(env, answer, 0, 2, result);
	return answer;
}

JNIEXPORT void JNICALL Java_com_fenberix_yaya_media_codec_AmrEncoder_audioProcesingClose(JNIEnv *env, jclass cls) {
	if (encoder != NULL) {
		Encoder_Interface_exit(encoder);
		encoder = NULL;
	}
}

JNIEXPORT void JNICALL Java_com_fenberix_yaya_media_codec_AmrDecoder_openEncoder(JNIEnv *env, jclass cls, jintArray handle) {
	if (decoder == NULL) {
		decoder = Decoder_Interface_init();
	}
}

JNIEXPORT void JNICALL Java_com_fenberix_yaya_media_codec_AmrDecoder_closeEncoder(JNIEnv *env, jclass cls, jintArray handle) {
	if (decoder != NULL) {
		Decoder_Interface_exit(decoder);
		decoder = NULL;
	}
}

/*
 * Decodes the first whole frame of amr[0..amrLength) (after the "#!AMR\n" file magic, if it starts
 * there) into pcm. decodeSize gets {bytes consumed, PCM bytes written}; both 0 for an incomplete frame.
 */
JNIEXPORT jint JNICALL Java_com_fenberix_yaya_media_codec_AmrDecoder_amr2pcm(JNIEnv *env, jclass cls, jintArray handle,
		jbyteArray amr, jint amrLength, jbyteArray pcm, jint pcmLength, jintArray decodeSize) {
	unsigned char in[64];
	short samples[PCM_FRAME_SAMPLES];
	jint result[2] = { 0, 0 };
	int skip = 0, size;

	if (decoder == NULL) {
		decoder = Decoder_Interface_init();
	}
	if (amrLength >= 6) {
		(*env)->GetByteArrayRegion(env, amr, 0, 6, (jbyte *) in);
		if (memcmp(in, "#!AMR\n", 6) == 0) {
			skip = 6;
		}
	}
	if (amrLength > skip) {
		(*env)->GetByteArrayRegion(env, amr, skip, 1, (jbyte *) in);
		size = frame_size(in[0]);
		if (size > 0 && skip + size <= amrLength && pcmLength >= PCM_FRAME_BYTES) {
			(*env)->GetByteArrayRegion(env, amr, skip, size, (jbyte *) in);
			Decoder_Interface_Decode(decoder, in, samples, 0);
			(*env)->SetByteArrayRegion(env, pcm, 0, PCM_FRAME_BYTES, (jbyte *) samples);
			result[0] = skip + size;
			result[1] = PCM_FRAME_BYTES;
		}
	}
	(*env)->SetIntArrayRegion(env, decodeSize, 0, 2, result);
	return result[1];
}
