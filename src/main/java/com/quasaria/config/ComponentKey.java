/*
 * A component key string held as a value, so equal key strings find the same keyMap entry.
 */
package com.quasaria.config;

public class ComponentKey {

	private String key;

	public ComponentKey(String key) {
		this.key = key;
	}

	public boolean equals(Object o) {
		return o instanceof ComponentKey && key.equals(((ComponentKey) o).key);
	}

	public int hashCode() {
		return key.hashCode();
	}

	public String toString() {
		return key;
	}
}
