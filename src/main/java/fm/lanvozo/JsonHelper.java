/*
 * Adapts this package's callback interfaces to the lanvozo JsonUtil calls that do the actual
 * parsing and writing. Each method wraps its Factory, BiSetter or Transformer in an anonymous
 * Supplier, TriConsumer or Transform that only forwards to it, then passes the wrapper to
 * JsonUtil. The wrappers add no checks of their own, so whatever a callback returns or throws
 * reaches JsonUtil unchanged.
 */
package fm.lanvozo;

import lanvozo.BiEventHandler;
import lanvozo.JsonUtil;
import lanvozo.Supplier;
import lanvozo.Transform;
import lanvozo.TriConsumer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * JSON reading for this package's Factory and BiSetter callbacks; the work is JsonUtil's.
 */
public class JsonHelper {

	public static <T> T deserializeObject(String json, final Factory<T> factory, final BiSetter<T, String, String> setter) {
		return JsonUtil.fromJson(json, new Supplier<T>() {
			public T invoke() {
				return factory.invoke();
			}
		}, new TriConsumer<T, String, String>() {
			public void invoke(T item, String name, String value) {
				setter.set(item, name, value);
			}
		});
	}

	/**
	 * Forwards to deserializeObject, so the two give the same result for the same arguments.
	 */
	public static <T> T parse(String json, Factory<T> factory, BiSetter<T, String, String> setter) {
		return deserializeObject(json, factory, setter);
	}

	public static String deserializeString(String json) {
		return JsonUtil.deserializeString(json);
	}

	public static String[] parseStringArray(String json) {
		return JsonUtil.parseStringArray(json);
	}

	public static <T> String serializeObject(T value, BiEventHandler<T, HashMap<String, String>> writer) {
		return JsonUtil.toJson(value, writer);
	}

	/**
	 * The parser's results come back as an ArrayList of T; how the JSON array is split into items
	 * is up to JsonUtil.parseList.
	 */
	public static <T> ArrayList<T> deserializeObjectArray(String json, final Transformer<String, T> parser) {
		return JsonUtil.parseList(json, new Transform<String, T>() {
			public T invoke(String item) {
				return parser.invoke(item);
			}
		});
	}

	public static <T> String serializeObjectArray(T[] values, final Transformer<T, String> writer) {
		return JsonUtil.joinToJson(values, new Transform<T, String>() {
			public String invoke(T item) {
				return writer.invoke(item);
			}
		});
	}
}
