/*
 * An installer custom-code step that resolves the product year and a configuration folder from
 * installer variables, opens a SearchDisplay for them, and blocks the installer thread until
 * setIsFinished is called. The display receives this object as its Startable. finishedMutex both
 * guards the finished flag and carries the wake-up: install waits on it, and setIsFinished sets
 * the flag and then notifies it.
 */
package cl.utilities.LocateServer;

import cl.launcher.Startable;
import cl.ui.utilities.WindowUtils;

import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.UninstallerProxy;

import java.io.File;

public class InstallerSearchDisplay extends CustomCodeAction  implements Startable
{

    private boolean finished;
    private Object finishedMutex = new Object();

    public void install(InstallerProxy ip) throws InstallException {
        String productYear = ip.substitute("$THIS_PRODUCT_YEAR$");

        // Example: install dir D, year Y and Tutor_Folder T give D/Y/CL Applications/T, using the
        // platform separator.
        String is_folder = ip.substitute("$USER_INSTALL_DIR$")+File.separator+
                productYear+File.separator+"CL Applications"+File.separator
                           +ip.substitute("$Tutor_Folder$");
        File config_directory = new File(is_folder);
        
        // Only logged; it is not used otherwise.
        String chosenInstallSet = ip.substitute("$CHOSEN_INSTALL_SET$");
        SearchDisplay sd = new SearchDisplay(this,true);
        System.out.println("ISD.i: created sd: " + sd);
        sd.setProductYear(productYear);
        System.out.println("ISD.i: set product year to: " + productYear);
        System.out.println("ISD.i: $CHOSEN_INSTALL_SET$: " + chosenInstallSet);
        sd.setConfigFileDirectory(config_directory);
        System.out.println("ISD.i: set config file directory to: " + config_directory);
        System.out.println("ISD.i: initComponents returned, calling setVisible ...");
        // The flag is cleared and the window shown while the mutex is held; wait then releases the
        // mutex, which lets setIsFinished from another thread enter and notify.
        synchronized (finishedMutex) {
            setIsFinished(false);
            System.out.println("ISD.i: after setIsFinished(false)");
			WindowUtils.centerAndShow(sd, true);
            System.out.println("ISD.i: after sd.setVisible");
            try {
                finishedMutex.wait();
            }
            catch (InterruptedException exc) {
                // An interrupt also ends the wait, and install then returns normally.
                System.out.println("ISD.i: " + exc );
            }
            System.out.println("ISD.i: after finishedMutex.wait; finished: " + isFinished());
        }        
    }

    public void setVersionString(String vStr) { }

    public void uninstall(UninstallerProxy up) throws InstallException {
    }

    public void run() {
        //do nothing
    }
    public String getInstallStatusMessage() {
        return "ServerSearch";
    }
    public String getUninstallStatusMessage() {
        return "ServerSearch";
    }

    public boolean isFinished() {
        boolean localFinished;
        synchronized(finishedMutex) {
            localFinished = this.finished;
        }
        return localFinished;
    }
    public void setIsFinished(boolean f) {
        synchronized(finishedMutex) {
            // The flag is written before notify, so the woken install thread reads the new value.
            this.finished = f;
            finishedMutex.notify();
        }
    }

}
