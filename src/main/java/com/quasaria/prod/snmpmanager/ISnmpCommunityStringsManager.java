package com.quasaria.prod.snmpmanager;

/**
 * Handed in by the library's caller: the SNMP communities to use for a host.
 */
public interface ISnmpCommunityStringsManager {

	String getReadCommunity(String host);

	String getWriteCommunity(String host);
}
