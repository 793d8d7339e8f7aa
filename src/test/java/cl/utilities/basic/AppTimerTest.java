package cl.utilities.basic;

import cl.launcher.XPLauncher;

import junit.framework.TestCase;

/**
 * The idle timer shuts the launcher down once the idle time has passed, and not before.
 * An interrupt ends the timer's one-minute sleep early, so each check runs at once.
 */
public class AppTimerTest extends TestCase {

    private static class CountingLauncher extends XPLauncher {
        int calls = 0;

        public void shutDownAll() {
            calls++;
        }
    }

    public void testShutDownAllOnceIdle() throws Exception {
        CountingLauncher launcher = new CountingLauncher();
        AppTimer timer = new AppTimer(launcher, 0);
        timer.start();
        Thread.sleep(20);
        timer.interrupt();
        timer.join(5000);
        assertFalse(timer.isAlive());
        assertEquals(1, launcher.calls);
    }

    public void testNoShutDownWhileActive() throws Exception {
        int[] minutes = { 1, 40000 };
        for (int i = 0; i < minutes.length; i++) {
            CountingLauncher launcher = new CountingLauncher();
            AppTimer timer = new AppTimer(launcher, minutes[i]);
            timer.start();
            Thread.sleep(20);
            timer.interrupt();
            Thread.sleep(200);
            assertTrue("timer of " + minutes[i] + " minutes", timer.isAlive());
            assertEquals(0, launcher.calls);
        }
    }
}
