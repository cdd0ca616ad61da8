/*
 * Starts the local server and points a new HeadImageView at a head-image URL whose last segment is
 * a size. It then runs the main looper until the view has decoded a bitmap. The image must then be
 * saved in the temp folder under the segment before the size, and it must be the drawable on show.
 */
package com.markupartist.android.widget;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.iflytek.elpmobile.app.talkcarefree.MainLooper;
import com.iflytek.elpmobile.logicmodule.talkcarefree.model.GlobalVariables;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * A head image with no local copy is fetched, kept in the temp folder under the name the view
 * looks for (the segment before a size segment) and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadImageViewTest {

    @Test
    public void fetchesKeepsAndShowsTheImage() throws Exception {
        LocalServer.start();
        // For ".../headimage/learner7/100", the name kept is "learner7", placed directly under the
        // ELP temp path.
        File cached = new File(GlobalVariables.getELPTempPath() + "learner7");
        HeadImageView view = new HeadImageView(RuntimeEnvironment.getApplication());
        view.setImageUrl("http://service.example:8010/headimage/learner7/100");
        // bitmapDrawable is read directly as a field, which works because the test is in the
        // view's package.
        MainLooper.waitFor(() -> view.bitmapDrawable != null);
        assertTrue(cached.exists());
        // assertSame checks identity: the decoded drawable itself is the one set on the view.
        assertSame(view.bitmapDrawable, view.getDrawable());
    }
}
