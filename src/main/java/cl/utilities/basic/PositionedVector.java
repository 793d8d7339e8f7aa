/*
 * An Enumeration over a Vector that starts from, and exposes, a settable index. A helper prints
 * the elements around that index to give context for an error.
 */
package cl.utilities.basic;

import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

public class PositionedVector implements Enumeration
{
    private int     position = 0;
    private Vector	theVector = null;

    public PositionedVector( Vector inVector )
    {
        theVector = inVector;
    }

    public PositionedVector( Vector inVector, int inPosition )
    {
        this( inVector );

        position = inPosition;
    }

    public boolean hasMoreElements()
    {
        return ( position < theVector.size() );
    }

    public Object nextElement()
    {
        // The size check and the fetch share a lock on the vector, so no other thread synchronized
        // on it can shrink it between them.
        synchronized ( theVector )
        {
            if ( position < theVector.size() )
                return theVector.elementAt( position++ );
        }

        throw new NoSuchElementException( "PositionedVector" );
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition( int inPosition )
    {
        position = inPosition;
    }

    /**
     * Shows up to five elements before the current position, or else five after it, around the
     * element at the position, then appends inLastDesc. Position 7 prints elements 2 to 6, then 7.
     * Position 2 in a 10-element vector prints 2, then 3 to 7. Position 2 in a 6-element vector
     * prints only 2. Position must be below the size, or elementAt throws.
     */
    public String getExceptionDesc( String inLastDesc )
    {
        StringBuffer exceptionBuffer = new StringBuffer();

        int spacer = 5;


   		if ( position >= spacer )
        {
            exceptionBuffer.append("TEXT ABOVE:\n");

            for (int i = spacer; i > 0; i--)
    		{
    			exceptionBuffer.append(theVector.elementAt(position-i));
    			exceptionBuffer.append("\n");
    		}
            exceptionBuffer.append("CRITICAL STRING:\n");
            exceptionBuffer.append(theVector.elementAt(position));
            exceptionBuffer.append("\n");
        }
        else
        {
            if ( ( position + spacer ) < theVector.size() )
            {
            	exceptionBuffer.append("CRITICAL STRING:\n");
            	exceptionBuffer.append(theVector.elementAt(position));
            	exceptionBuffer.append("\n");
                exceptionBuffer.append("TEXT BELOW:\n");
        		for (int i = 1; i <= spacer; i++)
        		{
        			exceptionBuffer.append(theVector.elementAt(position+i));
        			exceptionBuffer.append("\n");
        		}
        	}
            else
            {
            	exceptionBuffer.append("CRITICAL STRING:\n");
                exceptionBuffer.append(theVector.elementAt(position));
            }
        }

    	exceptionBuffer.append( inLastDesc );

    	return exceptionBuffer.toString();
    }
}
