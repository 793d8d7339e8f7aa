/*
 * Shows a waiting panel, then starts the tutor platform on a background thread with a fixed
 * automatic login name, and shows a finished panel once the platform's startupAndWait call
 * returns. Exit on shutdown is switched off for both the platform instance and LMS_Server before
 * startup.
 */
package cl.utilities.demo;

import cl.LMS.server.LMS_Server;
import cl.launcher.LauncherKeys;
import cl.launcher.StartTutor;
import cl.utilities.CollectionUtils;
import cl.utilities.Logging.Logger;

public class LaunchTutorDemoAction extends DemoAction {

    private String loginName;
    private String waitPanel;
    private String finishedPanel;

    public LaunchTutorDemoAction(String loginName, String waitPanel, String finishedPanel) {
        this.loginName = loginName;
        this.waitPanel = waitPanel;
        this.finishedPanel = finishedPanel;

    }

    /**
     * Expects exactly one argument, a DemoPanelManager; any other input returns false and changes
     * nothing. It returns true as soon as the thread is started, long before the tutor finishes.
     */
    public boolean doAction(Object args[]) {
        if (args != null && args.length == 1 && args[0] instanceof DemoPanelManager) {
            DemoPanelManager dpManager = (DemoPanelManager) args[0];
            dpManager.showPanel(waitPanel);
            startLauncherThread(dpManager);
            return true;
        }
        return false;
    }

    private void startLauncherThread(DemoPanelManager dpManager) {

        Thread startAndWait = new Thread() {
            public void run() {
                try {
                    // The login name is put into the system properties before the platform is
                    // fetched and started, so it is already in place when startup runs.
                    CollectionUtils.changeSystemProperty("AUTO_LOGIN_NAME", loginName);
                    StartTutor platformInstance = StartTutor.getPlatformInstance();
                    platformInstance.setExitOnShutdown(false);
                    LMS_Server.setExitOnShutdown(false);
                    platformInstance.startupAndWait(LauncherKeys.getString("WELCOME_TUTOR"));
                    // Reached only if startupAndWait returns normally; on an exception the error
                    // is logged and the waiting panel stays on screen.
                    dpManager.showPanel(finishedPanel);
                } catch (Exception e) {
                    Logger.log(e);
                }
            }
        };

        startAndWait.start();

    }

}
