/*
 * Forwards AudioRecord's periodic position notifications to the owning AudioRecorder, so each
 * period triggers one readData call. Marker callbacks are ignored.
 */
package com.iflytek.elpmobile.utils.audio;

import android.media.AudioRecord;

class RecordPositionListener implements AudioRecord.OnRecordPositionUpdateListener {
    final AudioRecorder recorder;

    RecordPositionListener(AudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onMarkerReached(AudioRecord recorder) {
    }

    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        this.recorder.readData();
    }
}
