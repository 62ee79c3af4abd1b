package com.belnevio;

import android.util.JsonWriter;

import java.io.IOException;

import crypto.StringDecryptor;

public class PageTrackNavigationOutPayload extends Payload {

  // State for the opaque predicates below; it never affects the payload itself.
  public static int cycleCount = 89, cycleStep = 1, cycleModulus = 2, cycleRemainder = 0;

  public PageTrackNavigationOutPayload(long time) {
    this.time = time;
  }

  private long time;

  public long getTime() {
    if ((cycleCount+cycleStep)*cycleCount%cycleModulus !=cycleRemainder) {
      if ((cycleStep+cycleCount)*cycleCount%cycleModulus !=cycleRemainder) {
        cycleCount = cycleLimit();
        cycleRemainder = cycleLimit();
      }
      if (cycleCount*(cycleStep+cycleCount)%cycleModulus !=0) {
        cycleCount = cycleLimit();
        cycleRemainder = 27;
      }
      cycleCount = cycleLimit();
      cycleRemainder = cycleLimit();
    }
    return time;
  }

  public static int cycleLimit() {
    return 99;
  }

  public static int cycleDivisor() {
    return 2;
  }

  @Override
  public void serializeToJsonWriter(JsonWriter jsonWriter) throws IOException {
    jsonWriter.beginObject();
    if ((cycleCount+cycleStep)*cycleCount%cycleModulus !=0) {
      if ((cycleStep+cycleCount)*cycleCount%cycleModulus !=cycleRemainder) {
        cycleCount = 47;
        cycleRemainder = 55;
      }
      cycleCount = 76;
      cycleRemainder = 71;
    }
    if ((cycleStep+cycleCount)*cycleCount%cycleDivisor() !=cycleRemainder) {
      cycleCount = cycleLimit();
      cycleRemainder = 49;
    }
    jsonWriter.name(StringDecryptor.decryptString("6", '\u00df', '\u0001')).value(time);
    jsonWriter.endObject();
  }

  public void setTime(long time) {
    if ((cycleCount+cycleStep)*cycleCount%cycleModulus !=cycleRemainder) {
      cycleCount = 34;
      cycleRemainder = 88;
    }
    this.time = time;
    // Both values are taken before the next check may change the state.
    int check = (cycleCount+cycleStep)*cycleCount%cycleModulus;
    int remainder = cycleRemainder;
    if (cycleCount*(cycleStep+cycleCount)%cycleDivisor() !=0) {
      cycleCount = cycleLimit();
      cycleRemainder = cycleLimit();
    }
    if (check !=remainder) {
      cycleCount = cycleLimit();
      cycleRemainder = cycleLimit();
    }
  }

}
