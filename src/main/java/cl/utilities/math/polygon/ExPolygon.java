/*
 * Extends the AWT Polygon with two flags naming the source polygons a face lies in, and adds
 * vertex clean-up. clearPolygon finds each vertex that sits between two neighbours sharing its x
 * or its y, wrapping around the ends, and deletes them in turn. Each single deletion then calls
 * deleteDuplicates, which removes one repeated consecutive vertex at a time until no repeat is
 * left.
 */
package cl.utilities.math.polygon;

import java.awt.Polygon;
import java.util.Vector;

/**
* AWT Polygon that records which source polygons it belongs to
* and can remove redundant points.
*/

class ExPolygon extends Polygon {
   public boolean pol1;
   public boolean pol2;

   public ExPolygon()
   {}

   protected void clearPolygon()  {
      Vector vPolygon = new Vector();

      // Reads xpoints[1] and index npoints-2, so at least two points are needed. Indices are
      // collected in ascending order, as strings.
      if( ( (xpoints[npoints-1] == xpoints[0]) && (xpoints[0] == xpoints[1]) ) ||
          ( (ypoints[npoints-1] == ypoints[0]) && (ypoints[0] == ypoints[1]) ) ) {
         vPolygon.addElement("0");
      }
      for( int index = 1; index < (npoints - 1); index++ ) {
         if( ( (xpoints[index - 1] == xpoints[index]) && (xpoints[index] == xpoints[index + 1]) ) ||
             ( (ypoints[index - 1] == ypoints[index]) && (ypoints[index] == ypoints[index + 1]) ) ) {
            vPolygon.addElement(String.valueOf(index));
         }
      }

      if( ( (xpoints[npoints - 2] == xpoints[npoints - 1]) && (xpoints[npoints - 1] == xpoints[0]) ) ||
          ( (ypoints[npoints - 2] == ypoints[npoints - 1]) && (ypoints[npoints - 1] == ypoints[0]) ) ) {
         vPolygon.addElement(String.valueOf(npoints - 1));
      }

      if( vPolygon.size() != 0 ) {
          removeDuplicates( vPolygon );
      }
   }

   /**
    * The wrap-around pair is checked first, then the first repeat inside, then the last pair. Only
    * the first match is removed, and the recursion through removeDuplicates goes on until no pair
    * repeats.
    */
   protected void deleteDuplicates()  {
      int index = -1;
      if( (xpoints[npoints - 1] == xpoints[0]) && (ypoints[npoints - 1] == ypoints[0]) ) {
          index = 0;
      }
      if( index != -1 ) {
          removeDuplicates( index );
          return;
      }

      for( int i = 1; i < ( npoints - 1 ); i++ ) {
         if( (xpoints[i - 1] == xpoints[i]) && (ypoints[i - 1] == ypoints[i]) ) {
            index = i;
            break;
         }
      }
      if( index != -1 ) {
          removeDuplicates( index );
          return;
      }
      if( (xpoints[npoints - 2] == xpoints[npoints - 1]) && (ypoints[npoints - 2] == ypoints[npoints - 1]) ) {
          index = npoints - 1;
      }
      if( index != -1 ) {
          removeDuplicates( index );
      }
   }

   private void removeDuplicates( int index )    {
      // Copies around index into arrays one shorter: with 5 points and index 2, points 0-1 stay
      // and points 3-4 move down to 2-3.
      int iNewXpoints[] = new int[npoints - 1];
      int iNewYpoints[] = new int[npoints - 1];

      System.arraycopy( xpoints, 0, iNewXpoints, 0, index );
      System.arraycopy( ypoints, 0, iNewYpoints, 0, index );
      System.arraycopy( xpoints, index + 1, iNewXpoints, index, ( npoints - index - 1 ) );
      System.arraycopy( ypoints, index + 1, iNewYpoints, index, ( npoints - index - 1 ) );

      npoints  = npoints - 1;
      xpoints  = iNewXpoints;
      ypoints  = iNewYpoints;
      deleteDuplicates();
   }

   private void removeDuplicates( Vector vDup )    {
      int less = 0;
      int index;
      for( int i = 0, j = 0; i < vDup.size(); i++ ) {
         index  = Integer.parseInt( (String)vDup.elementAt( i ) );
         // Each earlier deletion shifts later vertices left by one, so each saved index is lowered
         // by the count already removed: saved indices 2 and 5 delete 2, then 4.
         index += less;
         removeDuplicates( index );
         less   = less - 1;
      }
   }
}
