package com.belnevio.tools;

import crypto.StringDecryptor;

public class Whoami {

  // State for the opaque predicates below; it never affects the result.
  public static int cycleCount = 16, cycleStep = 1, cycleModulus = 2, cycleRemainder = 0;

  public static boolean isApplicationProtected() {
    String canonicalName = Whoami.class.getCanonicalName();
    if ((cycleStep+cycleCount)*cycleCount%cycleModulus !=cycleRemainder) {
      cycleCount = 39;
      cycleRemainder = 11;
    }
    boolean isAppProtected = canonicalName.contains(StringDecryptor.decryptString("c]\\X^", '\u0011', '\u0002'));
    if (isAppProtected) {
      if (cycleCount*(cycleStep+cycleCount)%cycleModulus !=0) {
        cycleCount = cycleLimit();
        cycleRemainder = cycleLimit();
      }
      return false;
    } else {
      return true;
    }
  }

  public static int cycleLimit() {
    return 88;
  }

}
