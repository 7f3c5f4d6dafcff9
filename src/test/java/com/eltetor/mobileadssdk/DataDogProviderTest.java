/*
 * Relies on AppTestRunner creating the manifest's providers at process start, and expects a
 * DataDog initialized entry logged under the BMAS tag.
 */
package com.eltetor.mobileadssdk;

import static org.junit.Assert.assertTrue;

import com.fenrivel.base.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppTestRunner.class)
public class DataDogProviderTest {
    @Test
    public void processStartInitialisesDatadog() {
        assertTrue(ShadowLog.getLogsForTag("BMAS").stream().anyMatch(l -> l.msg.equals("DataDog initialized")));
    }
}
