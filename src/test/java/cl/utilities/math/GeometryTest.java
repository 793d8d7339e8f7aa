/*
 * Tests polygon intersection in Kernel on axis-aligned squares made by square, and the
 * three-component Triple used for points and lines. One Kernel instance is reused for several
 * intersections, with reset called before each further use. A strip with thousands of collinear
 * vertices checks that a large input still gives the right bounds.
 */
package cl.utilities.math;

import java.awt.Polygon;
import java.awt.Rectangle;

import cl.utilities.math.cartesian.Coordinate;
import cl.utilities.math.cartesian.Triple;
import cl.utilities.math.polygon.Kernel;
import junit.framework.TestCase;

public class GeometryTest extends TestCase {

    /**
     * Corners start at (x, y) and go along x first; square(5, 5, 10) gives (5,5), (15,5), (15,15),
     * (5,15).
     */
    private static Polygon square(int x, int y, int size) {
        return new Polygon(new int[] {x, x + size, x + size, x}, new int[] {y, y, y + size, y + size}, 4);
    }

    public void testOverlappingAndDisjointPolygons() {
        Kernel kernel = new Kernel();
        Polygon overlap = kernel.getInterPolygon(square(0, 0, 10), square(5, 5, 10));
        // Squares spanning 0..10 and 5..15 on both axes share 5..10, hence bounds at (5, 5) with
        // width and height 5.
        assertEquals(new Rectangle(5, 5, 5, 5), overlap.getBounds());

        kernel.reset();
        // Squares with no shared area give null, not an empty polygon.
        assertNull(kernel.getInterPolygon(square(0, 0, 10), square(20, 20, 10)));

        kernel.reset();
        Polygon inner = kernel.getInterPolygon(square(0, 0, 10), square(2, 2, 3));
        assertEquals(new Rectangle(2, 2, 3, 3), inner.getBounds());
        // A square wholly inside the other comes back as itself, with exactly four vertices.
        assertEquals(4, inner.npoints);
    }

    public void testPolygonWithThousandsOfVertices() {
        // the bottom edge of a 6000 by 10 rectangle has a vertex at every integer
        Polygon strip = new Polygon();
        for (int x = 0; x < 6000; x++)
            strip.addPoint(x, 0);
        strip.addPoint(5999, 10);
        strip.addPoint(0, 10);
        Polygon overlap = new Kernel().getInterPolygon(strip, square(5, 5, 10));
        // The strip spans y 0..10 and the square 5..15 on both axes, so the overlap is x 5..15 by
        // y 5..10: Rectangle(5, 5, 10, 5).
        assertEquals(new Rectangle(5, 5, 10, 5), overlap.getBounds());
    }

    public void testTripleWithNegativeComponents() {
        // A Coordinate becomes a Triple with 1 as its third component, so (-1, 2) equals (-1, 2,
        // 1).
        Triple t = new Triple(new Coordinate(-1, 2));
        assertEquals(t, new Triple(-1, 2, 1));
        assertFalse(t.equals(new Triple(-1.5, 2, 1)));

        // the line through (0,0) and (1,1) meets the line through (0,2) and (2,0) at (1,1)
        Triple one = Triple.solveDeterminant(new Triple(0, 0, 1), new Triple(1, 1, 1));
        Triple two = Triple.solveDeterminant(new Triple(0, 2, 1), new Triple(2, 0, 1));
        // solveDeterminant of two points gives their line, and of two lines gives their meeting
        // point, which toCoordinate turns back into x and y.
        Coordinate meet = Triple.solveDeterminant(one, two).toCoordinate();
        assertEquals(1.0, meet.x, 1e-9);
        assertEquals(1.0, meet.y, 1e-9);
    }
}
