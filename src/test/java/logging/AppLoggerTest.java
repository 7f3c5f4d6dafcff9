/*
 * Checks that AppLogger, once init has been given the application, appends each entry as one line
 * of log.txt in the application's files directory. The test expects D as the level for log and E
 * for logException.
 */
package logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLoggerTest {

    @Test
    public void entriesAreAppendedToTheDebugLogFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLogger.init(app);

        AppLogger.log("Splash", "Resume", false);
        AppLogger.logException(app, new IllegalStateException("boom"), false);

        List<String> lines = Files.readAllLines(new File(app.getFilesDir(), "log.txt").toPath());
        // Exactly two lines, so the file holds nothing from before this test.
        assertEquals(2, lines.size());
        // Only the line endings are compared, which leaves each line's leading part unchecked; the
        // exception line carries the exception's toString after the tag.
        assertTrue(lines.get(0), lines.get(0).endsWith("][D][Splash: Resume]"));
        assertTrue(lines.get(1), lines.get(1).endsWith("][E][Application: java.lang.IllegalStateException: boom]"));
    }
}
