/*
 * Message type with five string fields and two nested ConfigMessage fields, read through getters
 * only. zzg answers the superclass's numbered requests for a flag, a schema, a new instance, a
 * DetailsMessageBuilder or the shared default, and the static block registers that default.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ProtoDetailsMessage extends zzeh implements zzfn {
   private int bitField0;
   static final ProtoDetailsMessage DEFAULT_INSTANCE = new ProtoDetailsMessage();
   private String name = "";
   private String label = "";
   private String description = "";
   private String code = "";
   private String note = "";
   private ConfigMessage primaryConfig;
   private ConfigMessage secondaryConfig;

   private ProtoDetailsMessage() {
   }

   /**
    * Dispatch is on method minus one: 1 yields byte 1, 3 a schema over DEFAULT_INSTANCE with eight
    * schema entries, 4 a new message, 5 a builder and 6 the default; 2 and anything else yield
    * null.
    */
   @Override
   protected final Object zzg(int method, Object arg0, Object arg1) {
      switch (method - 1) {
         case 0:
            return (byte)1;
         case 2:
            Object[] schemaObjects = new Object[]{"", "", "", "", "", "", "", ""};
            return zzeh.zzS(DEFAULT_INSTANCE, "", schemaObjects);
         case 3:
            return new ProtoDetailsMessage();
         case 4:
            return new DetailsMessageBuilder(null);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            return null;
      }
   }

   public final String getName() {
      return this.name;
   }

   public final String getLabel() {
      return this.label;
   }

   public final String getDescription() {
      return this.description;
   }

   public final String getCode() {
      return this.code;
   }

   public final String getNote() {
      return this.note;
   }

   /**
    * An unset nested field reads as ConfigMessage's default instance, so callers get a message
    * object rather than null.
    */
   public final ConfigMessage getPrimaryConfig() {
      ConfigMessage config = this.primaryConfig;
      return config == null ? ConfigMessage.getDefaultInstance() : config;
   }

   public final ConfigMessage getSecondaryConfig() {
      ConfigMessage config = this.secondaryConfig;
      return config == null ? ConfigMessage.getDefaultInstance() : config;
   }

   public static ProtoDetailsMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   static {
      zzeh.zzV(ProtoDetailsMessage.class, DEFAULT_INSTANCE);
   }
}
