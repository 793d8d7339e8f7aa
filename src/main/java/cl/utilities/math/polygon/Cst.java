/*
 * Two integer constants, 7 and 3, for any implementing class.
 */
package cl.utilities.math.polygon;

public interface Cst {
      int FLECHE_X  = 7;
      int FLECHE_Y      = 3;
}
