/*
 * Plain holder of a model's state. The key is fixed at construction, while the label, OID and
 * read-only flag start as null, null and false until set.
 */
package com.quasaria.prod.config.model;

import com.quasaria.config.ComponentKey;

/**
 * The label, OID and read-only flag that every model keeps for its key.
 */
public class ComponentModel implements IComponentModel {

	private ComponentKey key;

	private String label;

	private String oid;

	private boolean readOnly;

	public ComponentModel(ComponentKey key) {
		this.key = key;
	}

	public ComponentKey getKey() {
		return key;
	}

	public String getComponentLabel() {
		return label;
	}

	public void setComponentLabel(String label) {
		this.label = label;
	}

	public String getOID() {
		return oid;
	}

	public void setOID(String oid) {
		this.oid = oid;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
}
