// Part of the replacement backend server (stands in for the app's remote web services).
// A small JSON reader and writer on the JDK alone: objects become LinkedHashMap, arrays ArrayList,
// numbers Long or Double.
package backend;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON text with one forward cursor: value() branches on the first non-space character from
 * next() and recurses for object members and array items, leaving pos just past what it read.
 * write() walks maps, lists and strings recursively into one StringBuilder and writes any other
 * value with String.valueOf. obj() pairs alternating arguments into an insertion-ordered map and
 * drops a final unpaired one.
 */
public class Json {

	private final String text;
	private int pos;

	private Json(String text) {
		this.text = text;
	}

	/** Reads one JSON value; trailing characters are ignored. */
	public static Object parse(String text) {
		Json reader = new Json(text);
		return reader.value();
	}

	private Object value() {
		char c = next();
		switch (c) {
		case '{':
			Map<String, Object> map = new LinkedHashMap<String, Object>();
			if (next() == '}') {
				return map;
			}
			pos--;
			do {
				String key = (String) value();
				expect(':');
				map.put(key, value());
			} while (next() == ',');
			return map;
		case '[':
			List<Object> list = new ArrayList<Object>();
			if (next() == ']') {
				return list;
			}
			pos--;
			do {
				list.add(value());
			} while (next() == ',');
			return list;
		case '"':
			StringBuilder sb = new StringBuilder();
			for (char ch = text.charAt(pos++); ch != '"'; ch = text.charAt(pos++)) {
				if (ch == '\\') {
					ch = text.charAt(pos++);
					if (ch == 'u') {
						ch = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
						pos += 4;
					} else if (ch == 'n') {
						ch = '\n';
					} else if (ch == 'r') {
						ch = '\r';
					} else if (ch == 't') {
						ch = '\t';
					} else if (ch == 'b') {
						ch = '\b';
					} else if (ch == 'f') {
						ch = '\f';
					}
				}
				sb.append(ch);
			}
			return sb.toString();
		default:
			int start = pos - 1;
			while (pos < text.length() && ",:]} \t\r\n".indexOf(text.charAt(pos)) < 0) {
				pos++;
			}
			String word = text.substring(start, pos);
			if (word.equals("null")) {
				return null;
			} else if (word.equals("true") || word.equals("false")) {
				return Boolean.valueOf(word);
			} else if (word.matches("-?\\d+")) {
				return Long.valueOf(word);
			}
			return Double.valueOf(word);
		}
	}

	private char next() {
		while (Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
		return text.charAt(pos++);
	}

	private void expect(char c) {
		if (next() != c) {
			throw new IllegalArgumentException("expected " + c + " at " + pos);
		}
	}

	/** Writes maps, lists, strings, numbers, booleans and null as JSON text. */
	public static String write(Object value) {
		StringBuilder sb = new StringBuilder();
		write(sb, value);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object value) {
		if (value instanceof Map) {
			sb.append('{');
			Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) value).entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<?, ?> e = it.next();
				write(sb, String.valueOf(e.getKey()));
				sb.append(':');
				write(sb, e.getValue());
				sb.append(it.hasNext() ? "," : "");
			}
			sb.append('}');
		} else if (value instanceof List) {
			sb.append('[');
			List<?> list = (List<?>) value;
			for (int i = 0; i < list.size(); i++) {
				sb.append(i > 0 ? "," : "");
				write(sb, list.get(i));
			}
			sb.append(']');
		} else if (value instanceof String) {
			sb.append('"');
			for (char c : ((String) value).toCharArray()) {
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		} else {
			sb.append(String.valueOf(value));
		}
	}

	/** Builds a map from alternating keys and values. */
	public static Map<String, Object> obj(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}
}
