/*
 * Keeps a straight line in two forms: slope and intercept, and the homogeneous coefficients a, b,
 * c inherited from Triple, with a*x + b*y + c = 0. Two points fill both forms through resolve and
 * setLineParameters; a slope and intercept rebuild the coefficients through resetLine.
 */
package cl.utilities.math.cartesian;

public final class Line extends Triple {
   public double slope;
   public double intercept;
   public double x_val;

   public Line(Coordinate p1, Coordinate p2)    {
      resolve(p1,p2);
      setLineParameters(p1,p2);
   }

   public Line(double sl, double icpt)        {
      slope=sl;
      intercept=icpt;
      resetLine();
   }

   @Override
   public String toString()  {
      return "<Line slope="+slope+"  intercept="+intercept+">";
   }

   public void moveLine(Coordinate p1, Coordinate p2)
   {
      resolve(p1,p2);
      setLineParameters(p1,p2);
   }

   /**
    * The cross product of the two points taken as (x, y, 1) is the line through them: for (0,1)
    * and (1,3) it gives a=-2, b=1, c=-1, that is y = 2x + 1.
    */
   private void resolve(Coordinate p1, Coordinate p2) {
      x_val = p1.x;
      Triple result = solveDeterminant(new Triple(p1),new Triple(p2));
      a = result.a;
      b = result.b;
      c = result.c;
   }

   void setLineParameters(Coordinate p1, Coordinate p2) {
      // Horizontal lines take slope 0 with p1.y as intercept. When the x values match, the
      // quotient is infinite, so the slope becomes infinity and the intercept NaN.
      double dum = (p2.y-p1.y)/(p2.x-p1.x);
      if ((p2.y-p1.y)==0)   {
         slope     = 0.0;
         intercept = p1.y;
         return;
      }

      if (invalidNumber(dum)) {
         slope     = Double.POSITIVE_INFINITY;
         intercept = Double.NaN;
         return;
      }

      slope=dum;
      intercept=(p1.y*p2.x - p2.y*p1.x)/(p2.x-p1.x);
   }

   private boolean invalidNumber(double dub)  {
      return (dub == Double.NaN || dub == Double.POSITIVE_INFINITY || dub == Double.NEGATIVE_INFINITY);
   }

   public double[] getLineParameters() {
      double dbl[] = new double[2];
      dbl[0] = slope;
      dbl[1] = intercept;
      return dbl;
   }

   @Override
   public boolean inside(Coordinate coord,double Fuzz)
   {
      double y=slope*coord.x+intercept;
      if (Math.abs(coord.y-y)<=Fuzz)
         return true;
      else
         return false;
   }

   public void setIntercept(Coordinate point)
   {
      intercept=point.y-slope*point.x;
      resetLine();
   }

   public synchronized void resetLine()
   {
      // Samples the line at x=0 and x=1 so that a, b, c match the current slope and intercept.
      resolve(new Coordinate(0,intercept), new Coordinate(1,slope+intercept));
   }
}
