package cl.utilities.math.polygon;

/**
 * A point class holding a pair of float coordinates
 */

class PointG
{

    /**
     * Float coordinates, unlike the int vertices of java.awt.Polygon.
     */
    float x;
    float y;

    public PointG(float xPos, float yPos)
    {
	x = xPos;
	y = yPos;
    }
}
