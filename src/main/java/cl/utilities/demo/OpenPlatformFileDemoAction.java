/*
 * Opens a different file depending on the running platform. The constructor fills a map from
 * PlatformType to file path, and getURL overrides the parent to look up the current platform,
 * falling back to the single path passed to the superclass.
 */
package cl.utilities.demo;

import cl.common.PlatformType;

import java.util.HashMap;
import java.util.Map;

public class OpenPlatformFileDemoAction extends OpenFileDemoAction {

    private Map files = new HashMap();
    /**
     * Static, so the platform is looked up once and then shared by every instance.
     */
    private static PlatformType currentPlatform = null;

    public OpenPlatformFileDemoAction(String file) {
        super(file);
    }

    public OpenPlatformFileDemoAction(String WinFile, String MacFile, String OsxFile) {
        this(WinFile);
        definePlatformFile(PlatformType.create("WIN"), WinFile);
        definePlatformFile(PlatformType.create("MAC"), MacFile);
        definePlatformFile(PlatformType.create("OSX"), OsxFile);
    }

    public void definePlatformFile(PlatformType type, String file) {
        files.put(type, file);
    }

    private PlatformType getCurrentPlatform() {
        if (currentPlatform == null) {
            currentPlatform = PlatformType.getCurrentPlatform();
        }
        return currentPlatform;
    }

    /**
     * When the map holds no entry for the current platform, or that entry is null (for example a
     * null MacFile), toString throws NullPointerException and the path given to the superclass
     * constructor is used instead, which is WinFile for the three-argument constructor.
     */
    protected String getURL() {
        try {
            return files.get(getCurrentPlatform()).toString();
        } catch (NullPointerException e) {
            return super.getURL();
        }
    }

}
