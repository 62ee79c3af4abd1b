/*
 * Builder that seeds its superclass with BuiltProtoMessage's shared default instance.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ProtoMessageBuilder extends zzeb implements zzfn {
   ProtoMessageBuilder(BuilderMarker defaultInstance) {
      super(BuiltProtoMessage.DEFAULT_INSTANCE);
   }
}
