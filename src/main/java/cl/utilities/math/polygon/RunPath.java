package cl.utilities.math.polygon;

/**
 *
 * A class used to follow the path between two segments
 */
class RunPath
{

    boolean left; //if we're on different sides of the axis
    boolean forward; //if we've jumped forward or backwards the axis
    Segment s;
    int s_index;

    //creates a path for a given pair of parameters
    public RunPath(boolean l, boolean f, Segment seg, int last_index)
    {
	left = l;
	forward = f;
	s_index = last_index;
	s = seg;
    }

    /**
     * from our initial point, we find the path for
     * either directly ahead or backwards, as appropriate.
     *
     * Before changing our current situation we first test if
     * the running is in the desired direction, and if it is not we reverse it
     */
    public synchronized void which_segment(VectorSeg vs)
    {
	// forward selects the neighbour stored at top_sec, otherwise the one at base_sec.
	Segment aux = (Segment) vs.elementAt(((forward) ? s.top_sec : s.base_sec));
	// Twice the signed area of the triangle base, top, aux.top. It is positive when aux.top lies
	// left of the line from base to top. Example: base (0,0), top (1,0), aux.top (0,1) gives
	// 0*(0-1)+1*(1-0)+0*(0-0) = 1.
	float value = s.base_x * (s.top_y - aux.top_y) + s.top_x * (aux.top_y - s.base_y) + aux.top_x * (s.base_y - s.top_y);
	// A collinear neighbour (value 0) always falls through to the else branch.
	if ((left && (value > 0)) || (!left && (value < 0)))
	{
	    s_index = (forward) ? s.top_sec : s.base_sec;
	    left = ((forward) ? left : !left);
	    forward = true;
	    s = aux;
	}
	else
	{
	    // Otherwise the path moves to the top_top or base_top neighbour and runs backwards.
	    s_index = ((forward) ? s.top_top : s.base_top);
	    s = (Segment) vs.elementAt(((forward) ? s.top_top : s.base_top));
	    left = ((forward) ? !left : left);
	    forward = false;
	}
    }
}
