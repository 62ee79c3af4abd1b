/*
 * Message type with a text field and a list of items. The superclass calls zzg with an operation
 * number to obtain a flag, a schema, a new instance, a builder or the shared default instance.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ProtoBarcodeMessage extends zzeh implements zzfn {
   private int bitField0;
   static final ProtoBarcodeMessage DEFAULT_INSTANCE = new ProtoBarcodeMessage();
   private String text = "";
   private zzeo items;

   private ProtoBarcodeMessage() {
      this.items = zzeh.zzP();
   }

   /**
    * The numbers are offset by one: 1 gives byte 1, 3 gives a schema over DEFAULT_INSTANCE that
    * lists BarcodeItemMessage.class, 4 a fresh message, 5 a builder and 6 the default; 2 and any
    * other number give null.
    */
   @Override
   protected final Object zzg(int method, Object arg0, Object arg1) {
      switch (method - 1) {
         case 0:
            return (byte)1;
         case 2:
            Object[] schemaObjects = new Object[]{"", "", "", BarcodeItemMessage.class};
            return zzeh.zzS(DEFAULT_INSTANCE, "", schemaObjects);
         case 3:
            return new ProtoBarcodeMessage();
         case 4:
            return new BarcodeMessageBuilder(null);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            return null;
      }
   }

   static {
      // Runs after DEFAULT_INSTANCE has been assigned above, so the registered default is
      // non-null.
      zzeh.zzV(ProtoBarcodeMessage.class, DEFAULT_INSTANCE);
   }
}
