/*
 * Converts between local clock ticks and NTP timestamps, measured from a base tick count that
 * marks NTP time zero in local ticks. The 64-bit form splits into 32-bit seconds and a 32-bit
 * fraction. The 32-bit form holds seconds mod 65536 and the fraction reduced to 16 bits. The two
 * private helpers scale a fraction against 2^32 and Clock.getTicksPerSecond.
 */
package lanvozo;

import fm.lanvozo.Clock;

public class NtpClock
{
	private static NtpClock defaultClock = new NtpClock();

	/**
	 * With base 0, local ticks and NTP time share the same origin.
	 */
	private static NtpClock zeroClock = new NtpClock(0);

	private static double fractionToTicks(long fraction)
	{
		// Example: a fraction of 2^31 is half a second, so it maps to half of ticksPerSecond.
		return fraction * Clock.getTicksPerSecond() / 4_294_967_296.0;
	}

	public static NtpClock getDefault()
	{
		return defaultClock;
	}

	private static double ticksToFraction(long ticks)
	{
		return ticks * 4_294_967_296.0 / Clock.getTicksPerSecond();
	}

	private long baseTicks = 0;

	public long toLocalTicks(long seconds)
	{
		// The 32-bit value is split into a 16-bit seconds half and a 16-bit fraction half, using
		// the same byte-order flag for writing and reading.
		var date = (BitSerializer.writeUInt32(seconds, false));
		var remoteSeconds = BitSerializer.readUInt16(date, 0, false);
		// Shifting the 16-bit fraction left by 16 widens it to the 32-bit fraction scale; e.g.
		// 0x8000 becomes 0x80000000, which is half a second.
		var remoteFraction = (((long)BitSerializer.readUInt16(date, 2, false)) << 16);
		var result = this.baseTicks + Clock.getTicksPerSecond() * remoteSeconds + NtpClock.fractionToTicks(remoteFraction);
		return (long)MathUtil.round(result);
	}

	public long fromNtpTicks(long ntp)
	{
		var date = (BitSerializer.writeUInt64(ntp, false));
		var remoteSeconds = BitSerializer.readUInt32(date, 0, false);
		var remoteFraction = BitSerializer.readUInt32(date, 4, false);
		// Seconds and fraction each take 32 bits, and rounding to the nearest tick happens once,
		// at the end.
		var result = this.baseTicks + Clock.getTicksPerSecond() * remoteSeconds + NtpClock.fractionToTicks(remoteFraction);
		return (long)MathUtil.round(result);
	}

	public long toNtpSeconds(long ticks)
	{
		// Time is measured from the base; the whole seconds and the leftover ticks are converted
		// separately.
		var deltaTicks = ticks - this.baseTicks;
		var seconds = deltaTicks / Clock.getTicksPerSecond();
		var fraction = NtpClock.ticksToFraction(deltaTicks % Clock.getTicksPerSecond());

		var date = new byte[4];
		BitSerializer.writeUInt16Into((int)(seconds % 65536), false, date, 0);
		// Only seconds mod 65536 survive, and the 32-bit fraction is divided by 65536 and rounded
		// to fit 16 bits.
		BitSerializer.writeUInt16Into((int)MathUtil.round(fraction / 65536), false, date, 2);
		return BitSerializer.readUInt32(date, 0, false);
	}

	public long toNtpTicks(long ticks)
	{
		var deltaTicks = ticks - this.baseTicks;
		var seconds = deltaTicks / Clock.getTicksPerSecond();
		var fraction = NtpClock.ticksToFraction(deltaTicks % Clock.getTicksPerSecond());

		var date = new byte[8];
		BitSerializer.writeUInt32Into(seconds, false, date, 0);
		// The full seconds count and the rounded 32-bit fraction fill the two halves of the 8-byte
		// value.
		BitSerializer.writeUInt32Into((long)MathUtil.round(fraction), false, date, 4);
		return BitSerializer.readUInt64(date, 0, false);
	}

	public NtpClock()
	{
		// The no-argument form uses a fixed positive base, so it always passes the non-negative
		// check.
		this(599_266_080_000_000_000L);
	}

	public NtpClock(long ntpBaseTicks)
	{
		// A negative base is rejected with a RuntimeException that wraps an Exception.
		if (ntpBaseTicks < 0)
		{
			throw new RuntimeException(new Exception("Network time protocol cannot be initialized with base ticks less than zero."));
		}

		this.baseTicks = ntpBaseTicks;
	}
}
