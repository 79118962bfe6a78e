/*
 * Contract every model meets: a fixed key plus a settable label, OID and read-only flag.
 */
package com.quasaria.prod.config.model;

import com.quasaria.config.ComponentKey;

public interface IComponentModel {

	ComponentKey getKey();

	String getComponentLabel();

	void setComponentLabel(String label);

	String getOID();

	void setOID(String oid);

	boolean isReadOnly();

	void setReadOnly(boolean readOnly);
}
