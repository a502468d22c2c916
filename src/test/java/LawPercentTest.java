/*
 * Drives the LawPercent MIDlet through MicroEmulator's headless host, which start() launches
 * before each test. Tests reach the MIDlet's private commands and screen items by reflection. They
 * fire commands at its listener as a key press would, then poll the display until a screen with
 * the expected title appears. The LawPercent record store is read back directly to check what
 * saving and deleting did.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.util.MemoryRecordStoreManager;
import org.microemu.util.RecordStoreImpl;

/** Jobs 1 to 6, through the MIDlet as MicroEmulator's window-less host runs it. */
public class LawPercentTest {
  private MIDlet midlet;

  @Before
  public void start() throws Exception {
    // Calendar.getInstance in day() uses the default zone, so fixing it keeps each built midnight
    // on the intended calendar day whatever the host's zone.
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    Headless.main(new String[] {"LawPercent"});
    midlet = MIDletBridge.getCurrentMIDlet();
    // Tests may only act once the main form is showing.
    waitFor("Процент");
  }

  private Object field(String name) throws Exception {
    // getDeclaredField sees only fields declared in the MIDlet's own class, not inherited ones.
    Field f = midlet.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(midlet);
  }

  /**
   * The current screen is passed as the command's source, as the device would pass it.
   */
  private void act(String command) throws Exception {
    ((CommandListener) midlet).commandAction((Command) field(command), current());
  }

  private Displayable current() {
    return Display.getDisplay(midlet).getCurrent();
  }

  private Displayable waitFor(String title) throws Exception {
    // Screen changes can arrive later than the call that caused them, so this polls up to 200
    // times at 10 ms, about two seconds.
    for (int i = 0; i < 200; i++) {
      Displayable d = current();
      if (d != null && title.equals(d.getTitle())) return d;
      Thread.sleep(10);
    }
    throw new AssertionError("no screen " + title + ", shown: " + current());
  }

  private void input(String sum, String rate, int d1, int d2) throws Exception {
    ((TextField) field("tfSum")).setString(sum);
    ((TextField) field("tfStavka")).setString(rate);
    ((DateField) field("dfDate1")).setDate(day(d1));
    ((DateField) field("dfDate2")).setDate(day(d2));
  }

  /** Midnight UTC of a ddmmyyyy day. */
  private static Date day(int ddmmyyyy) {
    // For 3112026, the year is 3112026 % 10000 = 2026, the month is 311 % 100 = 11, less one for
    // Calendar's zero-based months, and the day is 3112026 / 1000000 = 3.
    Calendar c = Calendar.getInstance();
    // Without clear the current time of day would stay in the result.
    c.clear();
    c.set(ddmmyyyy % 10000, ddmmyyyy / 10000 % 100 - 1, ddmmyyyy / 1000000);
    return c.getTime();
  }

  private String[] records() throws Exception {
    RecordStore rs = RecordStore.openRecordStore("LawPercent", false);
    String[] r = new String[rs.getNumRecords()];
    // MIDP record IDs start at 1, and with no deletions they run from 1 to the record count.
    for (int i = 0; i < r.length; i++) r[i] = new String(rs.getRecord(i + 1));
    rs.closeRecordStore();
    return r;
  }

  private boolean storeExists() {
    String[] names = RecordStore.listRecordStores();
    // listRecordStores gives null rather than an empty array when the suite has no stores.
    return names != null && java.util.Arrays.asList(names).contains("LawPercent");
  }

  @Test
  public void resultShowsInterestDutiesAndDays() throws Exception {
    // Date1 is after Date2 here, yet the days still come out as 39, and the interest 39 × 250000 ×
    // 13 / 36000 = 3520.83 matches the help formula.
    input("250000", "13", 12122026, 3112026);
    act("prCalc");
    waitFor("Результат");
    assertEquals("% - 3520.83\nДолг+% - 253520.83\nГоспошлина:\nСуд ОЮ: 4135.20\nАрб-ж: 6570.41\nДней: 39",
                 ((StringItem) field("svData")).getText());
    act("resExit");
    // Leaving the result returns the very same form object.
    assertSame(field("myForm"), waitFor("Процент"));
  }

  @Test
  public void badInputShowsEveryErrorLine() throws Exception {
    // An empty sum and a rate of 150 each add their own line to one alert.
    input("", "150", 12122026, 12122026);
    act("prCalc");
    assertEquals("В сумме долга\nОшиб.ставка\n", ((Alert) waitFor("Ошибки ввода")).getString());
    // The form is put back directly instead of waiting for the alert to be dismissed.
    Display.getDisplay(midlet).setCurrent((Displayable) field("myForm"));
    waitFor("Процент");
    // An empty rate gives a different line from an out-of-range one.
    input("100000", "", 12122026, 12122026);
    act("prCalc");
    assertEquals("В процентах\n", ((Alert) waitFor("Ошибки ввода")).getString());
  }

  @Test
  public void eachSaveAppendsARecord() throws Exception {
    // Saving needs no calculation first, and the record keeps both dates as ddmmyyyy text, then
    // the sum and the rate.
    input("250000", "13", 3112026, 12122026);
    act("resSave");
    assertEquals("Запись сохранена.", ((Alert) waitFor("Сообщение")).getString());
    // Saving the same input again appends a second identical record rather than replacing the
    // first.
    act("resSave");
    String rec = "<LP '03112026', '12122026', '250000', '13' LP>";
    String[] r = records();
    assertEquals(2, r.length);
    assertEquals(rec, r[0]);
    assertEquals(rec, r[1]);
  }

  @Test
  public void saveOnFullStorageSaysSo() throws Exception {
    ((Common) MIDletBridge.getMicroEmulator()).setRecordStoreManager(new MemoryRecordStoreManager() {
      public int getSizeAvailable(RecordStoreImpl rs) {
        return 0;
      }
    });
    input("250000", "13", 3112026, 12122026);
    act("resSave");
    assertEquals("Запись не сохранена.", ((Alert) waitFor("Сообщение")).getString());
    assertEquals(0, records().length);
  }

  @Test
  public void deleteAllAsksFirst() throws Exception {
    input("100000", "13", 12122026, 12122026);
    act("resSave");
    act("prClr");
    waitFor("Удалить все");
    // Declining leaves the saved record in place.
    act("prClrNo");
    waitFor("Процент");
    assertEquals(1, records().length);
    act("prClr");
    waitFor("Удалить все");
    act("prClrYes");
    assertEquals("Записи удалены.", ((Alert) waitFor("Сообщение")).getString());
    // Confirming removes the whole store, not just its records.
    assertFalse(storeExists());
  }

  @Test
  public void helpGivesTheFormula() throws Exception {
    act("prHelp");
    assertTrue(((Alert) waitFor("ЮристПроцент")).getString()
               .contains("(Дата2-Дата1)*Долг*Ставка/36000"));
  }

  @Test
  public void exitDestroysTheMidlet() throws Exception {
    // The emulator's context for the MIDlet exists before exit and is gone afterwards.
    assertSame(midlet, MIDletBridge.getMIDletContext(midlet).getMIDlet());
    act("prExit");
    assertNull(MIDletBridge.getMIDletContext(midlet));
  }
}
