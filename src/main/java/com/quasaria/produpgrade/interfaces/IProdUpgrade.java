package com.quasaria.produpgrade.interfaces;

import java.io.File;
import java.util.Vector;

import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;

/**
 * Upgrades the firmware of one module of a frame and reports its progress to the listeners.
 */
public interface IProdUpgrade {

	void startUpgrade(String hostIp, String slot, ISnmpCommunityStringsManager snmpCommunityStringsManager, File filePath, String product);

	void canselUpgrade();

	void addProdUpgradeListener(IProdUpgradeListener listener);

	void deleteProdUpgradeListener(IProdUpgradeListener listener);

	Vector getProdUpgradeListeners();
}
