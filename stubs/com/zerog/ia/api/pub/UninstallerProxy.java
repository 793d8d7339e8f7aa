// Stand-in for InstallAnywhere's com.zerog.ia.api.pub.UninstallerProxy: what the uninstaller hands to
// a custom action. No member of it is used.
package com.zerog.ia.api.pub;

public class UninstallerProxy {
}
