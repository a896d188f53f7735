/*
 * Holds a value kept either as raw bytes or as a JSON string, with metadata (key, group, label,
 * read-only flag, timestamp) whose setters mark the envelope dirty through the base class. Each
 * setter for one form clears the other, and getBytes and getString convert between the forms
 * lazily through Base64, caching the result in the other field. Static helpers parse a date string
 * into its six numeric parts and format a DateTimeValue as a zero-padded digit string wrapped as a
 * JSON string.
 */
package lanvozo;

import java.util.Date;

abstract class DataValue extends BaseEnvelope {
	/**
	 * After a setter at most one of bytes and json is set; after a getter converts, both can be
	 * set at once.
	 */
	byte[] bytes;
	String json;
	private String key;
	private String group;
	private String label;
	private boolean readOnly;
	/**
	 * When true, setJson rejects strings that JsonUtil.isValid refuses; the constructor turns it
	 * on.
	 */
	private boolean validateJson;
	private DateTimeValue timestamp = new DateTimeValue();
	public DataValue() {
		setValidateJson(true);
	}
	/**
	 * Returns the current time from DateParts.now when the input is null or empty, when any split
	 * yields the wrong number of parts (2, then 3, 3 and 2), or when any of the six numbers fails
	 * to parse. A date is built from the parts only when all six parse.
	 */
	protected static Date parseDate(String s) {
		s = JsonUtil.normalize(s);
		Date date = DateParts.now();
		if (!StringUtil.isNullOrEmpty(s)) {
			String[] parts = StringUtil.split(s, new char[] {  });
			if (ArrayUtil2.length(parts) != 2) {
				return date;
			}
			String datePart = parts[0];
			String timePart = parts[1];
			parts = StringUtil.split(datePart, new char[] {  });
			if (ArrayUtil2.length(parts) != 3) {
				return date;
			}
			String yearText = parts[0];
			String monthText = parts[1];
			String dayText = parts[2];
			parts = StringUtil.split(timePart, new char[] {  });
			if (ArrayUtil2.length(parts) != 3) {
				return date;
			}
			String hourText = parts[0];
			String minuteText = parts[1];
			String secondsPart = parts[2];
			// Only the first of these two parts is used as the seconds; the second is dropped.
			parts = StringUtil.split(secondsPart, new char[] {  });
			if (ArrayUtil2.length(parts) != 2) {
				return date;
			}
			String secondText = parts[0];
			IntHolder yearHolder = new IntHolder(0);
			boolean yearParsed = IntParser2.tryParse(yearText, yearHolder);
			int year = yearHolder.getValue();
			IntHolder monthHolder = new IntHolder(0);
			boolean monthParsed = IntParser2.tryParse(monthText, monthHolder);
			int month = monthHolder.getValue();
			IntHolder dayHolder = new IntHolder(0);
			boolean dayParsed = IntParser2.tryParse(dayText, dayHolder);
			int day = dayHolder.getValue();
			IntHolder hourHolder = new IntHolder(0);
			boolean hourParsed = IntParser2.tryParse(hourText, hourHolder);
			int hour = hourHolder.getValue();
			IntHolder minuteHolder = new IntHolder(0);
			boolean minuteParsed = IntParser2.tryParse(minuteText, minuteHolder);
			int minute = minuteHolder.getValue();
			IntHolder secondHolder = new IntHolder(0);
			boolean secondParsed = IntParser2.tryParse(secondText, secondHolder);
			int second = secondHolder.getValue();
			if (yearParsed && monthParsed && dayParsed && hourParsed && minuteParsed && secondParsed) {
				date = DateParts.createDate(year, month, day, hour, minute, second);
			}
		}
		return date;
	}
	/**
	 * Returns the JSON serialization of null when the value is empty. Each field is left-padded
	 * with zeros, the year to 4 digits and the rest to 2, and the fields are joined with nothing
	 * between them; year 987, month 3, day 5, 4:07:09 gives 09870305040709.
	 */
	protected static String formatDate(DateTimeValue value) {
		String result = null;
		if (value.hasValue()) {
			String year = IntegerStrings.toDecimalString(DateParts.getYear(value.getValue()));
			String month = IntegerStrings.toDecimalString(DateParts.getMonth(value.getValue()));
			String day = IntegerStrings.toDecimalString(DateParts.getDay(value.getValue()));
			String hour = IntegerStrings.toDecimalString(DateParts.getHour(value.getValue()));
			String minute = IntegerStrings.toDecimalString(DateParts.getMinute(value.getValue()));
			String second = IntegerStrings.toDecimalString(DateParts.getSecond(value.getValue()));
			while (StringUtil.length(year) < 4) {
				year = StringUtil.concat("0", year);
			}
			while (StringUtil.length(month) < 2) {
				month = StringUtil.concat("0", month);
			}
			while (StringUtil.length(day) < 2) {
				day = StringUtil.concat("0", day);
			}
			while (StringUtil.length(hour) < 2) {
				hour = StringUtil.concat("0", hour);
			}
			while (StringUtil.length(minute) < 2) {
				minute = StringUtil.concat("0", minute);
			}
			while (StringUtil.length(second) < 2) {
				second = StringUtil.concat("0", second);
			}
			result = StringUtil.join("", new String[] { year, month, day, hour, minute, second });
		}
		return JsonUtil.serializeString(result);
	}
	/**
	 * Bytes already held are returned first. Otherwise the normalized JSON string is
	 * Base64-decoded; on success the bytes are cached, and on failure null is stored and returned,
	 * so a later call tries decoding again.
	 */
	public byte[] getBytes() {
		byte[] value = bytes;
		String jsonValue = json;
		if (value != null) {
			return value;
		}
		byte[] result = null;
		if (jsonValue != null) {
			ValueHolder holder = new ValueHolder<byte[]>(value);
			boolean decoded = Base64.tryDecode(JsonUtil.normalize(jsonValue), holder);
			value = (byte[])holder.getValue();
			if (decoded) {
				result = value;
			}
			bytes = result;
		}
		return result;
	}
	public String getString() {
		String jsonValue = json;
		byte[] bytesValue = bytes;
		// An existing JSON string is returned as it is; otherwise the bytes are Base64-encoded,
		// serialized as a JSON string and cached in json.
		if (jsonValue != null) {
			return jsonValue;
		}
		if (bytesValue != null) {
			return json = JsonUtil.serializeString(Base64.encode(bytesValue));
		}
		return null;
	}
	public String getKey() {
		return key;
	}
	public boolean hasBytes() {
		// Can trigger the Base64 decode and caching in getBytes.
		return getBytes() != null;
	}
	public String getGroup() {
		return group;
	}
	public String getLabel() {
		return label;
	}
	public boolean isReadOnly() {
		return readOnly;
	}
	public DateTimeValue getTimestamp() {
		return timestamp;
	}
	public boolean isValidateJson() {
		return validateJson;
	}
	public void setBytes(byte[] value) {
		json = null;
		bytes = value;
		super.setIsDirty(true);
	}
	public void setJson(String value) {
		// A null value skips validation and leaves both forms empty.
		if (isValidateJson() && value != null && !JsonUtil.isValid(value)) {
			throw new RuntimeException(new Exception("The value is not valid JSON."));
		}
		json = value;
		bytes = null;
		super.setIsDirty(true);
	}
	public void setKey(String value) {
		key = value;
		super.setIsDirty(true);
	}
	public void setGroup(String value) {
		group = value;
		super.setIsDirty(true);
	}
	public void setLabel(String value) {
		label = value;
		super.setIsDirty(true);
	}
	public void setReadOnly(boolean value) {
		readOnly = value;
		super.setIsDirty(true);
	}
	public void setTimestamp(DateTimeValue value) {
		timestamp = value;
		super.setIsDirty(true);
	}
	/**
	 * Unlike the other setters, this one does not mark the value dirty.
	 */
	public void setValidateJson(boolean value) {
		validateJson = value;
	}
}
