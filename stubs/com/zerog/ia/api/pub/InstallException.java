// Stand-in for InstallAnywhere's com.zerog.ia.api.pub.InstallException: a custom action's failure.
package com.zerog.ia.api.pub;

public class InstallException extends Exception {

    public InstallException() {
    }

    public InstallException(String msg) {
        super(msg);
    }
}
