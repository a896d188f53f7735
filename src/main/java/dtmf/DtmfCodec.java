/*
 * Describes a single-channel DTMF audio format at a given clock rate, 8000 by default, marked as
 * fixed-bitrate and injected.
 */
package dtmf;

import fm.lanvozo.AudioFormat;

public class DtmfCodec extends AudioFormat
{
  public static int getDefaultClockRate()
  {
    return 8000;
  }

  public DtmfCodec()
  {
    this(getDefaultClockRate());
  }

  public DtmfCodec(int clockRate)
  {
    super(AudioFormat.getDtmfName(), clockRate, 1);

    super.setIsFixedBitrate(true);
    super.setIsInjected(true);
  }
}
