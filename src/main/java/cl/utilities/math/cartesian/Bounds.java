package cl.utilities.math.cartesian;

import java.awt.geom.Point2D;

/**
 * Axis-aligned box with defaults 0..10 on each axis. Min and max may be stored in either order,
 * because every containment test sorts them first.
 */
public class Bounds {
   public double xMin = 0.0d;
   public double xMax = 10.0d;
   public double yMin = 0.0d;
   public double yMax = 10.0d;

   public Bounds() {}
   
   public Bounds(Bounds bnd)  {
      this.xMin = bnd.xMin;
      this.xMax = bnd.xMax;
      this.yMin = bnd.yMin;
      this.yMax = bnd.yMax;
   }

   public Bounds(double xMin, double xMax, double yMin, double yMax) {
      this.xMin = xMin;
      this.xMax = xMax;
      this.yMin = yMin;
      this.yMax = yMax;
   }
   
   @Override
   public String toString() {
      return "xmin="+xMin+"  xMax="+xMax+"  yMin="+yMin+"  yMax="+yMax;
   }

   /**
    * Points slightly outside an edge still count as inside, by up to the axis fuzz.
    */
   public boolean inside(Coordinate crd) {
      return between(crd.x, xMin, xMax, xFuzz()) && between(crd.y, yMin, yMax, yFuzz());
   }

   public boolean inside(Point2D p) {
      return between(p.getX(), xMin, xMax, xFuzz()) && between(p.getY(), yMin, yMax, yFuzz());
   }

   /**
    * Compares exact doubles with no fuzz; null gives false.
    */
   public boolean equals(Bounds bnd) {
      if (bnd != null) {
         return (xMin == bnd.xMin && xMax == bnd.xMax && yMin == bnd.yMin && yMax == bnd.yMax);
      }
      return false;
   }

   public boolean xInside(double d) {
      return between(d, xMin, xMax, xFuzz());
   }

   public boolean yInside(double d) {
      return between(d, yMin, yMax, yFuzz());
   }

// We have to fuzz (0.01% of the range) just as the machine rounds to the nearest and the
// initial x and xMin values may be 34.10000004 and 34.10000002 or
// 34.08998 and 34.1010
   private boolean between(double d, double d0, double d1, double lim) {
      if (d0 < d1) {                  // X values come in from low to high
         return (d0 - lim <= d && d <= d1 + lim);
      }
      return (d1 - lim <= d && d <= d0 + lim);   // X values come in from high to low
   }

   // Make sure the point is inside the box.
   // If not make it so.
   public Coordinate putInside(Coordinate coord) {
      if (!between(coord.x, xMin, xMax, xFuzz())) {
         if (Math.abs(coord.x - xMin) > Math.abs(coord.x - xMax)) {
            coord.x = xMax;
         } else {
            coord.x = xMin;
         }
      }
      if (!between(coord.y, yMin, yMax, yFuzz())) {
         if (Math.abs(coord.y - yMin) > Math.abs(coord.y - yMax)) {
            coord.y = yMax;
         } else {
            coord.y = yMin;
         }
      }
      return coord;
   }

   /**
    * The tolerance is 0.01% of the span: xMin 0 and xMax 10 give 0.001. The abs keeps it positive
    * when min > max, and a zero-width axis gets no tolerance.
    */
   public double xFuzz()  {
      return Math.abs((xMax - xMin) * 0.0001);
   }

   public double yFuzz()  {
      return Math.abs((yMax - yMin) * 0.0001);
   }

}
