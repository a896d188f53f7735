package lanvozo;

import java.util.HashMap;

public class ApplicationDiff extends DiffBase {
	private String applicationId;
	public String getApplicationId() {
		return this.applicationId;
	}
	
	private boolean recording;
	public boolean isRecording() {
		return this.recording;
	}
	
	private ChannelReport report;
	public ChannelReport getReport() {
		return this.report;
	}
	
	/**
	 * Base entries are written first. applicationId and report are added only when non-null, and
	 * recording only when true, so false never appears.
	 */
	@Override
	protected void writeEntries(HashMap<String, String> target) {
		super.writeEntries(target);
		if (getApplicationId() != null)
						MapUtil.putValue(MapUtil.getOrCreateObject(target), "applicationId", JsonUtil.serializeString(getApplicationId()));
				if (isRecording())
						MapUtil.putValue(MapUtil.getOrCreateObject(target), "recording", JsonUtil.serializeValue(new fm.lanvozo.NullableBoolean(true)));
				if (getReport() != null)
						MapUtil.putValue(MapUtil.getOrCreateObject(target), "report", ChannelReport.serialize(getReport()));
		
	}
	
	/**
	 * Serialization goes through writeEntries of the given value, so fields not written there are
	 * not serialized.
	 */
	public static String toJson(ApplicationDiff value) {
				return JsonUtil.serialize(value, new BiEventHandler<ApplicationDiff, HashMap<String, String>>() {
						@Override
						public void invoke(ApplicationDiff target, HashMap<String, String> entries) {
								target.writeEntries(entries);
						}
				});
		
	}
	
}
