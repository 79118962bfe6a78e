/*
 * Stand-in for the NCP frame, a device these machines lack; not part of the library. It runs an
 * SNMP v2c agent on 127.0.0.1 UDP 161 that stores each SET value by OID and answers a GET with the
 * stored value. It serves requests on two threads and, like a frame that hands the value on to
 * its module, takes 200 ms to store a SET value before it replies. It also runs an FTP server on
 * 127.0.0.1 TCP 21 that takes anonymous uploads into a folder.
 * Start: NCPFrameStandIn FOLDER
 */
package com.quasaria.stubs;

import java.io.File;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.MessageDispatcherImpl;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.MPv2c;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;
import org.snmp4j.util.MultiThreadedMessageDispatcher;
import org.snmp4j.util.ThreadPool;

public class NCPFrameStandIn {

	/**
	 * The SET values by OID string.
	 */
	public Map values = new Hashtable();

	private Snmp snmp;

	private FtpServer ftp;

	public void start(File folder) throws Exception {
		MessageDispatcherImpl dispatcher = new MessageDispatcherImpl();
		dispatcher.addMessageProcessingModel(new MPv2c());
		snmp = new Snmp(new MultiThreadedMessageDispatcher(ThreadPool.create("frame", 2), dispatcher),
				new DefaultUdpTransportMapping(new UdpAddress("127.0.0.1/161")));
		snmp.addCommandResponder(new CommandResponder() {
			public void processPdu(CommandResponderEvent e) {
				PDU pdu = e.getPDU();
				for (int i = 0; i < pdu.size(); i++) {
					VariableBinding vb = pdu.get(i);
					if (pdu.getType() == PDU.SET) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException ex) {
						}
						values.put(vb.getOid().toString(), vb.getVariable());
					} else {
						Variable v = (Variable) values.get(vb.getOid().toString());
						vb.setVariable(v == null ? Null.noSuchObject : v);
					}
				}
				pdu.setType(PDU.RESPONSE);
				try {
					e.getMessageDispatcher().returnResponsePdu(e.getMessageProcessingModel(), e.getSecurityModel(),
							e.getSecurityName(), e.getSecurityLevel(), pdu, e.getMaxSizeResponsePDU(),
							e.getStateReference(), new StatusInformation());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				e.setProcessed(true);
			}
		});
		snmp.listen();

		FtpServerFactory serverFactory = new FtpServerFactory();
		ListenerFactory listenerFactory = new ListenerFactory();
		listenerFactory.setServerAddress("127.0.0.1");
		listenerFactory.setPort(21);
		serverFactory.addListener("default", listenerFactory.createListener());
		BaseUser user = new BaseUser();
		user.setName("anonymous");
		user.setHomeDirectory(folder.getAbsolutePath());
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		UserManager userManager = new PropertiesUserManagerFactory().createUserManager();
		userManager.save(user);
		serverFactory.setUserManager(userManager);
		ftp = serverFactory.createServer();
		ftp.start();
	}

	public void stop() throws Exception {
		ftp.stop();
		snmp.close();
	}

	public static void main(String[] args) throws Exception {
		File folder = new File(args[0]);
		folder.mkdirs();
		new NCPFrameStandIn().start(folder);
		System.out.println("NCP frame stand-in: SNMP 127.0.0.1:161, FTP 127.0.0.1:21 into " + folder);
		Thread.currentThread().join();
	}
}
