package com.fenvebex.skeeperpro.activity;

import com.fenvebex.skeeperpro.ClientPlayer;

import java.util.Locale;

/**
 * Base of the heart and lung result screens: holds the measure time and plays App.bufferPcm back
 * through HistoryActivity's player, drawing the waveform and the remaining time as it goes.
 */
public abstract class MeasureResultActivity extends HistoryActivity {

    private long measureTime = 0L;

    public long getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public abstract int getMeasureMode();

    public abstract void onDrawWaveform(float[] audio);

    public abstract void setPlayTimeText(String text);

    public abstract void setStopCheckBox();

    public abstract void startVisualizer();

    public abstract void stopVisualizer();

    public void startPlay() {
        startVisualizer();
        startPlay(getMeasureMode());
        player.setListener(new ClientPlayer.ClientPlayerListener() {
            @Override
            public void onCompleteEnqueue(int thisCount, int totalCount) {
                // Samples at 8 kHz, so 16000 left shows "00:02".
                setPlayTimeText(String.format(Locale.US, "00:%02d", (totalCount - thisCount) / ClientPlayer.SAMPLE_RATE));
                if (thisCount >= totalCount) {
                    stopPlay();
                    setStopCheckBox();
                }
            }

            @Override
            public void onVitalEvent(int bpm, int dBMA, int regularity, int beatCount, int measureTime) {
            }

            @Override
            public void onAudio(float[] floats) {
                onDrawWaveform(floats);
            }
        });
    }

    public void stopPlay() {
        stopFeed();
        // player is set only by startPlay.
        if (player != null) {
            player.setListener(null);
            player.stopPlay();
        }
        stopVisualizer();
    }
}
