/*
 * Uploads one firmware file in a single FTP session with edtFTPj: connect, log in, switch to
 * binary, store, then quit. Commands and replies go to the given message listener and transfer
 * progress to the progress monitor. FTPException and IOException propagate to the caller.
 */
package com.quasaria.prod.ftp.firmware;

import java.io.File;
import java.io.IOException;

import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPMessageListener;
import com.enterprisedt.net.ftp.FTPProgressMonitor;
import com.enterprisedt.net.ftp.FTPTransferType;

/**
 * Sends a firmware file to the FTP port of a module with edtFTPj.
 */
public class FirmwareUpgradeManager implements IFirmwareUpgradeManager {

	public void upgradeFirmware(File firmware, String host, String user, String password, FTPMessageListener messageListener, FTPProgressMonitor progressMonitor, String remoteName) throws FTPException, IOException {
		FTPClient ftp = new FTPClient();
		ftp.setRemoteHost(host);
		ftp.setMessageListener(messageListener);
		ftp.setProgressMonitor(progressMonitor);
		ftp.connect();
		ftp.login(user.length() == 0 ? "anonymous" : user, password);
		// In binary mode the bytes arrive unchanged, which the upgrade test checks byte for byte.
		ftp.setType(FTPTransferType.BINARY);
		ftp.put(firmware.getPath(), remoteName.length() == 0 ? firmware.getName() : remoteName);
		ftp.quit();
	}
}
