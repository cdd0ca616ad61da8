package com.tencent.tracer.logfile;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The file tracer writes its lines on its worker thread: at once when the buffer is full, else on
 * its timer, and what is left when it shuts down.
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncFileTracerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aFullBufferIsWrittenAtOnceAndShutdownWritesTheRest() throws Exception {
        // a 64-char buffer and a timer far beyond the test
        LogFileConfig config = new LogFileConfig(folder.getRoot(), 10, Integer.MAX_VALUE, 64, "tracer",
                600000L, 10, ".log", Long.MAX_VALUE);
        AsyncFileTracer tracer = new AsyncFileTracer(config);
        File file = config.getCurrentLogFile();

        tracer.log(4, Thread.currentThread(), System.currentTimeMillis(), "Lesson", "a line that fills the buffer", null);
        assertTrue(eventuallyHolds(file, "a line that fills the buffer"));

        tracer.log(4, Thread.currentThread(), System.currentTimeMillis(), "Lesson", "last", null);
        tracer.shutdown();
        assertTrue(eventuallyHolds(file, "Lesson: last"));
    }

    private static boolean eventuallyHolds(File file, String text) throws Exception {
        for (int i = 0; i < 100; i++) {
            if (file.exists() && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(text)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
