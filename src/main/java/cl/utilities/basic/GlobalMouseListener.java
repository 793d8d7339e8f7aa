/*
 * Logs mouse and mouse-motion events for a whole component tree. watchComponent attaches this one
 * listener to a component and, recursively, to every child. It also registers as a container
 * listener, so children added later are watched and removed ones are released. The event handlers
 * only write to the log, and only while logging is on.
 */
package cl.utilities.basic;

import cl.utilities.Logging.Logger;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class GlobalMouseListener implements ContainerListener, MouseListener, MouseMotionListener
{
	// in debug mode, set these system properties to log mouse or mouse motion events
	public static String LOG_MOUSE_EVENTS = "LOG_MOUSE_EVENTS";
	public static String LOG_MOUSE_MOTION_EVENTS = "LOG_MOUSE_MOTION_EVENTS";
	
	/**
	 * When true, the two system properties decide which listeners get attached; when false, both
	 * are attached.
	 */
	private boolean debugMode;
	
	/**
	 * Defaults to debug mode, so nothing is watched unless one of the properties is set.
	 */
	public GlobalMouseListener()
	{
		this(true);
	}
	
	public GlobalMouseListener(boolean inDebugMode)
	{
		debugMode = inDebugMode;
	}
	
	public boolean isDebugMode()                 
	{
		return debugMode;
	}
	
	public void setDebugMode(boolean inDebugMode)
	{
		debugMode = inDebugMode;
	}
	
	
	public void watchComponent (Component c)
	{
		addMouseAndContainerListenerRecursively(c);		
	}
		
	public void removeWatch (Component c)
	{
		removeMouseAndContainerListenerRecursively(c);
	}
	
	
	private void addMouseAndContainerListenerRecursively (Component c)
	{
		boolean watch, watchMove;
		
		if (debugMode)
		{
			watch = System.getProperty(LOG_MOUSE_EVENTS) != null;
			watchMove = System.getProperty(LOG_MOUSE_MOTION_EVENTS) != null;
			
		} else {
			
			watch = true; watchMove = true;
		}
		
		// With neither property set in debug mode, the component gets no listeners at all, not
		// even the container listener, so children added to it later are not watched.
		if (!(watch || watchMove))
			return;
		
		Logger.log("mouse","GlobalMouseListener will listen to "+c.toString());
		// AWT lets a listener be added more than once, so removing it first keeps each component
		// at one registration, even when this is reached again for the same component.
		c.removeMouseListener(this);
		c.removeMouseMotionListener(this);
		
		if (watch)
			c.addMouseListener(this);
		if (watchMove)
			c.addMouseMotionListener(this);
		
		// Recursion covers the children present now; the container listener covers those added
		// later.
		if (c instanceof Container)
		{
			Container container = (Container)c;
			container.removeContainerListener(this);
			container.addContainerListener(this);
			Component[] children = container.getComponents();
			for (int i = 0; i < children.length; i++)
			{
				addMouseAndContainerListenerRecursively(children [i]);
			}		
		}
	}
	
	/**
	 * Removes all three listeners whatever the debug settings, so it also undoes trees attached in
	 * non-debug mode.
	 */
	private void removeMouseAndContainerListenerRecursively (Component c)
	{
		c.removeMouseListener(this);
		c.removeMouseMotionListener(this);
		if (c instanceof Container)
		{
			Container container = (Container)c;
			container.removeContainerListener(this);
			Component[] children = container.getComponents();
			for (int i = 0; i < children.length; i++)
			{
				removeMouseAndContainerListenerRecursively(children [i]);
			}		
		}
	}
	
	// ContainerListener Interface
	public void componentAdded (ContainerEvent e) 
	{
		addMouseAndContainerListenerRecursively(e.getChild());		
    }
	
	public void componentRemoved (ContainerEvent e) 
	{
		removeMouseAndContainerListenerRecursively(e.getChild());		
	}
	
	// MouseListener Interface
	public void mouseClicked (MouseEvent e)
	{
		// Checking LoggingOn first skips building the event string when logging is off.
		if (Logger.LoggingOn)
			Logger.log("mouseclicked","GlobalMouseListener.mouseClicked : "+e.toString());		
	}
	
	public void mousePressed (MouseEvent e)
	{
		if (Logger.LoggingOn)
			Logger.log("mousepressed","GlobalMouseListener.mousePressed : "+e.toString());		
	}
	
	public void mouseReleased (MouseEvent e)
	{
		if (Logger.LoggingOn)
			Logger.log("mousereleased","GlobalMouseListener.mouseReleased : "+e.toString());		
	}
	
	public void mouseEntered (MouseEvent e)
	{
		if (Logger.LoggingOn)
			Logger.log("mouseentered","GlobalMouseListener.mouseEntered : "+e.toString());		
	}
    
	public void mouseExited (MouseEvent e)
	{
		if (Logger.LoggingOn)
			Logger.log("mouseexited","GlobalMouseListener.mouseExited : "+e.toString());
		
	}
	
	
	// MouseMotionListener Interface
	public void mouseDragged (MouseEvent e)
	{
		if (Logger.LoggingOn)
			Logger.log("mousedragged","GlobalMouseListener.mouseDragged : "+e.toString());		
	}
	
	public void mouseMoved (MouseEvent e)
	{
		if (Logger.LoggingOn)
			Logger.log("mousemoved","GlobalMouseListener.mouseMoved : "+e.toString());		
	}
}
