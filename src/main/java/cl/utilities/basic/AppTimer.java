/*
 * Shuts the launcher down after a period with no user input. A daemon thread wakes once a minute
 * and compares the time since the static last-activity stamp with the threshold. TimerUpdater,
 * once registered as a key dispatcher or AWT listener, refreshes that stamp on each event.
 */
package cl.utilities.basic;

import cl.launcher.XPLauncher;
import cl.utilities.Logging.Logger;

import java.awt.AWTEvent;
import java.awt.KeyEventDispatcher;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;

public class AppTimer extends Thread
{
	private static long _last_active_time;
	
	private long _idle_threshold;
	
	private XPLauncher _launcher;
	
	public AppTimer( XPLauncher inLauncher, int inMinutes  )
	{
		super( "ApplicationTimer" );
		
		setDaemon( true );
		setPriority( Thread.MIN_PRIORITY );
		
		_launcher = inLauncher;
		_last_active_time = System.currentTimeMillis();
		// Converts minutes to milliseconds: 30 gives 1,800,000.
		_idle_threshold = inMinutes * 60 * 1000L;
	}
	
	public static void update()
	{
		_last_active_time = System.currentTimeMillis(); 
	}
	
	public void run()
	{
		while (true)
		{
			// Checks once a minute, so shutdown can come up to a minute after the threshold
			// passes.
			try { sleep( 1* 60 * 1000 ); } catch (InterruptedException exc) {}
			
			if (System.currentTimeMillis() - _last_active_time > _idle_threshold)
			{
				break;				
			}
		}
		
		Logger.log( "!!!!  Application has timed out -- shutting down...  !!!!" );
		
		_launcher.shutDownAll();
	}
	
	public static class TimerUpdater implements KeyEventDispatcher, AWTEventListener
    {		
		public boolean dispatchKeyEvent( KeyEvent arg0 ) 
		{				
			AppTimer.update();
			
			// Returning false leaves the key event to normal dispatch.
			return false;
		}
		
		public void eventDispatched( AWTEvent ev ) 
		{
			AppTimer.update();
		}		
    }
}
