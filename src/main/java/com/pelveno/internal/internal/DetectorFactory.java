/*
 * Factory that turns a DetectorRequest into a Detector2, choosing between a ModernScanner and a
 * LegacyScanner for the context taken from the supplier. The request's logging name yields the
 * zzuc that is passed both to a modern scanner and to the detector.
 */
package com.pelveno.internal.internal;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.internal.mlkit_vision_text_common.zzuc;
import com.google.android.gms.internal.mlkit_vision_text_common.zzun;

public final class DetectorFactory extends Factory {
	private final ContextSupplier contextSupplier;

	public DetectorFactory(ContextSupplier contextSupplier) {
		this.contextSupplier = contextSupplier;
	}

	@Override
	protected final Object create(Object obj) {
		// The argument must be a DetectorRequest; any other type throws ClassCastException.
		DetectorRequest detectorRequest = (DetectorRequest) obj;
		zzuc logger = zzun.zzb(detectorRequest.getLoggingName());
		ScannerDelegate scannableDelegate;
		ContextSupplier supplier = contextSupplier;
		boolean enabled = Detector2.enabled;
		// The context is fetched anew on each create call and serves both the version check and
		// the scanner.
		Context context = supplier.getContext();
		// Older Play services builds fall back to the legacy scanner unless a thick client is requested
		if (GoogleApiAvailabilityLight.getInstance().getApkVersion(context) >= 204700000 || detectorRequest.isThickClient()) scannableDelegate = new ModernScanner(context, detectorRequest, logger);
		else scannableDelegate = new LegacyScanner(context);
		return new Detector2(logger, scannableDelegate, detectorRequest);
	}
}
