package com.th.yuetan.utils;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

/**
 * Records the microphone as AAC in an MPEG-4 file (.m4a).
 */
public class MediaRecordUtil {
    private static final String TAG = "MediaRecordUtil";
    private MediaRecorder mRecorder;
    private long mStartTime;

    /**
     * Starts recording into the file at path; a recording still running is stopped first.
     */
    public void startRecord(String path) {
        stopRecord();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setAudioSamplingRate(44100);
            mRecorder.setAudioEncodingBitRate(64000);
            mRecorder.setOutputFile(path);
            mRecorder.prepare();
            mRecorder.start();
            mStartTime = SystemClock.elapsedRealtime();
        } catch (Exception e) {
            Log.e(TAG, "startRecord failed", e);
            releaseRecorder();
        }
    }

    /**
     * Stops the recording and returns its length in ms (0 when nothing was recording).
     */
    public long stopRecord() {
        if (mRecorder == null) {
            return 0;
        }
        long length = SystemClock.elapsedRealtime() - mStartTime;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when the recording got no data (e.g. released at once).
            Log.e(TAG, "stopRecord failed", e);
        }
        releaseRecorder();
        return length;
    }

    public void release() {
        stopRecord();
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            try {
                mRecorder.release();
            } catch (RuntimeException ignored) {
            }
            mRecorder = null;
        }
    }
}
