/*
 * Converts tick counts to and from two NTP timestamp forms: the 64-bit form with 32-bit seconds
 * and a 32-bit fraction, and the 32-bit compact form with 16-bit seconds and a 16-bit fraction.
 * Each instance subtracts its baseTicks before encoding and adds it back after decoding, so that
 * offset sets the epoch. The default constructor uses a fixed base, and a zero-base clock is also
 * kept. Fractions are scaled against 2^32 and Clock's ticks per second.
 */
package fm.lanvozo;

public class NtpClock {
	private static NtpClock defaultClock = new NtpClock();
	private static NtpClock zeroClock = new NtpClock(0l);

	private static double fractionToTicks(long fraction) {
		return fraction * Clock.getTicksPerSecond() / (double)4294967296d;
	}

	public static NtpClock getDefault() {
		return defaultClock;
	}

	private static double ticksToFraction(long ticks) {
		return (double)ticks * (double)4294967296d / (double)Clock.getTicksPerSecond();
	}

	private long baseTicks = 0;

	public NtpClock() {
		this(599266080000000000l);
	}

	/**
	 * Example: a seconds field of 1 and a fraction field of 0x8000 become 0x80000000 after the
	 * 65536 scale, which is half of 2^32, so the result is baseTicks plus one and a half seconds
	 * of ticks.
	 */
	public long fromCompactNtp(long ntp) {
		byte[] nBytes = BitAssistant.getUInt32Bytes(ntp, false);

		long seconds = BitAssistant.toUInt16(nBytes, 0, false);
		long fraction = BitAssistant.toUInt16(nBytes, 2, false);

		long sPart = seconds * Clock.getTicksPerSecond();
		double fPart = fractionToTicks(fraction * (long)65536);

		return (long)MathAssistant.round(baseTicks + sPart + fPart);
	}

	public long fromNtp(long ntp) {
		byte[] nBytes = BitAssistant.getUInt64Bytes(ntp, false);

		long seconds = BitAssistant.toUInt32(nBytes, 0, false);
		long fraction = BitAssistant.toUInt32(nBytes, 4, false);

		long sPart = seconds * Clock.getTicksPerSecond();
		double fPart = fractionToTicks(fraction);

		return (long)MathAssistant.round(baseTicks + sPart + fPart);
	}

	/**
	 * Seconds wrap modulo 65536 and the fraction loses its low 16 bits, so the compact form gives
	 * up both range and precision.
	 */
	public long toCompactNtp(long ticks) {
		ticks -= baseTicks;

		long sPart = ticks / Clock.getTicksPerSecond();
		double fPart = ticksToFraction(ticks % Clock.getTicksPerSecond());

		byte[] nBytes = new byte[4];
		BitAssistant.writeUInt16((int)(sPart % (long)65536), false, nBytes, 0);
		BitAssistant.writeUInt16((int)MathAssistant.round(fPart / (double)65536), false, nBytes, 2);

		return BitAssistant.toUInt32(nBytes, 0, false);
	}

	public long toNtp(long ticks) {
		ticks -= baseTicks;

		long sPart = ticks / Clock.getTicksPerSecond();
		double fPart = ticksToFraction(ticks % Clock.getTicksPerSecond());

		byte[] nBytes = new byte[8];
		BitAssistant.writeUInt32(sPart, false, nBytes, 0);
		BitAssistant.writeUInt32((long)MathAssistant.round(fPart), false, nBytes, 4);

		return BitAssistant.toUInt64(nBytes, 0, false);
	}

	/**
	 * A negative base is rejected with a RuntimeException that wraps the message.
	 */
	public NtpClock(long baseTicks) {
		if (baseTicks < 0) {
			throw new RuntimeException(new Exception("Network time protocol cannot be initialized with base ticks less than zero."));
		}

		this.baseTicks = baseTicks;
	}
}
