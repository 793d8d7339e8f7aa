// Stand-in for the product's tutor launcher cl.launcher.StartTutor (the tutor program is not part of
// this project): startupAndWait opens a plain tutor window for the student named by the system
// property AUTO_LOGIN_NAME and returns when that window is closed.
package cl.launcher;

import cl.utilities.Logging.Logger;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class StartTutor {

    private static StartTutor instance = null;

    private boolean exitOnShutdown = true;

    public static synchronized StartTutor getPlatformInstance() {
        if (instance == null)
            instance = new StartTutor();
        return instance;
    }

    public void setExitOnShutdown(boolean b) {
        exitOnShutdown = b;
    }

    /**
     * Shows the tutor window titled welcome and blocks until the student closes it. Then the JVM
     * exits, unless setExitOnShutdown(false) was called.
     */
    public void startupAndWait(String welcome) throws Exception {
        String student = System.getProperty("AUTO_LOGIN_NAME");
        Logger.log("StartTutor.startupAndWait: " + welcome + ", student " + student);
        final JDialog tutor = new JDialog((java.awt.Frame) null, welcome, true);
        tutor.getContentPane().add(new JLabel("<html>" + welcome + "<br>Student: " + student
                + "<br>(tutor stand-in)</html>", SwingConstants.CENTER), BorderLayout.CENTER);
        JButton quit = new JButton("Quit Tutor");
        quit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tutor.dispose();
            }
        });
        tutor.getContentPane().add(quit, BorderLayout.SOUTH);
        tutor.setSize(360, 200);
        tutor.setLocationRelativeTo(null);
        tutor.setVisible(true);
        Logger.log("StartTutor.startupAndWait: tutor closed");
        if (exitOnShutdown)
            System.exit(0);
    }
}
