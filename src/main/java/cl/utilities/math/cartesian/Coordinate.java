package cl.utilities.math.cartesian;

/**
 * A point (x, y) in the plane.
 */
public class Coordinate {
   public double x;
   public double y;

   public Coordinate(double inX, double inY) {this.x = inX; this.y = inY;}
}
