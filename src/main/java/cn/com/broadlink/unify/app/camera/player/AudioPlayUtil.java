/*
 * Lazily builds one tone generator on the music stream at half volume and reuses it for every
 * tone. Both the instance lookup and the play call are synchronized, so concurrent callers share
 * the generator one at a time.
 */
package cn.com.broadlink.unify.app.camera.player;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Short feedback sounds for capture and recording, played as system tones.
 */
public class AudioPlayUtil {

    public static final int CAPTURE_SOUND = ToneGenerator.TONE_PROP_BEEP;
    public static final int RECORD_SOUND  = ToneGenerator.TONE_PROP_ACK;

    public static final int TONE_DURATION_MS = 150;

    public static AudioPlayUtil mInstance;

    public ToneGenerator mToneGenerator;

    public static synchronized AudioPlayUtil getInstance() {
        if (mInstance == null) {
            mInstance = new AudioPlayUtil();
        }
        return mInstance;
    }

    /**
     * Plays one of the sounds above; the phone may refuse a tone generator, and then it stays
     * silent.
     */
    public synchronized void playAudioFile(int sound) {
        if (mToneGenerator == null) {
            try {
                mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
            } catch (RuntimeException e) {
                // The field stays null, so the next call tries to build the generator again.
                return;
            }
        }
        mToneGenerator.startTone(sound, TONE_DURATION_MS);
    }
}
