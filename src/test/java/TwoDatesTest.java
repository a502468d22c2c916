/*
 * Checks TwoDates' helpers. s2d turns ddmmyyyy or ddmmyy text into a day number where consecutive
 * days differ by one, and jd2s turns epoch milliseconds back into ddmmyyyy text.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Job 7: the date helpers of TwoDates, and the rules of s2d and jd2s. */
public class TwoDatesTest {
  private final TwoDates t = new TwoDates();

  @Test
  public void helpersForOtherCallers() {
    // Eight- and six-digit dates can be mixed, and the later date may come first.
    assertEquals(39, t.DaysBetween("12122026", "031126"));
    assertEquals("Сб", t.dayOfWeek(t.s2d("12122026")));
    assertEquals("12 дек 2026", t.dateStr(12, 12, 2026));
    assertEquals("?", t.dateStr(12, 13, 2026));
    assertEquals("01011970", t.jd2s(0));
  }

  @Test
  public void daysBetweenTellsWhichDateIsBad() {
    // The result says which argument failed: -1 for the first (31 April), -2 for the second (29
    // February 2026), -3 when both do.
    assertEquals(-1, t.DaysBetween("31042026", "031126"));
    assertEquals(-2, t.DaysBetween("12122026", "290226"));
    assertEquals(-3, t.DaysBetween("1212", "x"));
  }

  @Test
  public void s2dKnowsLeapYearsAndTwoDigitYears() {
    assertEquals(t.s2d("01032024") - 1, t.s2d("29022024"));
    // Two-digit years up to 49 fall in the 2000s, and 50 onwards in the 1900s.
    assertEquals(t.s2d("01012049"), t.s2d("010149"));
    assertEquals(t.s2d("01011950"), t.s2d("010150"));
  }

  @Test
  public void jd2sCrossesALeapDay() {
    // Day 19782 after the epoch is 29 February 2024, and the next day is 1 March.
    assertEquals("29022024", t.jd2s(19782L * 86400000));
    assertEquals("01032024", t.jd2s(19783L * 86400000));
  }
}
