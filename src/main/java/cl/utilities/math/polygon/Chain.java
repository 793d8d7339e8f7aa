/*
 * Collects a traced outline as float vertices. Each integer point is shifted by a small, growing
 * offset so no two vertices share exact coordinates. A point is rejected when its new edge would
 * cross the outline, revisit a vertex or fold back. add_point reports when the outline returns to
 * its start, and orientate reverses the order when needed so closed chains wind the same way.
 */
package cl.utilities.math.polygon;

class Chain {
   Kernel k;
   public float[] x;
   public float[] y;
   public int size;
   public boolean polygon;
   private float r;

   public Chain(Kernel k)   {
      this.x = new float[10];
      this.y = new float[10];
      this.r = 0.0001f;
      this.size = 0;
      this.k = k;
      this.polygon = false;
   }

   public void removeAll()   {
      x = null;
      y = null;
      r = 0.0001f;
   }

   protected double log10(final double a)   {
      return Math.log(a)/Math.log(10d);
   }

   /**
    * Rounds a up to 1, 2, 5 or 10 times a power of ten: for 37, b is 10, c is 3.7 and the result
    * is 50.
    */
   protected float niceMultiple(final float a)   {
      float b = (float)Math.pow(10d,Math.floor(log10(a)));

      float d;
      float c = a/b;
      if(c <= 1.0f)   {
        d = 1.0f;
      }   else if(c <= 2.0f)   {
        d = 2.0f;
      }   else if(c <= 5.0f)   {
        d = 5.0f;
      }   else   {
        d = 10.0f;
      }
      return b*d;
   }

   // Execution of Fuzz factor to the point and adding it to the Chain
   public final boolean add_point(int i, int j)   {
      // The offset r steps by 0.0001 and wraps before reaching 0.5, so Math.round still recovers i
      // and j.
      float x_pt=i-r;
      float y_pt=j-r;
      r += 0.0001f;
      if (r >= 0.5f) {
         r = 0.0001f;
      }
      if (!cut_chain(x_pt,y_pt))    {
         if (size==x.length)  {
            x = enlarge_tab(x,10);
            y = enlarge_tab(y,10);
         }
         x[size] = x_pt;
         y[size] = y_pt;
         size++;
         if (size > 2 && Math.round(x[0])==i && Math.round(y[0])==j) {
            polygon=true;
         }
      }
      return polygon;
   }

   private final float[] enlarge_tab(float[] InTab, int incre) {
      float[] OutTab = new float[InTab.length+incre];
      for (int index=0; index < InTab.length; index++) {
         OutTab[index]=InTab[index];
      }
      return OutTab;
   }

   private boolean same_sign(float a, float b)   {
      if( ( (a > 0.0F) && (b > 0.0F) ) || ( (a < 0.0f) && (b < 0.0F) ) )   {
          return true;
      }
      return false;
   }

   public boolean cut_chain(float x_pt, float y_pt)   {
      float param0=0,param1=0,param2=0,param3=0;
      int start = 1;
// if closed/closure of the polygon
      if (size > 0 && Math.round(x_pt) == Math.round(x[0]) && Math.round(y_pt) == Math.round(y[0])) {
         // Returning to the start closes the chain. With fewer than three points that would be
         // degenerate; otherwise the first edge is skipped, because it shares that vertex.
         if (size < 3) {
            return true;
         } else {
            start = 2;
         }
      }
      for (int i=start; i < size-1; i++) {
         // These are the orientation signs of the new edge (last point to new point) against edge
         // i-1 to i; the two edges cross when each has the other's endpoints on opposite sides.
         // The last edge is left out because it shares the last point, and landing on vertex i
         // also counts as a cut.
         param0 = x[size-1] * (y_pt - y[i-1]) + x_pt * (y[i-1] - y[size-1]) + x[i-1] * (y[size-1] - y_pt);
         param1 = x[size-1] * (y_pt - y[i]) + x_pt * (y[i] - y[size-1]) + x[i] * (y[size-1] - y_pt);
         param2 = x[i-1] * (y[i] - y_pt) + x[i] * (y_pt - y[i-1]) + x_pt * (y[i-1] - y[i]);
         param3 = x[i-1] * (y[i] - y[size-1]) + x[i] * (y[size-1] - y[i-1]) + x[size-1] * (y[i-1] - y[i]);
         if( (!same_sign(param0,param1) && !same_sign(param2,param3)) || (Math.round(x[i]) == Math.round(x_pt) && Math.round(y[i]) == Math.round(y_pt)) )   {
            return true;
         }
      }

      // The new point lies on the line of the last segment and folds back onto it
      return size > 1
            && Math.round(x[size-2]) * (Math.round(y[size-1]) - Math.round(y_pt))
               + Math.round(x[size-1]) * (Math.round(y_pt) - Math.round(y[size-2]))
               + Math.round(x_pt) * (Math.round(y[size-2]) - Math.round(y[size-1])) == 0
            && (x[size-2]-x[size-1])*(x_pt-x[size-1]) + (y[size-2]-y[size-1])*(y_pt-y[size-1]) >= 0.0F;
   }

   public void orientate() {
      int pmin;
      float dum;

      pmin = 0; //pmin is the index minimum of the Polygon
      // The search stops before size-1 because the last vertex repeats the first. If the minimum
      // is at index 0, the maximum is used instead, so that pmin-1 is a valid neighbour.
      for (int i=1; i < size-1; i++) {
         if (x[i]<x[pmin])
            pmin = i;
      }

      if (pmin == 0) {
         for (int i=1; i < size-1; i++)  {
            if (x[i]>x[pmin])
               pmin = i;
         }
      }

      // This cross product at the extreme vertex gives the winding. When it is negative, vertices
      // 1 to size-2 are reversed in place and the shared first and last stay put: size 6 swaps 1
      // with 4 and 2 with 3.
      if( ( (x[pmin+1]-x[pmin]) * (y[pmin-1]-y[pmin]) -  (y[pmin+1]-y[pmin]) * (x[pmin-1]-x[pmin]) ) < 0.0F ) {
         for (int i=1; 2*i < size-1; i++)  {
            dum    = x[i];
            x[i]   = x[size-i-1];
            x[size-i-1] = dum;
            dum = y[i];
            y[i]   = y[size-i-1];
            y[size-i-1] = dum;
         }
      }
   }
}
