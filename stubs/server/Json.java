/*
 * Stand-in shop server (stands in for the shop's web server, which can't be had): a small JSON
 * writer for its replies. Writes maps (as objects, in their order), lists, strings, numbers,
 * booleans and null.
 */
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {

	private Json() {
	}

	/** An object from key, value pairs, kept in their order. */
	static Map<String, Object> object(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	static String write(Object value) {
		StringBuilder out = new StringBuilder();
		write(value, out);
		return out.toString();
	}

	private static void write(Object value, StringBuilder out) {
		if (value == null) {
			out.append("null");
		} else if (value instanceof Number || value instanceof Boolean) {
			out.append(value);
		} else if (value instanceof Map) {
			out.append('{');
			String comma = "";
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				out.append(comma);
				string(String.valueOf(entry.getKey()), out);
				out.append(':');
				write(entry.getValue(), out);
				comma = ",";
			}
			out.append('}');
		} else if (value instanceof List) {
			out.append('[');
			String comma = "";
			for (Object item : (List<?>) value) {
				out.append(comma);
				write(item, out);
				comma = ",";
			}
			out.append(']');
		} else {
			string(value.toString(), out);
		}
	}

	private static void string(String text, StringBuilder out) {
		out.append('"');
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '"' || c == '\\') {
				out.append('\\').append(c);
			} else if (c < 0x20) {
				out.append(String.format("\\u%04x", (int) c));
			} else {
				out.append(c);
			}
		}
		out.append('"');
	}
}
