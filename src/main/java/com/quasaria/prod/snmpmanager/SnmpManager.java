/*
 * An SNMP v2c session with one host over UDP, on SNMP4J.
 */
package com.quasaria.prod.snmpmanager;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.event.ResponseListener;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

public class SnmpManager {

	static Logger logger = Logger.getLogger(SnmpManager.class.getName());

	private Snmp snmp;

	private String host;

	private UdpAddress address;

	private ISnmpCommunityStringsManager communities;

	public void connect(String host, int port, ISnmpCommunityStringsManager communities) {
		this.host = host;
		this.address = new UdpAddress(host + "/" + port);
		this.communities = communities;
		try {
			snmp = new Snmp(new DefaultUdpTransportMapping());
			snmp.listen();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private CommunityTarget target(String community) {
		CommunityTarget target = new CommunityTarget(address, new OctetString(community));
		target.setVersion(SnmpConstants.version2c);
		target.setTimeout(1000);
		target.setRetries(1);
		return target;
	}

	private PDU setPdu(String oid, int value) {
		PDU pdu = new PDU();
		pdu.setType(PDU.SET);
		pdu.add(new VariableBinding(new OID(oid), new Integer32(value)));
		return pdu;
	}

	/**
	 * Sends a SET of an Integer32 with the write community and waits for the answer or a time-out.
	 */
	public void set(String oid, int value) {
		try {
			snmp.set(setPdu(oid, value), target(communities.getWriteCommunity(host)));
		} catch (IOException e) {
			logger.log(Level.WARNING, "SET " + oid + " failed", e);
		}
	}

	/**
	 * Sends a SET of an Integer32 with the write community; the answer is not waited for.
	 */
	public void asyncSet(String oid, int value) {
		try {
			snmp.send(setPdu(oid, value), target(communities.getWriteCommunity(host)), null, new ResponseListener() {
				public void onResponse(ResponseEvent e) {
					((Snmp) e.getSource()).cancel(e.getRequest(), this);
				}
			});
		} catch (IOException e) {
			logger.log(Level.WARNING, "SET " + oid + " failed", e);
		}
	}

	/**
	 * GETs the value with the read community; null on a time-out, an error or no such value.
	 */
	public String get(String oid) {
		PDU pdu = new PDU();
		pdu.add(new VariableBinding(new OID(oid)));
		try {
			PDU response = snmp.get(pdu, target(communities.getReadCommunity(host))).getResponse();
			if (response == null || response.getErrorStatus() != PDU.noError || response.get(0).isException())
				return null;
			return response.get(0).getVariable().toString();
		} catch (IOException e) {
			logger.log(Level.WARNING, "GET " + oid + " failed", e);
			return null;
		}
	}

	public void disconnect() {
		try {
			snmp.close();
		} catch (IOException e) {
			logger.log(Level.WARNING, "SNMP close failed", e);
		}
	}
}
