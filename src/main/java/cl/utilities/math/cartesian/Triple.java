/*
 * Holds homogeneous coordinates (a, b, c) for points and lines, with a point (x, y) stored as (x,
 * y, 1). The cross product in solveDeterminant joins two points into a line, or meets two lines in
 * a point.
 */
package cl.utilities.math.cartesian;

public class Triple {
   public double a;
   public double b;
   public double c;

   public Triple() { this.a = 0d; this.b = 0d; this.c = 1d; }
   public Triple(double inA, double inB, double inC) {this.a = inA; this.b = inB; this.c = inC;}

   public Triple(Coordinate in)  {
      this.a = in.x;
      this.b = in.y;
      this.c = 1d;
   }

   public Coordinate toCoordinate() {
       // A c of zero marks a point at infinity, such as where two parallel lines meet, and yields
       // null.
       if (c != 0.0d) {
            return new Coordinate(a/c, b/c);
       }
       return null;
   }

   public static Triple solveDeterminant(Triple one, Triple two) {
      return new Triple((one.b*two.c-one.c*two.b),(one.c*two.a-one.a*two.c),(one.a*two.b-one.b*two.a));
   }

   public boolean inside(Coordinate coord, double fuzFactor) {
      return false;
   }

   @Override
   public boolean equals( Object obj ) {
      if (obj instanceof Triple) {
         Triple trip = (Triple)obj;
         // The tolerance is relative to this triple's own components, so a zero component must
         // match exactly.
         return ( Math.abs( a - trip.a ) <= Math.abs(a)*1e-4 && Math.abs( b - trip.b) <= Math.abs(b)*1e-4 &&  Math.abs( c - trip.c ) <= Math.abs(c)*1e-4 );
      }
      return false;
   }

   @Override
   public String toString() {
      return "a = "+a+" b = "+b+" c = "+c;
   }
}
