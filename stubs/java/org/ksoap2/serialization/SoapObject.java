// Replacement for ksoap2's SoapObject: a named, namespaced element with ordered properties. As a
// request it is the method and its parameters; in a response it holds the child elements (a nested
// SoapObject, or a SoapPrimitive for a text value).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	private final String namespace;
	private final String name;
	private final List<String> names = new ArrayList<String>();
	private final List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getName() {
		return name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public int getPropertyCount() {
		return values.size();
	}

	public String getPropertyName(int index) {
		return names.get(index);
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	public Object getProperty(String name) {
		int index = names.indexOf(name);
		if (index < 0) {
			throw new RuntimeException("illegal property: " + name);
		}
		return values.get(index);
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder(name).append('{');
		for (int i = 0; i < values.size(); i++) {
			buf.append(names.get(i)).append('=').append(values.get(i)).append("; ");
		}
		return buf.append('}').toString();
	}
}
