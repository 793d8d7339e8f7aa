// Stand-in for InstallAnywhere's com.zerog.ia.api.pub.InstallerProxy: what the installer hands to a
// custom action. It holds the install variables and replaces each $NAME$ in a string by its value.
package com.zerog.ia.api.pub;

import java.util.Hashtable;

public class InstallerProxy {

    private Hashtable variables = new Hashtable();

    public void setVariable(String name, Object value) {
        variables.put(name, value);
    }

    public Object getVariable(String name) {
        return variables.get(name);
    }

    /**
     * Returns s with every $NAME$ of a set variable replaced by its value; others stay as they are.
     */
    public String substitute(String s) {
        StringBuffer out = new StringBuffer();
        int pos = 0;
        while (true) {
            int start = s.indexOf('$', pos);
            int end = (start == -1) ? -1 : s.indexOf('$', start + 1);
            if (end == -1) {
                out.append(s.substring(pos));
                return out.toString();
            }
            Object value = variables.get(s.substring(start + 1, end));
            if (value == null) {
                out.append(s.substring(pos, end));
                pos = end;
            } else {
                out.append(s.substring(pos, start)).append(value);
                pos = end + 1;
            }
        }
    }
}
