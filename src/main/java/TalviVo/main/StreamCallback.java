/*
 * Feeds downloaded chunks to the player, tagging each with helper.frameCount, and detects the end
 * of the stream when progress equals the onStart value.
 */
package TalviVo.main;

import com.iflytek.elpmobile.utils.DownloadListener;

class StreamCallback implements DownloadListener {
    final Mp3PlayerHelper helper;

    StreamCallback(Mp3PlayerHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onProgress(int paramInt) {
        helper.progress = paramInt;
    }

    @Override
    public void onStart(String paramString, int paramInt) {
        helper.startMark = paramInt;
    }

    @Override
    public void onData(byte[] b, int off, int len) {
        // Only the first chunk is delayed, by 50 ms.
        if (helper.frameCount == 0) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        helper.player.writeData(b, len, helper.frameCount);
        // after the last chunk, append three padding frames
        if (helper.progress == helper.startMark) {
            // If the last chunk is frame 9, endMark becomes 9, the pad writes are tagged 10, 11
            // and 12, and frameCount ends at 13, so later marks queue behind frame 9's.
            helper.endMark = helper.frameCount;
            helper.player.writeData(Mp3PlayerHelper.padBytes,
                    Mp3PlayerHelper.padBytes.length,
                    ++helper.frameCount);
            helper.player.writeData(Mp3PlayerHelper.padBytes,
                    Mp3PlayerHelper.padBytes.length,
                    ++helper.frameCount);
            helper.player.writeData(Mp3PlayerHelper.padBytes,
                    Mp3PlayerHelper.padBytes.length,
                    ++helper.frameCount);
        }
        ++helper.frameCount;
    }
}
