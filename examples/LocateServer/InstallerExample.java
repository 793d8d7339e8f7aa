// Plays InstallAnywhere's part for the custom action InstallerSearchDisplay: it sets the install
// variables and calls install(proxy), which shows the server search dialog and returns when the
// dialog is closed. Run from the project root:
//   java -cp 'target/classes:target/lib/*' examples/LocateServer/InstallerExample.java [installDir]
import cl.utilities.LocateServer.InstallerSearchDisplay;

import com.zerog.ia.api.pub.InstallerProxy;

public class InstallerExample {
    public static void main(String[] args) throws Exception {
        InstallerProxy proxy = new InstallerProxy();
        proxy.setVariable("USER_INSTALL_DIR", args.length > 0 ? args[0] : "examples/LocateServer/install");
        proxy.setVariable("THIS_PRODUCT_YEAR", "2005");
        proxy.setVariable("Tutor_Folder", "ALG1");
        proxy.setVariable("CHOSEN_INSTALL_SET", "Typical");
        InstallerSearchDisplay action = new InstallerSearchDisplay();
        System.out.println(action.getInstallStatusMessage());
        action.install(proxy);
        System.out.println("install returned, finished: " + action.isFinished());
        System.exit(0);
    }
}
