package com.s8.s8launcher.note8.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.s8.s8launcher.note8.util.StoragePaths;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {

    @Test
    public void startLogAndRotate() throws Exception {
        File log = new File(StoragePaths.getAppDir() + "/debug/debug.txt");
        DebugLog.startSafely(RuntimeEnvironment.getApplication());
        assertTrue(DebugLog.isEnabled());
        DebugLog.log("first entry");

        List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
        // A header from the device's system info comes before the entries.
        assertTrue(lines.size() > 1);
        assertTrue(lines.get(lines.size() - 1).matches("\\[\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\]: first entry"));

        String rotated = DebugLog.rotate();
        assertNotNull(rotated);
        assertFalse(DebugLog.isEnabled());
        assertFalse(log.exists());
        assertEquals(lines, Files.readAllLines(new File(rotated).toPath(), StandardCharsets.UTF_8));
    }

    @Test
    public void aFailedStartIsTriedAgainByTheNextEntry() throws Exception {
        DebugLog.startSafely(RuntimeEnvironment.getApplication());
        DebugLog.log("first entry");
        File dir = new File(DebugLog.rotate()).getParentFile();
        for (File file : dir.listFiles()) {
            file.delete();
        }
        dir.delete();
        try {
            DebugLog.start(RuntimeEnvironment.getApplication());
            fail("opened a log in a missing folder");
        } catch (IOException expected) {
        }
        DebugLog.log("after the failed start");
        List<String> lines = Files.readAllLines(new File(dir, "debug.txt").toPath(), StandardCharsets.UTF_8);
        assertTrue(lines.get(lines.size() - 1).endsWith("after the failed start"));
        DebugLog.rotate();
    }
}
