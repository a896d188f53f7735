/*
 * Adds an application id, a recording flag and a channel report to the JSON entries of a DiffBase,
 * and turns an instance into JSON through JsonUtil with a callback that fills the entry map.
 */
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
	
	@Override
	protected void writeEntries(HashMap<String, String> target) {
		super.writeEntries(target);
		if (getApplicationId() != null)
						MapUtil.put(MapUtil.asMap(target), "applicationId", JsonUtil.serializeString(getApplicationId()));
				if (isRecording())
						MapUtil.put(MapUtil.asMap(target), "recording", JsonUtil.formatBooleanValue(new fm.lanvozo.NullableBoolean(true)));
				if (getReport() != null)
						MapUtil.put(MapUtil.asMap(target), "report", getReport().toJson());
		
	}
	
	public static String toJson(ApplicationDiff value) {
				return JsonUtil.toJson(value, new BiEventHandler<ApplicationDiff, HashMap<String, String>>() {
						@Override
						public void invoke(ApplicationDiff target, HashMap<String, String> entries) {
								target.writeEntries(entries);
						}
				});
		
	}
	
}
