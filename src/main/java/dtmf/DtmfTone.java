/*
 * Represents a DTMF digit with a duration in milliseconds and an end flag, and converts it to and
 * from a DtmfEvent whose duration is in clock ticks. fromEvent decodes the event code to a digit
 * string and scales ticks to milliseconds; toEvent does the reverse. The empty digit and the pause
 * digit "," get their own text in toString. toJson and toJsonArray serialize the digit, duration
 * and end flag.
 */
package dtmf;

import lanvozo.StringUtil;

import lanvozo.ObjectUtil;

import lanvozo.IntegerStrings;

import lanvozo.BiEventHandler;
import lanvozo.JsonUtil;
import lanvozo.MapUtil;
import lanvozo.OptionalInt;
import lanvozo.Transform;

import fm.lanvozo.NullableBoolean;

import java.util.HashMap;

public class DtmfTone
{
    /**
     * Milliseconds, as produced by fromEvent and consumed by toEvent.
     */
    private int duration;
    public int getDuration()
	{
		return duration;
	}

	void setDuration(int value)
	{
		duration = value;
	}

    private boolean end;
    public boolean getEnd()
	{
		return end;
	}

	private void setEnd(boolean value)
	{
		end = value;
	}

    private int index;
    int getIndex()
	{
		return index;
	}

	void setIndex(int value)
	{
		index = value;
	}

    private String digits;
    public String getDigits()
	{
		return digits;
	}

	private void setDigits(String value)
	{
		digits = value;
	}

	/**
	 * Maps "0" to "9" to 0 to 9, "*" and "#" to 10 and 11, "A" to "D" to 12 to 15, and the pause
	 * digit to 99; anything else, including the empty digit, gives -1, and a null digit throws on
	 * equals.
	 */
	private static int encodeDigit(String digit)
	{
		if(digit.equals("0")) return 0;
        else if(digit.equals("1")) return 1;
        else if(digit.equals("2")) return 2;
        else if(digit.equals("3")) return 3;
        else if(digit.equals("4")) return 4;
        else if(digit.equals("5")) return 5;
        else if(digit.equals("6")) return 6;
        else if(digit.equals("7")) return 7;
        else if(digit.equals("8")) return 8;
        else if(digit.equals("9")) return 9;
        else if(digit.equals("*")) return 10;
        else if(digit.equals("#")) return 11;
        else if(digit.equals("A")) return 12;
        else if(digit.equals("B")) return 13;
        else if(digit.equals("C")) return 14;
        else if(digit.equals("D")) return 15;
        else if(digit.equals(",")) return 99;

        else return -1;
	}

	public static DtmfTone empty()
	{
		// An empty digit with zero duration, which toString shows as "[empty] (0ms)".
		return new DtmfTone(getEmptyDigit(), 0);
	}

	public static DtmfTone fromEvent(DtmfEvent dtmfEvent, int clockRate)
	{
		// Ticks become milliseconds by multiplying before the integer division: 800 ticks at 8000
		// Hz gives 800*1000/8000 = 100 ms. A clockRate of zero throws ArithmeticException.
		DtmfTone dtmfTone = new DtmfTone(decodeDigit(dtmfEvent.getEvent()), dtmfEvent.getDuration() * 1000 / clockRate);
		dtmfTone.setEnd(dtmfEvent.getEndOfEvent());
		return dtmfTone;
	}

	public static String getEmptyDigit()
	{
		return "";
	}

	public static String getPauseDigit()
	{
		return ",";
	}

	public static String toJson(DtmfTone dtmfTone)
	{
		// The callback fills the map with value, duration and end, each already formatted as JSON
		// text by JsonUtil.
		return JsonUtil.toJson(dtmfTone, new BiEventHandler<DtmfTone, HashMap<String, String>>()
			{
				@Override
				public void invoke(DtmfTone dtmfTone, HashMap<String, String> dictionary)
				{
					MapUtil.put(MapUtil.asMap(dictionary), "value", JsonUtil.serializeString(dtmfTone.getDigits()));
					MapUtil.put(MapUtil.asMap(dictionary), "duration", JsonUtil.formatOptionalInt(new OptionalInt(dtmfTone.getDuration())));
					MapUtil.put(MapUtil.asMap(dictionary), "end", JsonUtil.formatBooleanValue(new NullableBoolean(dtmfTone.getEnd())));
				}
			});
	}

	public static String toJsonArray(DtmfTone[] values)
	{
		// Each array element is serialized by toJson; invoke only forwards to toJsonString.
		return JsonUtil.joinToJson(values, new Transform<DtmfTone, String>()
			{
				public String toJsonString(DtmfTone value)
				{
					return DtmfTone.toJson(value);
				}
        @Override
        public String invoke(DtmfTone value)
        {
          return this.toJsonString(value);
        }
			});
	}

	/**
	 * Inverse of encodeDigit: any code other than 0 to 15 or 99 decodes to the empty digit, so an
	 * unknown event becomes an empty tone.
	 */
	private static String decodeDigit(int code)
	{
		if(code == 0) return "0";
        else if(code == 1) return "1";
        else if(code == 2) return "2";
        else if(code == 3) return "3";
        else if(code == 4) return "4";
        else if(code == 5) return "5";
        else if(code == 6) return "6";
        else if(code == 7) return "7";
        else if(code == 8) return "8";
        else if(code == 9) return "9";
        else if(code == 10) return "*";
        else if(code == 11) return "#";
        else if(code == 12) return "A";
        else if(code == 13) return "B";
        else if(code == 14) return "C";
        else if(code == 15) return "D";
        else if(code == 99) return ",";
		else return "";
    }

	@Override
	public DtmfTone clone()
	{
		// Goes through withDuration, so the copy keeps digits and duration, while end starts false
		// and index starts at 0.
		return this.withDuration(getDuration());
	}

	public DtmfEvent toEvent(int clockRate)
	{
		DtmfEvent dtmfEvent = new DtmfEvent();
		// An unrecognized digit is stored as event code -1.
		dtmfEvent.setEvent(encodeDigit(this.getDigits()));
		// Milliseconds back to ticks, multiplying first: 100 ms at 8000 Hz gives 100*8000/1000 =
		// 800.
		dtmfEvent.setDuration(getDuration() * clockRate / 1000);
		dtmfEvent.setEndOfEvent(getEnd());
		return dtmfEvent;
	}

	@Override
	public String toString()
	{
		// The empty and pause checks come before the end check, so an empty or pause tone never
		// shows "[end]".
		if (ObjectUtil.areEqual(this.getDigits(), DtmfTone.getEmptyDigit()))
		{
			return StringUtil.format("[empty] ({0}ms)", IntegerStrings.toDecimalString(getDuration()));
		}
		else if (ObjectUtil.areEqual(this.getDigits(), getPauseDigit()))
		{
			return StringUtil.format("[pause] ({0}ms)", IntegerStrings.toDecimalString(getDuration()));
		}
		else if (getEnd())
		{
			return StringUtil.format("{0} ({1}ms) [end]", this.getDigits(), IntegerStrings.toDecimalString(getDuration()));
		}
		else
		{
			return StringUtil.format("{0} ({1}ms)", this.getDigits(), IntegerStrings.toDecimalString(getDuration()));
		}
	}

	public DtmfTone withDuration(int duration)
	{
		// Builds a new tone from digits and duration only; the end flag and index are not carried
		// over.
		return new DtmfTone(this.getDigits(), duration);
	}

	//
	// Constructors
	//

	private DtmfTone()
	{
	}

	public DtmfTone(String digits, int duration)
	{
		// Digits are stored as given, with no check here; encodeDigit resolves them only when
		// toEvent runs.
		setDigits(digits);
		setDuration(duration);
	}
}
