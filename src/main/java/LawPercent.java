/*
 * Runs a mobile form where the user enters a debt in whole units, an annual rate and two dates;
 * the result command computes simple interest over the days between the dates and shows it beside
 * two fee amounts from CF. Amounts are kept as longs in hundredths and formatted with a dot and
 * two digits. The result screen can append the inputs as one text record to the record store
 * LawPercent, and a confirmation screen deletes that store. Every command from the forms is
 * dispatched by commandAction, which compares it against each command field in turn.
 */
import java.util.Calendar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class LawPercent extends MIDlet
    implements CommandListener {
  private Command prCalc = new Command("Результат", Command.SCREEN, 1);
  private Command prClr = new Command("Удалить все", Command.SCREEN, 3);
  private Command prHelp = new Command("Справка", Command.SCREEN, 4);
  private Command prExit = new Command("Выход", Command.SCREEN, 5);
  private Command resSave = new Command("Сохранить", Command.SCREEN, 1);
  private Command resExit = new Command("Выход", Command.SCREEN, 1);

  private Command prClrYes = new Command("ДА", Command.SCREEN, 1);
  private Command prClrNo = new Command("НЕТ", Command.SCREEN, 1);
  private Alert al;

  static DateField dfDate1;
  static DateField dfDate2;
  static TextField tfSum;
  static TextField tfStavka;
  static TextField svName;
  static StringItem svData;

  private TwoDates twoDates;

  private Form myForm;
  private Form myKillAll;

  public void startApp() {
    twoDates = new TwoDates();
    myForm = new Form("Процент");
    tfSum = new TextField("Сумма долга", "", 12, TextField.NUMERIC);
    myForm.append(tfSum);
    tfStavka = new TextField("Ставка годовых", "13", 12, TextField.NUMERIC);
    myForm.append(tfStavka);

    dfDate1 = new DateField("Нач.дата", DateField.DATE);
    myForm.append(dfDate1);
    dfDate2 = new DateField("Кон.дата", DateField.DATE);
    myForm.append(dfDate2);

    // Both dates start at today, so an unchanged form yields 0 days and no interest.
    dfDate1.setDate(Calendar.getInstance().getTime());
    dfDate2.setDate(Calendar.getInstance().getTime());

    myForm.addCommand(prCalc);
    myForm.addCommand(prClr);
    myForm.addCommand(prHelp);
    myForm.addCommand(prExit);

    Display display = Display.getDisplay(this);
    display.setCurrent(myForm);
    myForm.setCommandListener(this);

    myKillAll = new Form("Удалить все");
    myKillAll.append(new StringItem("Подтверждение",
                                    "Сейчас файл с результатами будет удалён.\nУдалить?"));
    myKillAll.addCommand(prClrYes);
    myKillAll.addCommand(prClrNo);
  }

  public void pauseApp() {}

  public void destroyApp(boolean unconditional) {
    Display.getDisplay(this).setCurrent(null);
    notifyDestroyed();
  }

  public void commandAction(Command c, Displayable d) {
    if (c == prCalc) {
      String er = "";
      long fromTemp = dfDate1.getDate().getTime();
      long toTemp = dfDate2.getDate().getTime();
      // This gives whole days from the millisecond difference, truncated. The sign is dropped, so
      // the dates may be entered in either order.
      long dBtw = (toTemp - fromTemp) / 86400000;
      if (dBtw < 0) dBtw = -dBtw;

      // The sum becomes hundredths: 1000 gives 100000.
      long dSum = CF.Str2MoneyBase(tfSum.getString());
      if (dSum == CF.ERR_IN || dSum < 0) er += "В сумме долга\n";
      long dStavka = 0;
      try {
        dStavka = Long.parseLong(tfStavka.getString());
        // Rates outside 0..100 and text that is not a number each add their own line to er, so all
        // problems are reported together in one alert.
        if (dStavka < 0 || dStavka > 100) er += "Ошиб.ставка\n";
      }
      catch (Exception e) {
        er += "В процентах\n";
      }
      if (er == "") {
        // The formula takes hundredths times percent times days and divides by 100 * 360, which
        // means a 360-day year. For example, 100000 * 13 * 30 / 36000 = 1083, shown as 10.83.
        long dolgBasePercent = (dSum * dStavka * dBtw) / 36000;
        long dolgBaseDolg = (dSum + dolgBasePercent);
        String copPercent = Long.toString(dolgBasePercent % CF.dv);
        if (copPercent.length() < 2) copPercent = "0" + copPercent;
        String rubPercent = Long.toString(dolgBasePercent / CF.dv);
        String copDolg = Long.toString(dolgBaseDolg % CF.dv);
        if (copDolg.length() < 2) copDolg = "0" + copDolg;
        String rubDolg = Long.toString(dolgBaseDolg / CF.dv);

        // The fees are computed from the formatted debt string, so CF re-parses the same value
        // that was shown.
        String sSucc = "% - " + rubPercent + "." + copPercent + "\n" +
            "Долг+% - " + rubDolg + "." + copDolg + "\n" +
            "Госпошлина:\n" +
            "Суд ОЮ: " + CF.CalcSud(rubDolg + "." + copDolg) + "\n" +
            "Арб-ж: " + CF.CalcArbitraj(rubDolg + "." + copDolg) + "\n" +
            "Дней: " + Long.toString(dBtw);
        Form resForm = new Form("Результат");
        svData = new StringItem(null, sSucc);
        resForm.append(svData);
        resForm.addCommand(resSave);
        resForm.addCommand(resExit);

        Display display = Display.getDisplay(this);
        display.setCurrent(resForm);
        // Without this listener, the save and exit commands on the result form would not reach
        // this method.
        resForm.setCommandListener(this);
      }
      else {
        al = new Alert("Ошибки ввода");
        al.setTimeout(Alert.FOREVER);
        al.setString(er);
        Display.getDisplay(this).setCurrent(al);
      }
    }
    if (c == resExit) {
      Display.getDisplay(this).setCurrent(myForm);
    }
    if (c == resSave) {
      // The dates go through jd2s and are stored as ddmmyyyy; the sum and rate are stored as
      // typed.
      String ssv = "<LP '" + twoDates.jd2s(dfDate1.getDate().getTime()) +
          "', '" + twoDates.jd2s(dfDate2.getDate().getTime()) + "', '" +
          tfSum.getString() + "', '" + tfStavka.getString() + "' LP>";
      String msg = "Запись сохранена.";
      try {
        // Passing true creates the store on the first save. The finally block closes it even when
        // adding fails, and any failure only changes the message.
        RecordStore rs = RecordStore.openRecordStore("LawPercent", true);
        try {
          rs.addRecord(ssv.getBytes(), 0, ssv.length());
        }
        finally {
          rs.closeRecordStore();
        }
      }
      catch (Exception e) {
        msg = "Запись не сохранена.";
      }
      al = new Alert("Сообщение");
      al.setTimeout(Alert.FOREVER);
      al.setString(msg);
      // The message returns to the input form once it is dismissed.
      Display.getDisplay(this).setCurrent(al, myForm);
    }
    if (c == prHelp) {
      al = new Alert("ЮристПроцент");
      al.setTimeout(Alert.FOREVER);
      al.setString("Автор - Иван Петров.\n" +
                   "Формула расчета: (Дата2-Дата1)*Долг*Ставка/36000. " +
                   "Расчет сохраняется в файл, который Вы можете " +
                   "передать в программу ЮристРасчет Expert.\n\n"+
                   "Последнюю информацию о мобильных приложениях для юристов "+
                   "смотрите на www.mobile-apps.example \n "+
                   "ЗАО \"Пример\"");
      Display.getDisplay(this).setCurrent(al);
    }
    if (c == prClr) {
      Display.getDisplay(this).setCurrent(myKillAll);
      myKillAll.setCommandListener(this);
    }
    if (c == prClrYes) {
      try {
        // A failure here, such as a store that does not exist yet, is ignored, and the same
        // confirmation is shown.
        RecordStore.deleteRecordStore("LawPercent");
      }
      catch (Exception e) {}
      al = new Alert("Сообщение");
      al.setTimeout(Alert.FOREVER);
      al.setString("Записи удалены.");
      // After it is dismissed, the alert returns to the input form.
      Display.getDisplay(this).setCurrent(al, myForm);
    }
    if (c == prClrNo) {
      Display.getDisplay(this).setCurrent(myForm);
    }
    if (c == prExit) {
      // This clears the display before notifying the platform that the MIDlet has ended.
      destroyApp(false);
    }
  }
}
