/*
 * StartRecord opens an AudioRecord on the voice-communication or plain microphone source and
 * starts a thread that reads 640-byte frames and passes each one to the callback. releaseRecord
 * stops the loop, waits for the thread and then frees the recorder. The volatile _isRecording flag
 * is the only signal between the caller's thread and the reading thread.
 */
package com.dralenex.app_player_plugin;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records the talk sound from the microphone (8 kHz, mono, 16-bit PCM) on its own thread and
 * hands each buffer to its callback with the client it was made for.
 */
public class RecordAudio {

    public interface AudioRecordResult {
        void AudioRecordData(long clientPtr, byte[] bytes, int len);
    }

    private static final int SAMPLE_RATE = 8000;
    // 40 ms of sound per buffer
    private static final int FRAME_BYTES = 640;

    private final AudioRecordResult _callback;
    /**
     * True while the live sound plays from the speaker: the voice-communication source then
     * cancels its echo.
     */
    private final boolean _isEchoCancel;
    private final long _clientPtr;
    private AudioRecord _audioRecord = null;
    private Thread _recordThread = null;
    private volatile boolean _isRecording = false;

    public RecordAudio(AudioRecordResult callback, boolean isEchoCancel, long clientPtr) {
        _callback = callback;
        _isEchoCancel = isEchoCancel;
        _clientPtr = clientPtr;
    }

    public void StartRecord() {
        if (_isRecording) {
            return;
        }
        // The buffer holds at least four frames (2560 bytes), or the platform minimum if that is
        // larger. At 8000 samples/s × 2 bytes = 16000 bytes/s, 2560 bytes is 160 ms.
        int minSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        int source = _isEchoCancel ? MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.MIC;
        final AudioRecord record = new AudioRecord(source, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(minSize, FRAME_BYTES * 4));
        // If the device refuses these settings, the recorder is released and nothing starts.
        // _isRecording stays false, so a later StartRecord can try again.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            return;
        }
        record.startRecording();
        _audioRecord = record;
        _isRecording = true;
        _recordThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // One buffer is reused for every read, so the callback must consume or copy the
                // bytes before it returns; len can be less than 640.
                byte[] buffer = new byte[FRAME_BYTES];
                while (_isRecording) {
                    int len = record.read(buffer, 0, buffer.length);
                    // A negative read is an error code. The loop ends but the flag stays true, so
                    // releaseRecord is still needed to stop and free the recorder.
                    if (len < 0) {
                        break;
                    }
                    if (len > 0) {
                        _callback.AudioRecordData(_clientPtr, buffer, len);
                    }
                }
            }
        }, "RecordAudio");
        _recordThread.start();
    }

    public void releaseRecord() {
        // Clearing the flag first lets the loop exit after its current read, and join waits for
        // that, so stop and release never run while the thread is still reading.
        _isRecording = false;
        if (_recordThread != null) {
            try {
                _recordThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt status; the recorder is still stopped and released below.
                Thread.currentThread().interrupt();
            }
            _recordThread = null;
        }
        if (_audioRecord != null) {
            _audioRecord.stop();
            _audioRecord.release();
            _audioRecord = null;
        }
    }
}
