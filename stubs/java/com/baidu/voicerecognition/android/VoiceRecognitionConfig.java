/* Stand-in for the speech service's recognition settings (com.baidu.voicerecognition.android.VoiceRecognitionConfig). */
package com.baidu.voicerecognition.android;

/**
 * Stores each setting in a field; both sound-effect setters ignore their resource and store
 * nothing.
 */
public class VoiceRecognitionConfig {

	int prop;
	String language;
	int sampleRate = 8000;
	boolean nlu;
	boolean voicePower;
	boolean defaultAudioSource = true;

	public void setProp(int prop) {
		this.prop = prop;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void enableNLU() {
		nlu = true;
	}

	public void enableVoicePower(boolean on) {
		voicePower = on;
	}

	public void enableBeginSoundEffect(int soundResource) {
	}

	public void enableEndSoundEffect(int soundResource) {
	}

	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	public void setUseDefaultAudioSource(boolean on) {
		defaultAudioSource = on;
	}
}
