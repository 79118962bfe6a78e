/*
 * Drives a firmware upgrade of one NCP module: startUpgrade writes a prepare flag over SNMP and
 * reads it back. If the module reports ready, a one-second Swing timer counts down, and a
 * background thread then sends the firmware file through the upgrade manager. FTP commands,
 * replies and byte counts are passed to the registered listeners on the Swing thread as numbered
 * state events. One SNMP session is shared by the prepare, state-read and abort calls, and it is
 * closed once the FTP server says Goodbye, the module is not ready or the upgrade is aborted.
 */
package com.quasaria.produpgrade;

import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPMessageListener;
import com.enterprisedt.net.ftp.FTPProgressMonitor;
import com.quasaria.prod.ftp.firmware.FirmwareUpgradeManager;
import com.quasaria.prod.ftp.firmware.IFirmwareUpgradeManager;
import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;
import com.quasaria.prod.snmpmanager.SnmpManager;
import com.quasaria.produpgrade.interfaces.IProdUpgrade;
import com.quasaria.produpgrade.interfaces.IProdUpgradeListener;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class NCPUpgradeClass implements IProdUpgrade {

	static Logger logger = Logger.getLogger(NCPUpgradeClass.class.getName());

	/**
	 * The slot number is appended to this OID to address one module. Writing 1 asks the module to
	 * prepare, writing 0 aborts, and reading back 1 means it is ready.
	 */
	private static String PREPARE_FOR_UPGRADE = "1.3.6.1.4.1.6827.500.11.12.1";

	/**
	 * These stay as an empty host and slot 0 until startUpgrade overwrites them; every log line
	 * and listener event carries both values.
	 */
	String hostIp ="";

	String slot ="0";

	File firmwareFile;

	/**
	 * Registered IProdUpgradeListener objects, kept without duplicates and notified in the order
	 * they were added.
	 */
	private Vector listeners = new Vector();

	IFirmwareUpgradeManager firmwareUpgradeManager;
	
	private Timer timer;
	
    /**
     * Created and connected on port 161 by whichever SNMP helper runs first; disconnectSnmpManager
     * resets it to null so the next use reconnects.
     */
    private SnmpManager snmpManager = null;
    
    private ISnmpCommunityStringsManager snmpCommunityStringsManager;

	public NCPUpgradeClass() {
		firmwareUpgradeManager = new FirmwareUpgradeManager();
	}

	/**
	 * The fields must be set before changeModuleState runs, because the SNMP calls read hostIp,
	 * slot and the community strings from them.
	 */
	public void startUpgrade(String hostIp, String slot, ISnmpCommunityStringsManager snmpCommunityStringsManager, File filePath, String product) {
		 this.firmwareFile=filePath;
		 this.snmpCommunityStringsManager =snmpCommunityStringsManager;
		 this.hostIp =hostIp;
		 this.slot =slot;
		changeModuleState();
		String moduleState = getModuleState();
		// The null check comes first, so a missing reply counts as not ready and ends in failure
		// state 3.
		if (moduleState!=null && moduleState.equals("1")) {  // 1 - 'ready' state  
			notifyListeners(" Started ", 2);
			logger.log(Level.INFO,
					"NCPUpgradeClass::startUpgrade() moduleState = 1('readyToRcv')");
			// Five countdown ticks precede the transfer; TimerListenerImpl gives the exact
			// sequence.
			startTimer(5);
		} else {
			logger.log(Level.INFO, "cansel upgrade");
			notifyListeners("Upgrade failed", 3);
			disconnectSnmpManager();
		}

	}
	public void canselUpgrade() {
		if (timer != null)
			timer.stop();
		abortTransfer();
	}
	public void addProdUpgradeListener(IProdUpgradeListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);

	}

	public void deleteProdUpgradeListener(IProdUpgradeListener listener) {
		if (listeners.contains(listener))
			listeners.remove(listener);
	}

	/**
	 * Returns the live Vector itself, so any change a caller makes to it changes who gets
	 * notified.
	 */
	public Vector getProdUpgradeListeners() {
		return listeners;
	}

	private void changeModuleState() {		
		logger.log(Level.INFO,
				"NCPUpgradeClass::changeModuleState() for hostIP = " + hostIp
						+ ";slot = " + slot);
	    if(snmpManager ==null){
	        snmpManager = new SnmpManager();   		
		   //connect to frame		 
		   snmpManager.connect(hostIp,161, snmpCommunityStringsManager);
	    }	    
		logger.log(Level.INFO, "prepareUpgradeOID = " + PREPARE_FOR_UPGRADE
				+ "." + slot);
		// For slot 3 this writes 1 to the prefix followed by .3.
		snmpManager.set(PREPARE_FOR_UPGRADE + "." + slot, 1);

	}

	private String getModuleState() {
		logger.log(Level.INFO,
				"NCPUpgradeClass::getModuleState() for hostIP = " + hostIp
						+ ";slot = " + slot);
	    if(snmpManager ==null){
	        snmpManager = new SnmpManager();   		
		   //connect to frame		 
		   snmpManager.connect(hostIp,161,  snmpCommunityStringsManager);
	    }

		logger.log(Level.INFO, "prepareUpgradeOID = " + PREPARE_FOR_UPGRADE
				+ "." + slot);
		// Returns the raw reply string; startUpgrade treats "1" as ready.
		return snmpManager.get(PREPARE_FOR_UPGRADE + "." + slot);// response
																		// prepareUpgradeOID=1
																		// -
																		// success
	}
	
	final void abortTransfer() {
		logger.log(Level.INFO,
				"NCPUpgradeClass::abortTransfer() for hostIP = " + hostIp
						+ ";slot = " + slot);
	    if(snmpManager ==null){
	        snmpManager = new SnmpManager();   		
		   //connect to frame		 
		   snmpManager.connect(hostIp, 161,snmpCommunityStringsManager);
	    }
		logger.log(Level.INFO, "abortTransfer = " + PREPARE_FOR_UPGRADE
				+ "." + slot);
		// Writing 0 to the same per-slot OID tells the module to abort.
		snmpManager.asyncSet(PREPARE_FOR_UPGRADE + "." + slot, 0);		
		disconnectSnmpManager();
	}
	private void disconnectSnmpManager(){
		if(snmpManager !=null){
			  snmpManager.disconnect();
			  snmpManager =null;
		}		
	}
	
	/**
	 * Codes used in this class are 1 for countdown or completion, 2 for started, 3 for failed, 4
	 * for an FTP command or reply, 5 for a closed session and 6 for bytes sent.
	 */
	final void notifyListeners(String message, int state) {
		if (listeners.isEmpty())
			return;
		for (int i = 0; i < listeners.size(); i++) {
	   		((IProdUpgradeListener) listeners.get(i)).addEvent(this.hostIp,this.slot,message, state);
     	}
	}
	
	private void startTimer(int count) {
		
		// The Swing Timer repeats every 1000 ms until its listener stops it, and its actions run
		// on the event dispatch thread.
		timer = new Timer(1000, new TimerListenerImpl(count));
		
		timer.start();
		
	}

	/**
	 * The transfer runs on its own thread so the event dispatch thread that calls this from the
	 * timer is not blocked; the host is copied to a final local for use inside it.
	 */
	private void performUpgrade() {
		final String hostIp = this.hostIp;
	
		new Thread("Firmware Upgrade NCP - " + hostIp) {
			public void run() {
				logger.log(Level.INFO,"==> performUpgrade for hostIp = "
						+ NCPUpgradeClass.this.hostIp + ", slot = "
						+ NCPUpgradeClass.this.slot);
				FTPMessageListener messageListener = new UpgradeNCPMessageListenerImpl();
				FTPProgressMonitor progressMonitor = new UpgradeNCPProgressListenerImpl();

				try {
					// The two middle arguments and the last one are passed as empty strings.
					firmwareUpgradeManager.upgradeFirmware(firmwareFile, hostIp, "", "", messageListener, progressMonitor, "");
				} catch (FTPException fe) {
					logger.log(Level.SEVERE,
									"Firmware upgrade failed.  Manual upgrade may be required."
											+ fe.toString());
					notifyListeners("Upgrade failed", 3);
					abortTransfer();

				} catch (ConnectException ce) {
					logger.log(Level.SEVERE,
									"Firmware upgrade failed. Restart NCP and try again."
											+ "Connect error"
											+ ce.toString());
					notifyListeners("Upgrade failed", 3);
					abortTransfer();

				}catch (IOException ioe) {
					logger.log(Level.SEVERE, "Firmware upgrade failed.  Restart NCP and try again."	+ "IO Firmware upgrade error" + ioe.toString());
					// Here the abort is sent before listeners are told of the failure, while the
					// two clauses above notify first.
					abortTransfer();
					notifyListeners("Upgrade failed", 3);
				}
			}
		}.start();

	}

	/**
	 * Each FTP command and reply is reposted to the Swing thread as a state 4 event.
	 */
	class UpgradeNCPMessageListenerImpl implements FTPMessageListener {
		public void logCommand(final String cmd) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					notifyListeners("ACTION=" +cmd, 4); 
					//  detect end of ftp sesion
					if (cmd.indexOf("QUIT")!=-1){
						notifyListeners("Firmware upgrade completed.", 1);
					}
				}
			});
		}

		public void logReply(final String reply) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					notifyListeners("RESPONSE=" +reply, 4); 
					// detect end of ftp session
					if (reply.indexOf("Goodbye")!=-1){ 
						disconnectSnmpManager();
						notifyListeners("Completed", 5);
						
					}
				}
			});
		}
	}

	class UpgradeNCPProgressListenerImpl implements FTPProgressMonitor {
		/**
		 * The running byte count is reported as state 6 on the Swing thread.
		 */
		public void bytesTransferred(final long count) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					notifyListeners("Bytes sent - " + count, 6);
				}
			});
		}
	}
	
	private class TimerListenerImpl implements ActionListener {
        private int count = 0;

        public TimerListenerImpl(int count) {
            this.count = count;
        }

        /**
         * Because the timer fires on the event dispatch thread, the posted runnable runs only
         * after this method returns, so it reads count after the decrement. A start value of 5
         * therefore shows 4, 3, 2, 1 and then an empty message, and the sixth tick finds 0, stops
         * the timer and starts the transfer.
         */
        public void actionPerformed(ActionEvent e) {
            if (count > 0) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {  
                       String s="Product will upgrade in-"+count;
                       if (count==0)
                    	   s="";
                 	   notifyListeners(s, 1);                      
                    }
                });
                count--;          
             
            } else {
                // close
                timer.stop();
                timer.removeActionListener(this);
                performUpgrade();
            }
        }
    }

}
