/*
 * Locates a server by one of two routes. On Windows it first tries to launch an external
 * ServerSearch executable and falls back to showing a SearchDisplay; on other platforms it shows
 * the display directly. The main-moved flag passed to the display is false only in the Windows
 * fallback. Completion is tracked in is_done_d, which run sets when the executable launches and
 * which any holder of this Startable can also set.
 */
package cl.utilities.LocateServer;

import cl.launcher.Startable;
import cl.ui.utilities.WindowUtils;
import cl.ui.utilities.settings.PlatformSettings;
import cl.ui.utilities.settings.Settings;
import cl.utilities.Logging.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Locate Server for generic platforms.
 */
public class LocateServer
        implements Startable
{
    private     static  final  String BIN_SERVER_SEARCH_EXE   = "../bin/ServerSearch.exe";
    private     static  final  String SERVER_SEARCH_EXE       = "ServerSearch.exe";

    private     boolean  is_done_d  = false;
    /**
	* If product_year_d != null then pass it to the ServerSearch utility (on windows boxes, else ignored)
	*/
	public String product_year_d = null;
	
    public void setVersionString(String vStr) { }

    public void run() {
        try{
            if( PlatformSettings.isWin ) {
                // Success means the process was started, not that it finished; the flag is set at
                // once without waiting for it.
                if ( !start_application() ) {
                    start_display( false );
                } else setIsFinished(true);
            } else {
                start_display( true );
            }
        }catch(Exception e) {
            // Any exception is only logged, so run still returns normally.
            Logger.log( e );
        }
    }

    protected void start_display( boolean main_moved )
    {
		
		WindowUtils.centerAndShow(new SearchDisplay( this, main_moved ), true);
    }

    protected boolean start_application()
    {
        // Relative paths resolve against the working directory; the ../bin location is tried
        // before the current directory.
        File serverSearch = new File( BIN_SERVER_SEARCH_EXE );
        if( !serverSearch.exists() ) {
            serverSearch = new File( SERVER_SEARCH_EXE );
            if( !serverSearch.exists() )
                return false;
        }
        try {
            String args[] = null;
            // Example: a product year X gives the arguments path, -ls, -d="X"; without a year only
            // the path and -ls are passed.
            if (product_year_d != null)
            	args = new String[]{serverSearch.getCanonicalPath(),"-ls", "-d=\"" + product_year_d+"\""};
			else  args = new String[]{serverSearch.getCanonicalPath(),"-ls"};
            Logger.log("LocateServer.start_application: before exec");
            Runtime.getRuntime().exec( args );
            Logger.log("LocateServer.start_application: after exec");
            return true;
        }catch( IOException e ) {
            Logger.log(e);
            // A failed launch returns false, which sends run to the display fallback.
            return false;
        }

    }

    public static void main(String[] args)
            throws Exception
    {
        Settings.doStaticInitialization();
        LocateServer app = new LocateServer();
        // Only the first argument is used, as the product year; any further arguments are ignored.
        if (args != null && args.length >=1) app.product_year_d = args[0];
        app.run();
        // Exits as soon as run returns.
        System.exit(0);
    }

    public boolean isFinished() {
        Logger.log("LocateServer IsFinished is : " + is_done_d);
        return is_done_d;
    }

    public void setIsFinished(boolean done)  {
        Logger.log("LocateServer setFinished: " + done);
        is_done_d = done;
    }

}
