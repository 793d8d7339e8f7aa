// Stand-in for InstallAnywhere's com.zerog.ia.api.pub.CustomCodeAction (the installer's API is not
// published anywhere): the base of an action the installer runs during install and uninstall.
package com.zerog.ia.api.pub;

public abstract class CustomCodeAction {

    public abstract void install(InstallerProxy ip) throws InstallException;

    public abstract void uninstall(UninstallerProxy up) throws InstallException;

    public abstract String getInstallStatusMessage();

    public abstract String getUninstallStatusMessage();
}
