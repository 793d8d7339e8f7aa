/*
 * Works like LaunchTutorDemoAction, except that the automatic login name is passed in each call as
 * the second argument instead of being fixed at construction. The curricula file name given to the
 * constructor is only stored and returned by getCurrPropsFileName; the launch does not use it.
 */
package cl.utilities.demo;

import cl.LMS.server.LMS_Server;
import cl.launcher.LauncherKeys;
import cl.launcher.StartTutor;
import cl.utilities.CollectionUtils;
import cl.utilities.Logging.Logger;

public class LaunchTutorNewDemoAction extends DemoAction {

    private String curriculaFileName;
    private String waitPanel;
    private String finishedPanel;

    public LaunchTutorNewDemoAction(String curriculaFileName, String waitPanel, String finishedPanel) {

        this.curriculaFileName = curriculaFileName;
        this.waitPanel = waitPanel;
        this.finishedPanel = finishedPanel;
    }

    public String getCurrPropsFileName() {
        return this.curriculaFileName;
    }

    public boolean doAction(Object args[]) {
        // Needs exactly two arguments: the panel manager first and the login name second. args[1]
        // is cast without a check, so a non-String value throws ClassCastException, while null
        // passes through as the login name.
        if (args != null && args.length == 2 && args[0] instanceof DemoPanelManager) {
            DemoPanelManager dpManager = (DemoPanelManager) args[0];

            dpManager.showPanel(waitPanel);
            startLauncherThread(dpManager, (String) args[1]);
            return true;
        }
        return false;
    }

    private void startLauncherThread(final DemoPanelManager dpManager, final String loginName) {

        // The named thread makes the launcher easy to pick out in thread listings and logs.
        Thread startAndWait = new Thread("LaunchTutorDemo") {
            public void run() {

                try {
                    CollectionUtils.changeSystemProperty("AUTO_LOGIN_NAME", loginName);

                    StartTutor platformInstance = StartTutor.getPlatformInstance();
                    platformInstance.setExitOnShutdown(false);
                    LMS_Server.setExitOnShutdown(false);

                    Logger.log("=========   TODO  IMPLEMENT ME!    LaunchTutorNewDemoAction need to reset the skill messages ? ");
                    platformInstance.startupAndWait(LauncherKeys.getString("WELCOME_TUTOR"));
                    // Only runs after a normal return from startupAndWait; any exception is logged
                    // instead, and the waiting panel stays visible.
                    dpManager.showPanel(finishedPanel);

                } catch (Exception e) {
                    Logger.log(e);
                }
            }
        };

        startAndWait.start();

    }

}
