/*
 * Checks CF's money parser, which leaves an accepted amount in the static inV counted in
 * hundredths, and the two duty scales, each of which takes an amount string and returns the duty
 * with two decimals.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Money parsing and the two duty scales. */
public class CFTest {
  @Test
  public void parseVTakesOneOrTwoFractionDigits() {
    assertTrue(CF.parseV("12.5"));
    // The missing second fraction digit counts as zero, so 12.5 is kept as 1250.
    assertEquals(1250, CF.inV);
    assertTrue(CF.parseV("12"));
    assertEquals(1200, CF.inV);
    // A third fraction digit makes parseV reject the whole string.
    assertFalse(CF.parseV("12.345"));
    assertFalse(CF.parseV(""));
    assertFalse(CF.parseV("abc"));
    // Str2MoneyBase reports a bad string with the ERR_IN code rather than false.
    assertEquals(CF.ERR_IN, CF.Str2MoneyBase("1.2x"));
  }

  @Test
  public void generalCourtScale() {
    assertEquals("200.00", CF.CalcSud("4000"));
    assertEquals("400.07", CF.CalcSud("10002.34"));
    assertEquals("20000.00", CF.CalcSud("100000000"));
  }

  @Test
  public void arbitrationCourtScale() {
    assertEquals("500.00", CF.CalcArbitraj("10000"));
    assertEquals("2750.00", CF.CalcArbitraj("75000"));
    assertEquals("100000.00", CF.CalcArbitraj("100000000"));
  }
}
