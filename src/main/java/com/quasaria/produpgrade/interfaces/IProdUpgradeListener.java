package com.quasaria.produpgrade.interfaces;

public interface IProdUpgradeListener {

	/**
	 * One upgrade event of the module in the slot of the host; state is the code of the event.
	 */
	void addEvent(String host, String slot, String message, int state);
}
