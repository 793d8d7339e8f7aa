package cl.utilities.math.polygon;

import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Random;

public class Kernel implements Cst
{

    Chain chain; //The chain where the information on the situation is done
    Content content; //The content, with all the information of adjacent segments
    boolean polygon1;
    boolean polygon2;
    Random rand;

    public Kernel()
    {
	chain = new Chain(this);
	content = new Content(this);
	polygon1 = polygon2 = false;
	rand = new Random();
    }

    //resetting the class in the same original state as in the constructor
    public synchronized void reset()
    {
	if (chain != null)
	    chain.removeAll();
	chain = new Chain(this);
	content = new Content(this);
	polygon1 = polygon2 = false;
    }

    //the master method, adding a point to the chain and, once a polygon is closed, to the content
    public void addPoint(int x, int y)
    {
	chain.add_point(x, y);
	//If a polygon is obtained we modify the content
	if (chain.polygon)
	{
	    //we orientate the segments
	    chain.orientate();
	    //adding the information to the content, distinguishing between the different polygons
	    content.add_chain(!polygon1, chain);
	    // The first closed chain goes to the content with true and every later one with false.
	    // Crossing, pruning and intersection run only once a second chain has closed.
	    if (polygon1)
	    {
		polygon2 = true;
		synchronized (content)
		{
		    //the content accommodates the new information
		    content.add_crossing();
		    //removing the segments not forming part of the intersection
		    content.remove_out();
		    //and calculating the remaining intersection
		    content.inter_calculate();
		}
	    }
	    else
		polygon1 = true;
	    // Clearing the flag and size means the next point starts a fresh chain. Points after a
	    // closed polygon are never appended to it.
	    chain.polygon = false;
	    chain.size = 0;
	}
    }

    //returns the intersection of the two given polygons
    public Polygon getInterPolygon(Polygon poly1, Polygon poly2)
    {
	// The areas are int products of width and height, so very large bounds can overflow. On equal
	// areas poly2 is added first.
	Rectangle r1 = poly1.getBounds();
	Rectangle r2 = poly2.getBounds();

	//we ensure that the polygon with the largest bounding
	//surface is added first
	if (r1.width * r1.height > r2.width * r2.height)
	{
	    addToChain(poly1, same_value(poly1));
	    addToChain(poly2, same_value(poly2));
	}
	else
	{
	    addToChain(poly2, same_value(poly2));
	    addToChain(poly1, same_value(poly1));
	}
	// polygon1 and polygon2 stay set after this call, so call reset before computing another pair.
	Polygon inter = content.getIntersection();
	// Without crossings no face lies in both, so a polygon wholly inside the other is the intersection.
	if (inter == null && isInside(poly1, poly2))
	    return new Polygon(poly1.xpoints, poly1.ypoints, poly1.npoints);
	if (inter == null && isInside(poly2, poly1))
	    return new Polygon(poly2.xpoints, poly2.ypoints, poly2.npoints);
	return inter;
    }

    /**
     * Indicates whether every point of inner lies in outer
     */
    private boolean isInside(Polygon inner, Polygon outer)
    {
	for (int i = 0; i < inner.npoints; i++)
	    if (!outer.contains(inner.xpoints[i], inner.ypoints[i]))
		return false;
	return true;
    }

    /**
     * Indicates whether a given polygon has equal starting and ending points
     */
    private boolean same_value(Polygon p)
    {
	// p must have at least one point, because index npoints - 1 is read directly.
	if ((p.xpoints[0] == p.xpoints[p.npoints - 1]) && (p.ypoints[0] == p.ypoints[p.npoints - 1]))
	    return true;
	else
	    return false;
    }

    /**
     * Populates our chain with the presented poly, adding the first point again if it isn't the same as the last
     */
    protected synchronized void addToChain(Polygon p, boolean same)
    {
	try{
	    for (int i = 0; i < p.npoints; i++)
		addPoint(p.xpoints[i], p.ypoints[i]);
	    // Repeating the first point closes the ring, so the chain always receives a closed
	    // polygon.
	    if (!same)
		addPoint(p.xpoints[0], p.ypoints[0]);}
	catch(NullPointerException e){}
    }
}
