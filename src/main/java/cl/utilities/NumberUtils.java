package cl.utilities;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The NumberUtils class provides methods for formatting raw data
 * with <code>NumberFormat</code> objects.
 */
public class NumberUtils {

  /**
   * Get a numeric string formatted for the current locale.
   *
   * @param value  A raw value that needs to be formatted
   * @param digits Format to hold this many digits of precision
   */
  public static String getLocaleFormatNumber(final double value, final int digits) {
    final NumberFormat nf = NumberFormat.getInstance(Locale.getDefault());
    nf.setMaximumFractionDigits(digits);
    // The value is first rounded to digits decimals, and the locale's NumberFormat shows up to that
    // many.
    final double d = getDoubleToFixpoint(value, digits);
    return nf.format(d);
  }

  // Returns the last digit of the integer part of z, i.e. z % 10.
  private static String LastIntDigit(final double z) {
    return Integer.toString((int) Math.rint(Math.floor(z) - 10.0 * Math.floor(z / 10.0)));
  }

  private static String DoubleToFixpoint(double z, final int num_digits) {
    int i = 1;
    int j = 0;
    final double z_in = z;
    String digit;
    final StringBuffer sb = new StringBuffer();
    if (Double.isInfinite(z)) {
      return Double.toString(z);
    }

    // The magnitude is scaled to an integer, then digits are emitted from the right and trailing
    // fraction zeros are dropped. For example, 3.14159 with 2 digits becomes 314 and then "3.14";
    // 2.50 gives "2.5".
    z = Math.rint(Math.abs(z) * Math.pow(10, num_digits));
    while ((z > (0.5 * Math.abs(z_in))) || (z >= 1) || (i == 1)) {
      digit = LastIntDigit(z);

      if (j == num_digits) {
        if (i != 1) {
          sb.insert(0, ".");
        }
        i = 0;
      }
      if (!"0".equals(digit)) {
        i = 0;
      }
      if (i == 0) {
        sb.insert(0, digit);
      }

      z = z / 10;
      j++;
    }
    // A value that rounds to zero stays "0" and never becomes "-0".
    if (z_in < 0) {
      if (!sb.toString().equals("0")) {
        sb.insert(0, "-");
      }
    }
    return sb.toString();
  }

  private static double getDoubleToFixpoint(final double num, final int digits) {
    return Double.valueOf(DoubleToFixpoint(num, digits)).doubleValue();
  }
}
