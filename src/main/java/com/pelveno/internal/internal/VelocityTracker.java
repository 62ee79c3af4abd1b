/*
 * Estimates velocity on two axes by feeding each sample's x and y into separate
 * AxisVelocityTracker instances. Both instances share one strategy, chosen once at construction
 * from VelocityTrackingConfig. Callers add positions with addPosition, then ask calculateVelocity
 * for a packed result whose value on each axis is bounded by the matching part of the packed
 * maximum. startTime and lastTime are only stored here. resetTracking clears the axis samples and
 * lastTime but leaves startTime unchanged.
 */
package com.pelveno.internal.internal;

public final class VelocityTracker {

	private final AxisVelocityTracker.Strategy strategy;
	private final AxisVelocityTracker xTracker;
	private final AxisVelocityTracker yTracker;
	private long startTime;
	private long lastTime;

	public VelocityTracker() {
		AxisVelocityTracker.Strategy strategyType;
		if (VelocityTrackingConfig.useImpulseStrategy()) {
			strategyType = AxisVelocityTracker.Strategy.Impulse;
		} else {
			strategyType = AxisVelocityTracker.Strategy.Lsq2;
		}
		this.strategy = strategyType;
		this.xTracker = new AxisVelocityTracker(false, strategyType, 1, null);
		this.yTracker = new AxisVelocityTracker(false, strategyType, 1, null);
		this.startTime = PackedOffset.Companion.zero();
	}

	public final void addPosition(long time, long position) {
		// The position packs x in the high 32 bits and y in the low 32 bits as float bits
		this.xTracker.addDataPoint(time, Float.intBitsToFloat((int) (position >> 32)));
		// The mask keeps only the low 32 bits before the int cast, so none of x's bits leak into
		// y.
		this.yTracker.addDataPoint(time, Float.intBitsToFloat((int) (position & 4294967295L)));
	}

	public final long calculateVelocity(long maximumVelocity) {
		// A value that is not positive is only reported, and the calculation still goes ahead.
		// Because the test is negated, NaN is reported too, since NaN > 0 is false.
		if (!(PackedVelocity.getX(maximumVelocity) > 0.0f && PackedVelocity.getY(maximumVelocity) > 0.0f)) {
			Logger2.reportInvalidArgument("maximumVelocity should be a positive value. You specified=" + PackedVelocity.format(maximumVelocity));
		}
		return PackedVelocityFactory.create(this.xTracker.calculateVelocity(PackedVelocity.getX(maximumVelocity)), this.yTracker.calculateVelocity(PackedVelocity.getY(maximumVelocity)));
	}

	public final long getStartTime() {
		return this.startTime;
	}

	public final long getLastTime() {
		return this.lastTime;
	}

	public final void resetTracking() {
		this.xTracker.resetTracking();
		this.yTracker.resetTracking();
		this.lastTime = 0L;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public final void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}
}
