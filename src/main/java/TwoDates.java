/**
 * Date helpers working on day counts: s2d turns a ddmmyy or ddmmyyyy string into a day number,
 * DaysBetween subtracts two of those numbers, and jd2s turns epoch milliseconds into a ddmmyyyy
 * string, which LawPercent uses when saving. Leap years are taken as every year divisible by 4,
 * using the month tables wy and ny. A successful s2d also leaves its day, month and year in the
 * shared static td, tm and ty.
 */
class TwoDates {
  public static int ty, tm, td;

  /**
   * Returns -1, -2 or -3 when the first string, the second string or both fail to parse; otherwise
   * it returns the absolute day difference.
   */
  public long DaysBetween(String dD1, String dD2) {
    long Dt1 = s2d(dD1);
    long Dt2 = s2d(dD2);
    long ret = 0L;
    if (Dt1 < 0) ret -= 1L;
    if (Dt2 < 0) ret -= 2L;
    if (ret == 0L) {
      if (Dt1 > Dt2) {
        long btp = Dt1;
        Dt1 = Dt2;
        Dt2 = btp;
      }
      ret = Dt2 - Dt1;
    }
    return ret;
  }

  public String dayOfWeek(int d) {
    String [] st={"Пн","Вт","Ср","Чт","Пт","Сб","Вс"};
    return st[dayOfWeekInt(d)];
  }

  public int dayOfWeekInt(int d) {
    return (d-2)%7;
  }

  public String dateStr(int xd, int xm, int xy){
    String []mth={"янв","фев","мар","апр","май","июн","июл","авг","сен","окт","ноя","дек"};
    String ret;
    if (xm>0 && xm<13) ret=lz(xd,2)+" "+mth[xm-1]+" "+lz(xy,4);
    else ret="?";
    return ret;
  }

  public String lz(int d, int l){
    String ret=Integer.toString(d);
    while (ret.length()<l) ret="0"+ret;
    return ret;
  }

  int[] wy = {
        31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
  int[] ny = {
        31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

  public int s2d(String s) {
    int ret = -1;
    String xs = s.trim();
    if (xs.length() == 6 || xs.length() == 8) {
      try {
        String ts = xs.substring(0, 2);
        int dd = Integer.parseInt(ts);
        ts = xs.substring(2, 4);
        int mm = Integer.parseInt(ts);
        int yy;
        if (xs.length() == 6) {
          ts = xs.substring(4, 6);
          yy = Integer.parseInt(ts);
          // Two-digit years below 50 mean 20xx and the others mean 19xx, so 24 becomes 2024.
          if (yy < 50) yy += 2000;
          else yy += 1900;
        }
        else {
          ts = xs.substring(4, 8);
          yy = Integer.parseInt(ts);
        }
        if (mm > 0 && mm < 13) {
          int wg = ny[mm - 1];
          if (yy % 4 == 0) wg = wy[mm - 1];
          if (dd > 0 && dd < wg + 1) {
            int xmm = 0;
            if (mm > 1) {
              for (int f = 0; f < mm - 1; f++) {
                if (yy % 4 == 0) xmm += wy[f];
                else xmm += ny[f];
              }
            }

            // For example, 150324 gives 15 + 60 + 2023*365 + 505 = 738975.
            ret = dd + xmm + (yy - 1) * 365 + (yy - 1) / 4;
            td = dd;
            tm = mm;
            ty = yy;
          }
        }
      }
      catch (Exception e) {
        ret = -1;
      }
    }
    return ret;
  }

  public String jd2s(long d) {
    long base_y = 1970;
    long base_m = 1;
    long days = d / 86400000;

    long dc = (base_y % 4 == 0) ? 366 : 365;
    // Whole years are removed first, then whole months. The later days++ makes the remainder
    // 1-based, so 0 ms gives 01011970.
    for (; days >= dc; days -= dc, base_y++, dc = (base_y % 4 == 0) ? 366 : 365);
    dc = (base_y % 4 == 0) ? wy[(int)base_m - 1] : ny[(int)base_m - 1];
    for (; days >= dc; days -= dc, base_m++, dc = (base_y % 4 == 0) ? wy[(int)base_m - 1] : ny[(int)base_m - 1]);
    days++;

    return ( (days < 10 ? "0" : "") + Long.toString(days) +
            (base_m < 10 ? "0" : "") + Long.toString(base_m) +
            Long.toString(base_y));
  }
}
