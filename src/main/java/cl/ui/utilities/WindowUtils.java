package cl.ui.utilities;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.concurrent.CountDownLatch;

/**
 * Helpers for showing windows.
 */
public class WindowUtils {

    /**
     * Packs the window if asked, centres it on the screen and shows it. For a modal dialog the call
     * returns only when the dialog has been hidden.
     */
    public static void centerAndShow(final Window w, boolean pack) {
        if (pack)
            w.pack();
        w.setLocationRelativeTo(null);
        if (EventQueue.isDispatchThread() || !(w instanceof Dialog) || !((Dialog) w).isModal()) {
            w.setVisible(true);
            return;
        }
        // Off the event thread the caller wakes as soon as the dialog is hidden, not only when the
        // event that hid it is done, so that event's handlers may still take locks the caller holds
        // (InstallerSearchDisplay does).
        final CountDownLatch hidden = new CountDownLatch(1);
        HierarchyListener listener = new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && !w.isShowing())
                    hidden.countDown();
            }
        };
        w.addHierarchyListener(listener);
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                w.setVisible(true);
            }
        });
        try {
            hidden.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        w.removeHierarchyListener(listener);
    }
}
