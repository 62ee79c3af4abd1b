/*
 * zzub implementation holding a thick flag and a zzou, which it turns into a zztr on each zza
 * call.
 */
package com.pelveno.internal.internal;

import com.google.android.gms.internal.mlkit_vision_text_common.zzot;
import com.google.android.gms.internal.mlkit_vision_text_common.zzou;
import com.google.android.gms.internal.mlkit_vision_text_common.zzow;
import com.google.android.gms.internal.mlkit_vision_text_common.zzru;
import com.google.android.gms.internal.mlkit_vision_text_common.zztr;
import com.google.android.gms.internal.mlkit_vision_text_common.zzub;
import com.google.android.gms.internal.mlkit_vision_text_common.zzuf;

public final class ScannerOptionsFactory implements zzub {

	public final zzou options;
	public final boolean thick;


	public ScannerOptionsFactory(boolean thick,  zzou options) {
		this.thick = thick;
		this.options = options;
	}

	@Override
	public final zztr zza() {
		zzot type = thick ? zzot.TYPE_THICK : zzot.TYPE_THIN;
		zzou options = this.options;
		zzow optionsBuilder = new zzow();
		optionsBuilder.zze(type);
		zzru detailsBuilder = new zzru();
		detailsBuilder.zzb(options);
		optionsBuilder.zzg(detailsBuilder.zzc());
		return zzuf.zzf(optionsBuilder);
	}

}
