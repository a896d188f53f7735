/*
 * Connection statistics for one candidate pair, read from and written to JSON as flat key/value
 * entries through ParameterBase. parse builds an empty instance and feeds each JSON entry to
 * readEntry; toJson collects writeEntries into a map. The package-private constructor builds a
 * delta against a previous snapshot, and writeEntries then omits the fields left null or unset, so
 * unchanged values vanish from the output.
 */
package fm.lanvozo;

import lanvozo.BiEventHandler;

import lanvozo.JsonUtil;

import lanvozo.MapUtil;

import lanvozo.ObjectUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class CandidatePairStats extends ParameterBase {

	private String localCandidateId;
	private String remoteCandidateId;
	/**
	 * Starts as an empty wrapper, and writeEntries writes it only when it has a value. priority
	 * works the same way through isSet.
	 */
	private NullableBoolean nominated = new NullableBoolean();
	private ConnectionStats report;
	private String state;
	private NullableLong priority = new NullableLong();

	public CandidatePairStats()
	{
	}

	/**
	 * The setter callback routes each key and raw value pair to readEntry on the new instance.
	 */
	public static CandidatePairStats parse(String value) {

		return JsonHelper.deserializeObject(value, new Factory<CandidatePairStats>(){ @Override public CandidatePairStats invoke(){return new CandidatePairStats();}}, new BiSetter<CandidatePairStats, String, String>(){ @Override public void set(CandidatePairStats me, String k, String v){me.readEntry(k,v);}});
	}

	public static CandidatePairStats[] parseArray(String value) {

		ArrayList<CandidatePairStats> array = JsonHelper.deserializeObjectArray(value, new Transformer() {

			public CandidatePairStats parseItem(String value)
			{
				return CandidatePairStats.parse(value);
			}

			@Override
			public Object invoke(Object value)
			{
				return parseItem((String)value);
			}
		});

		// Returns null when the helper returns null. Otherwise each item goes through parse.
		return array == null ? null : array.toArray(new CandidatePairStats[0]);
	}

	public static String toJson(CandidatePairStats object) {

		return JsonHelper.serializeObject(object, new BiEventHandler<CandidatePairStats, HashMap<String, String>>(){ @Override public void invoke(CandidatePairStats container, HashMap<String, String> map){container.writeEntries(map);}});
	}

	public static String toJsonArray(CandidatePairStats[] array) {

		return JsonHelper.serializeObjectArray(array, new Transformer() {

			public String toJsonItem(CandidatePairStats value)
			{
				return CandidatePairStats.toJson(value);
			}

			@Override
			public Object invoke(Object value)
			{
				return toJsonItem((CandidatePairStats)value);
			}
		});
	}

	@Override
	protected void readEntry(String key, String value) {

		// The base keys are read first. Null keys and unrecognised keys are ignored here.
		super.readEntry(key, value);

		if (key != null)
		{
			if (ObjectUtil.areEqual(key, "localCandidateId"))
			{
				setLocalCandidateId(JsonUtil.deserializeString(value));
			}
			else if (ObjectUtil.areEqual(key, "remoteCandidateId"))
			{
				setRemoteCandidateId(JsonUtil.deserializeString(value));
			}
			else if (ObjectUtil.areEqual(key, "state"))
			{
				setState(JsonUtil.deserializeString(value));
			}
			else if (ObjectUtil.areEqual(key, "priority"))
			{
				setPriority(JsonUtil.parseNullableLong(value));
			}
			else if (ObjectUtil.areEqual(key, "nominated"))
			{
				setNominated(JsonUtil.parseBooleanValue(value));
			}
			else if (ObjectUtil.areEqual(key, "report"))
			{
				setReport(ConnectionStats.deserialize(value));
			}
		}
	}

	@Override
	protected void writeEntries(java.util.HashMap<String, String> map) {

		// Only fields that are non-null or carry a value are written, so a delta built from an
		// unchanged snapshot lists fewer keys.
		super.writeEntries(map);

		if (getLocalCandidateId() != null)
		{
			MapUtil.put(MapUtil.asMap(map), "localCandidateId", JsonUtil.serializeString(getLocalCandidateId()));
		}

		if (getRemoteCandidateId() != null)
		{
			MapUtil.put(MapUtil.asMap(map), "remoteCandidateId", JsonUtil.serializeString(getRemoteCandidateId()));
		}

		if (getState() != null)
		{
			MapUtil.put(MapUtil.asMap(map), "state", JsonUtil.serializeString(getState()));
		}

		if (getPriority().isSet())
		{
			MapUtil.put(MapUtil.asMap(map), "priority", JsonUtil.formatNullableLong(getPriority()));
		}

		if (getNominated().hasValue())
		{
			MapUtil.put(MapUtil.asMap(map), "nominated", JsonUtil.formatBooleanValue(getNominated()));
		}

		if (getReport() != null)
		{
			MapUtil.put(MapUtil.asMap(map), "report", ConnectionStats.serialize(getReport()));
		}
	}

	public String getLocalCandidateId() {

		return localCandidateId;
	}

	public NullableBoolean getNominated() {

		return nominated;
	}

	public NullableLong getPriority() {

		return priority;
	}

	public String getRemoteCandidateId() {

		return remoteCandidateId;
	}

	public ConnectionStats getReport() {

		return report;
	}

	public String getState() {

		return state;
	}

	public void setLocalCandidateId(String value) {

		localCandidateId = value;
	}

	public void setNominated(NullableBoolean value) {

		nominated = value;
	}

	public void setPriority(NullableLong value) {

		priority = value;
	}

	public void setRemoteCandidateId(String value) {

		remoteCandidateId = value;
	}

	public void setReport(ConnectionStats value) {

		report = value;
	}

	public void setState(String value) {

		state = value;
	}

	/**
	 * The ids and the report are always copied. State, priority and nominated are set on the first
	 * snapshot, or when previous is non-null, only if they changed.
	 */
	CandidatePairStats(final CandidatePairSource source, final CandidatePairSource previous)
	{
		super.setId(source.getId());

		final boolean isInitial = previous == null;

		setLocalCandidateId(source.getLocalCandidateId());
		setRemoteCandidateId(source.getRemoteCandidateId());
		// Example: if previous is non-null and has the same state, state becomes null and "state"
		// is left out of the JSON.
		setState(isInitial || !ObjectUtil.areEqual(source.getState(), previous.getState()) ? CandidateUtils.toStateString(source.getState()) : null);
		// changedLong and changedBoolean compare the current value with the previous one to decide
		// what to store.
		setPriority(isInitial ? new NullableLong(source.getPriority()) : ParameterBase.changedLong(source.getPriority(), previous.getPriority()));
		setNominated(isInitial ? new NullableBoolean(source.getNominated()) : ParameterBase.changedBoolean(source.getNominated(), previous.getNominated()));
		setReport(new ConnectionStats(source, previous));
	}
}
