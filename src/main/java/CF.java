/**
 * Converts a money string such as 12.5 into a whole number of hundredths and derives two tiered
 * fee amounts from it, returned either as a long or as a two-decimal string. Parsing leaves its
 * result in the shared static inV, so each calculation calls parseV first and then reads inV; the
 * tiered methods also keep their last result in static base. A failed parse yields the sentinel
 * ERR_IN.
 */
class CF {

  public static long ERR_IN = -12345678;
  static long dv = 100;
  static long inV=0;
  static long base=0;

  /**
   * Digits before the first dot go to l and all later non-dot characters go to r. A single
   * fraction digit is padded, so 12.5 gives 1250 and 12 gives 1200. Any other fraction length, or
   * a part that is not a number, makes it return false.
   */
  static boolean parseV(String aV) {
    boolean ret = true;
    boolean nodr = false;
    String l = "", r = "";

    for (int f = 0; f < aV.length(); f++) {
      if (aV.charAt(f) == '.') {
        nodr = true;
      }
      else {
        if (nodr) {
          r += aV.charAt(f);
        }
        else {
          l += aV.charAt(f);
        }
      }
    }
    if (nodr) {
      if (r.length() == 1) {
        r += "0";
      }
      if (r.length() != 2) {
        ret = false;
      }
    }
    long ta = 0;

    try {
      ta = Long.parseLong(l) * dv;
      if (nodr) ta += Long.parseLong(r);
      inV=ta;
    }
    catch (Exception e) {
      ret = false;
    }

    return ret;
  }


  static boolean btw(long aVal, long aMin, long aMax) {
    return (aVal >= aMin && aVal <= aMax);
  }

  static long calcP1(long isum, long perc, long ud) {
    long ret=(isum * perc)/100;
    if (ret<ud) ret=ud;
    return ret;
  }

  static long calcP2(long cp2isum, long cp2ud, long cp2perc, long cp2percafter) {
    // Here perc is in tenths of a percent. For example, in CalcArbitrajL a value of 6000000
    // (60000.00) gives 200000 + 1000000*30/1000 = 230000.
    return cp2ud + (cp2isum-cp2percafter)*cp2perc/1000;
  }

  static long Str2MoneyBase(String aValue) {
    long ret = ERR_IN;
    if (parseV(aValue)) {
      ret=inV;}
    return ret;
  }

  static long CalcArbitrajL(String aValue) {
    long ret=ERR_IN;
    if (parseV(aValue)) {  //не ошибочное значение
      if (btw(inV,0,5000000)) base=calcP1(inV,4,50000);
      if (btw(inV,5000001,10000000)) base=calcP2(inV,200000,30,5000000);
      if (btw(inV,10000001,50000000)) base=calcP2(inV,350000,20,10000000);
      if (btw(inV,50000001,100000000)) base=calcP2(inV,1150000,10,50000000);
      if (inV>100000000){
        base=calcP2(inV,1650000,5,100000000);
        if (base>10000000) base=10000000;
      }
      ret=base;
    }
    return ret;
  }

  static String CalcArbitraj(String aValue) {
    long ib, ic, arb;
    String ret="";
    arb=CalcArbitrajL(aValue);
    if (arb==ERR_IN ) {
      ret="Недопустимое число!";
    }
    else {
      // This splits the hundredths for display: 230005 becomes 2300 and 5, which is printed as
      // 2300.05.
      ib = arb / dv;
      ic = arb % dv;
      ret = Long.toString(ic);
      if (ret.length() < 2) ret = "0" + ret;
      ret = Long.toString(ib) + "." + ret;
    }
    return ret;
  }

  static long CalcSudL(String aValue) {
    long ret=ERR_IN;
    if (parseV(aValue)) {  //не ошибочное значение
      if (btw(inV,0,1000000)) base=calcP1(inV,4,20000);
      if (btw(inV,1000001,5000000)) base=calcP2(inV,40000,30,1000000);
      if (btw(inV,5000001,10000000)) base=calcP2(inV,160000,20,5000000);
      if (btw(inV,10000001,50000000)) base=calcP2(inV,260000,10,10000000);
      if (inV>50000000){
        base=calcP2(inV,660000,5,50000000);
        if (base>2000000) base=2000000;
      }
      ret=base;
    }
    return ret;
  }

  static String CalcSud(String aValue) {
    long ib, ic, sud;
    String ret="";
    sud=CalcSudL(aValue);
    if (sud==ERR_IN ) {
      ret="Недопустимое число!";
    }
    else {
      ib = sud / dv;
      ic = sud % dv;
      ret = Long.toString(ic);
      if (ret.length() < 2) ret = "0" + ret;
      ret = Long.toString(ib) + "." + ret;
    }
    return ret;
  }


}
