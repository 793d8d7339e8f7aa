package cl.utilities.math.polygon;

/**
 *
 * A class used as nodes for all the data
 *
 * This class contains all the information on the memeber
 * segment of a polygon, as well s the pointers to other
 * segments that are close to it
 *
 */

class Segment implements Cst
{

    boolean pol1; //to which polygon it belongs
    int top_p; //top point
    int top_top, top_sec, base_top, base_sec;
    int base_p; //base point
    float top_x, top_y, base_x, base_y;
    int op_count; //number of operations this segment is involved in
    boolean left, right; //if we're on different sides of the axis

  /**
   * Creates a segment with the given coordinates,
   * all pointers to indexes are set to -1 and the flags to false
   */
    public Segment(boolean p, float b_x, float b_y, float t_x, float t_y)
    {
	pol1 = p;

	// -1 marks an index that has not been linked yet. Passing it to Vector.elementAt throws
	// ArrayIndexOutOfBoundsException.
	base_p = -1;
	base_top = -1;
	base_sec = -1;
	base_x = b_x;
	base_y = b_y;

	top_p = -1;
	top_top = -1;
	top_sec = -1;
	top_x = t_x;
	top_y = t_y;

	op_count = 0;
	left = right = false;
    }

  //creates a definite Segment, setting all parameters
    public Segment(boolean p, int bp, float b_x, float b_y, float t_x, float t_y)
    {
	this(p, b_x, b_y, t_x, t_y);
	base_p = bp;
    }

    public Segment(boolean p, int bp, float b_x, float b_y, int tp, float t_x, float t_y)
    {
	this(p, bp, b_x, b_y, t_x, t_y);
	top_p = tp;
    }


    //creates a new segment from a previous one
    public Segment sClone()
    {
	// Every field is a primitive, so the copy shares no state with this segment.
	Segment s = new Segment(pol1, base_p, base_x, base_y, top_p, top_x, top_y);

	s.top_top = top_top;
	s.top_sec = top_sec;

	s.base_top = base_top;
	s.base_sec = base_sec;

	s.op_count = op_count;
	s.left = left;
	s.right = right;

	return s;
    }

    /**
     * Translates a segment by a gvin amount
     */
    public void translate(int a, int b)
    {
	// Only coordinates move; the point and neighbour indexes still refer to the same vector slots.
	top_x = top_x + a;
	top_y = top_y + b;
	base_x = base_x + a;
	base_y = base_y + b;
    }


    /**
     * String to print all the data contained in segment
     */

    public String toString()
    {
	StringBuffer buf=new StringBuffer();
	
	buf.append("pol1 = " + this.pol1 + " " +
		   "top_p= " + this.top_p + " " +
		   "top_top= " + this.top_top + " " +
		   "top_sec = " + this.top_sec +
		   "base_p = " + this.base_p);
	
	buf.append("base_top = " + this.base_top + " " +
		   "base_sec = " + this.base_sec + " " +
		   "top_x = " + this.top_x + " " +
		   "top_y = " + this.top_y);
	
	buf.append("base_x = " + this.base_x + " " +
		   "base_y = " + this.base_y + " " +
		   "op_count = " + this.op_count + " " +
		   "left = " + this.left + " " +
		   "right = " + this.right);
		   
	return(buf.toString());
    }
}
