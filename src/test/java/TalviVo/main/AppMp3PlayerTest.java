package TalviVo.main;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;

/**
 * A lesson's streamed MP3 is decoded natively to 16-bit mono PCM at 11025 Hz: half a second of
 * a stereo tone (tone.mp3, made with lame) gives about 5512 samples.
 */
@RunWith(RobolectricTestRunner.class)
public class AppMp3PlayerTest {

    @Test
    public void decodesMp3ToMonoPcmAt11025Hz() throws IOException {
        assertTrue(AppMp3Player.isNativeLoaded());
        byte[] mp3 = read("tone.mp3");
        AppMp3Player player = new AppMp3Player();
        player.init();
        player.start();
        player.writeData(mp3, mp3.length, 1);
        int samples = ((FrameMark) player.pending.getLast()).position;
        player.release();
        assertTrue("decoded samples: " + samples, samples > 5000 && samples < 7000);
    }

    private static byte[] read(String name) throws IOException {
        try (InputStream in = AppMp3PlayerTest.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }
}
