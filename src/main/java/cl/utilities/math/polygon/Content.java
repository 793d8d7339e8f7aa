/*
 * Computes the overlap of two closed chains as a planar arrangement. add_chain is called once per
 * chain and stores it as a ring of segments linked by predecessor and successor indices.
 * add_crossing splits each properly crossing pair and records crossing links; remove_out marks the
 * outer boundary; inter_calculate traces faces into flagged ExPolygons; getIntersection picks one
 * and clears all. The calls need this order, and they share the segments vector, whose indices are
 * the links.
 */
package cl.utilities.math.polygon;

import java.awt.Polygon;
import java.util.Vector;

class Content {
   VectorSeg  segments_copy;
   VectorSeg  segments;
   Vector     results;
   int        first;
   Kernel     k;

   public Content(Kernel k) {
      this.k=k;
      segments = new VectorSeg(30, 4);
      results  = new Vector(5,5);
   }

   public void removeAll() {
      k    = null;
      if (segments != null)
         segments.removeAllElements();
      segments = null;
      if (segments_copy != null)
         segments_copy.removeAllElements();
      segments_copy = null;
      results.removeAllElements();
      results = null;
   }

   public void add_chain(boolean pol1, Chain cha)    {
      // first keeps the start index of the latest ring, which add_crossing uses as the start of
      // the second polygon.
      first=segments.size();
      // A chain of n vertices whose last repeats the first gives n-1 segments, numbered first to
      // first+n-2. Each receives its predecessor and successor index, so the first links back to
      // the last and the last links forward to first.
      Segment s = new Segment(pol1, first+cha.size-2,
                              cha.x[0], cha.y[0],
                              first+1,
                              cha.x[1], cha.y[1]);
      segments.addElement(s);

      for (int i=1; i < cha.size-2; i++) {
         s = new Segment(pol1, first+i-1,
                         cha.x[i], cha.y[i],
                         first+i+1,
                         cha.x[i+1], cha.y[i+1]);
         segments.addElement(s);
      }

      s = new Segment(pol1, first+cha.size-3,
                      cha.x[cha.size-2], cha.y[cha.size-2],
                      first, cha.x[0], cha.y[0]);
      segments.addElement(s);
      if (first != 0) {
         segments_copy = segments.vClone();
      }
   }

   private boolean not_same_sign(float a, float b) {
      // A zero on either side does not count as opposite, so segments that only touch at an end
      // are not treated as crossing.
      if( ( (a > 0.0F) && (b < 0.0F) ) || ( (a < 0.0F) && (b > 0.0F) ) )
         return true;
      return false;
   }

   private PointG find_cross_point(PointG s1_begin, PointG s1_end, PointG s2_begin, PointG s2_end) {
      // param is the fraction along s1 where the two lines meet. For s1 (0,0)-(2,2) and s2
      // (0,2)-(2,0) it is -4 / -8 = 0.5, giving (1,1).
      float param  = ( (s2_begin.x - s1_begin.x) * (s2_end.y - s2_begin.y) - (s2_begin.y - s1_begin.y) * (s2_end.x - s2_begin.x)) /
                     ( (s1_end.x - s1_begin.x) * (s2_end.y - s2_begin.y) - (s1_end.y - s1_begin.y) * (s2_end.x - s2_begin.x));
      return(new PointG(param * (s1_end.x - s1_begin.x) + s1_begin.x,
                        param * (s1_end.y - s1_begin.y) + s1_begin.y)
             );
   }

   public void add_crossing()   {
      int    s1_index,s2_index;
      Segment s1    = (Segment)segments.elementAt(0);
      s1_index      = segments.indexOf(s1);
      float param0=0,param1=0,param2=0,param3=0;
      PointG cross;

      // Walks ring one from index 0 and, for each of its segments, ring two from first, following
      // successor links until each ring is back at its start. Pieces split off during the walk are
      // reached through those links and are tested too.
      do {
         Segment s2   = (Segment)segments.elementAt(first);
         s2_index     = segments.indexOf(s2);
         do   {
            param0 = (s1.top_y - s2.base_y) * s1.base_x + (s2.base_y - s1.base_y) * s1.top_x + (s1.base_y - s1.top_y) * s2.base_x;
            param1 = (s1.top_y - s2.top_y) * s1.base_x + (s2.top_y - s1.base_y) * s1.top_x + (s1.base_y - s1.top_y) * s2.top_x;
            param2 = (s2.top_y - s1.top_y) * s2.base_x + (s1.top_y - s2.base_y) * s2.top_x + (s2.base_y - s2.top_y) * s1.top_x;
            param3 = (s2.top_y - s1.base_y) * s2.base_x + (s1.base_y - s2.base_y) * s2.top_x + (s2.base_y - s2.top_y) * s1.base_x;
            if( not_same_sign(param0,param1) && not_same_sign(param2,param3) )   {
               cross = find_cross_point( new PointG(s1.base_x,s1.base_y), new PointG(s1.top_x,s1.top_y), new PointG(s2.base_x,s2.base_y),new PointG(s2.top_x,s2.top_y) );
               // Both segments are cut at the crossing: the originals keep the part up to it, and
               // new1 and new2 take the rest, appended at the end of the vector.
               Segment new1   = new Segment(s1.pol1, s1_index, cross.x, cross.y, s1.top_p, s1.top_x, s1.top_y);
               Segment new2   = new Segment(s2.pol1, s2_index, cross.x, cross.y, s2.top_p, s2.top_x, s2.top_y);
               segments.addElement(new1);
               segments.addElement(new2);
               int new1_i  = segments.indexOf(new1);
               int new2_i  = segments.indexOf(new2);
               ( (Segment)segments.elementAt(s1.top_p)).base_p = new1_i;
               // A crossing already at s1's old end now belongs to new1, so the segments that
               // pointed back to s1 there are repointed.
               if (s1.top_sec != -1) {
                  ( (Segment)segments.elementAt(s1.top_sec)).base_top = new1_i;
                  ( (Segment)segments.elementAt(s1.top_top)).top_top = new1_i;
                  new1.top_sec   = s1.top_sec;
                  new1.top_top   = s1.top_top;
               }
               s1.top_p = new1_i;
               s1.top_x = cross.x;
               s1.top_y = cross.y;
               // At a crossing, top_top and base_top name the other ring's segment arriving there,
               // and top_sec and base_sec the other ring's segment leaving it; -1 in top_sec or
               // base_sec means that end has no crossing.
               s1.top_top  = s2_index;
               s1.top_sec  = new2_i;
               ( (Segment)segments.elementAt(s2.top_p)).base_p =  new2_i;
               if (s2.top_sec != -1) {
                  ( (Segment)segments.elementAt(s2.top_sec)).base_top = new2_i;
                  ( (Segment)segments.elementAt(s2.top_top)).top_top = new2_i;
                  new2.top_sec   = s2.top_sec;
                  new2.top_top   = s2.top_top;
               }
               s2.top_p = new2_i;
               s2.top_x = cross.x;
               s2.top_y = cross.y;
               s2.top_top  = s1_index;
               s2.top_sec = new1_i;
               new1.base_sec  = new2_i;
               new1.base_top  = s2_index;
               new2.base_sec  = new1_i;
               new2.base_top  = s1_index;
            }
            s2     = (Segment)segments.elementAt(s2.top_p);
            s2_index  = segments.indexOf(s2);
         }
         while (s2_index != first);
         s1 = (Segment)segments.elementAt(s1.top_p);
         s1_index = segments.indexOf(s1);
      }
      while (s1_index != 0);
   }

   /**
    * Starts at the segment with the smallest base_x and follows the outer boundary, switching
    * rings at every crossing and marking each right side. Ties go to the lowest index.
    */
   public synchronized void remove_out() {
      Segment  s;
      int      i_min = 0;
      int      i;
      float    param  = Float.POSITIVE_INFINITY;
      int      index;

      for (index=0; index < segments.size(); index++) {
         s = (Segment)segments.elementAt(index);
         if (s.base_x < param) {
            param = s.base_x;
            i_min=index;
         }
      }

      i= i_min;
      do    {
         s = (Segment)segments.elementAt(i);
         s.right = true;
         // At a crossing the walk takes the other ring's outgoing segment, so it stays on the
         // outermost edges. The right sides it marks are then skipped as starting points in the
         // second pass of inter_calculate.
         if (s.top_sec == -1)
            i = s.top_p;
         else
            i = s.top_sec;
      }
      while (i != i_min);
   }


   public synchronized void inter_calculate()   {
      RunPath  boucle;
      ExPolygon polygon;

      // Each segment can start two traces, one along its left side and one along its right. The
      // left and right flags stop a side that is already walked from starting another.
      for (int i=0; i < segments.size(); i++)   {
         Segment s = (Segment)segments.elementAt(i);
         if (!s.left)   {
            s.left = true;

            polygon      = new ExPolygon();
            polygon.pol1 = false;
            polygon.pol2 = false;
            if (s.pol1) {
               polygon.pol1 = true;
            } else {
               polygon.pol2 = true;
            }

            boucle = new RunPath(true,true,s,i);
            do {
               // Vertices are rounded to int because the AWT polygon stores int coordinates. The
               // base is added when the walk moves forward, and the top when it moves backward.
               polygon.addPoint(Math.round(boucle.forward?   boucle.s.base_x:   boucle.s.top_x),
                                Math.round(boucle.forward?   boucle.s.base_y:   boucle.s.top_y));

               // With no crossing at the current end, the walk follows the plain ring link.
               // Otherwise which_segment picks the continuation and may change the direction and
               // side.
               if (boucle.forward && boucle.s.top_sec == -1 ||  !boucle.forward && boucle.s.base_sec == -1)    {
                  boucle.s_index =  boucle.forward?   boucle.s.top_p:   boucle.s.base_p;
                  boucle.s       =  (Segment)segments.elementAt(boucle.s_index);
               }  else   {
                  boolean forward_old = boucle.forward;
                  boucle.which_segment(segments);
                  // Going on forward across a crossing marks this face as lying in both polygons.
                  if (boucle.forward && forward_old) {
                     polygon.pol1 = true;
                     polygon.pol2 = true;
                  }
               }

               if (boucle.left) {
                  boucle.s.left  = true;
               } else {
                  boucle.s.right = true;
               }
            } while (boucle.s_index != i);
            results.addElement(polygon);
         }

         s = (Segment)segments.elementAt(i);
         if (!s.right)  {
            s.right = true;

            polygon = new ExPolygon();
            polygon.pol1 = false;
            polygon.pol2 = false;
            boucle = new RunPath(false,true,s,i);
            do {
               polygon.addPoint(Math.round(boucle.forward?   boucle.s.base_x:   boucle.s.top_x),
                                Math.round(boucle.forward?   boucle.s.base_y:   boucle.s.top_y)
                );

               if (boucle.forward && boucle.s.top_sec == -1 ||  !boucle.forward && boucle.s.base_sec == -1)   {
                  boucle.s_index =  boucle.forward?   boucle.s.top_p:   boucle.s.base_p;
                  boucle.s       =  (Segment)segments.elementAt(boucle.s_index);
               }  else    {
                  boolean left_old = boucle.left;
                  boucle.which_segment(segments);
                  // On a right-side trace, a switch onto a left side records the ring of the
                  // segment reached.
                  if (boucle.left && !left_old)  {
                     if (boucle.s.pol1) {
                        polygon.pol1 = true;
                     } else {
                        polygon.pol2 = true;
                     }
                  }
               }

               if (boucle.left) {
                  boucle.s.left  = true;
               } else {
                  boucle.s.right = true;
               }
            }
            while (boucle.s_index != i);

            results.addElement(polygon);
         }
      }
   }


   /**
    * Returns the first face lying in both polygons, or null when there is none. All state is
    * cleared either way, so this object cannot be queried again.
    */
   Polygon getIntersection() {
      ExPolygon poly = null;

      if (results.size() > 0) {
         for (int i=0; i < results.size(); i++)   {
            poly = (ExPolygon)results.elementAt(i);
            if (poly.pol1 && poly.pol2) {
               removeAll();
               return poly;
            }
         }
      }

      removeAll();
      return null;
   }

}
