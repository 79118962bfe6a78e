package com.quasaria.prod.ftp.firmware;

import java.io.File;
import java.io.IOException;

import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPMessageListener;
import com.enterprisedt.net.ftp.FTPProgressMonitor;

public interface IFirmwareUpgradeManager {

	/**
	 * Uploads the firmware file to the host by FTP; an empty user logs in as anonymous and an
	 * empty remote name keeps the file's own name.
	 */
	void upgradeFirmware(File firmware, String host, String user, String password, FTPMessageListener messageListener, FTPProgressMonitor progressMonitor, String remoteName) throws FTPException, IOException;
}
