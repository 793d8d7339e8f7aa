package cl.utilities.math.polygon;

import java.util.Vector;

/**
*
* A fundamentally simple class. Extends Vector to hold
* segments, and allows the creation of clones of the
* vector together with its segments.
* However this class is useful to keep the code clear
* and allow easy implementation
*
*/
class VectorSeg extends Vector
{

    public VectorSeg(int a, int b)
    {
	super(a,b);
    }

    public VectorSeg vClone()
    {
	// The current element count is used as the initial capacity, so the copy needs no growth while
	// filling.
	VectorSeg v = new VectorSeg(elementCount, capacityIncrement);

	// Each segment is copied with sClone, so editing the copy leaves this vector's segments
	// unchanged.
	for(int i=0;i<this.size();i++)
	    v.addElement(((Segment)this.elementAt(i)).sClone());

	return v;
    }

}
