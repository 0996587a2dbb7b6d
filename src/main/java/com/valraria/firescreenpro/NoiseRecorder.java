package com.valraria.firescreenpro;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Uses MediaRecorder only to read peak amplitude. Output goes to /dev/null, so nothing is stored.
 */
public final class NoiseRecorder {
	private MediaRecorder recorder = null;

	private double level = 0.0;

	public final void start() {
		// stop() and a failed start null the recorder, so the next start builds a fresh one.
		if (recorder == null) {
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile("/dev/null");
		}
		try {
			recorder.prepare();
			recorder.start();
			level = 0;
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			recorder.release();
			recorder = null;
		}
	}

	public final void stop() {
		if (recorder != null) {
			recorder.stop();
			recorder.release();
			recorder = null;
		}
	}

	// Loudness of the peak amplitude since the last call, relative to 2700
	public final double getDecibel() {
		if (recorder != null) {
			double amplitude = recorder.getMaxAmplitude();
			// 8538 gives 10 dB, 15183 gives 15 and 30294 gives 21; the 16-bit peak 32767 gives
			// about 21.7. An amplitude of 0 gives negative infinity, below every threshold.
			return 20 * Math.log10(amplitude / 2700);
		} else {
			// While stopped, 0 dB spawns no flames.
			return 0;
		}
	}

}
