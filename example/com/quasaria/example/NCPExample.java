/*
 * Example use of the library. With no arguments it opens a window with the NCP components; with
 * HOST SLOT FILE it upgrades the module in that slot and prints each event.
 */
package com.quasaria.example;

import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JFrame;

import com.quasaria.prod.config.basecmp.monitor.NCP.NCP;
import com.quasaria.prod.snmpmanager.ISnmpCommunityStringsManager;
import com.quasaria.produpgrade.NCPUpgradeClass;
import com.quasaria.produpgrade.interfaces.IProdUpgradeListener;

/**
 * Each key in KEYS carries the full monitor.NCP. prefix, and NCPTest checks the same eight keys.
 * The window adds their components top to bottom in array order.
 */
public class NCPExample {

	public static final String[] KEYS = {
			"monitor.NCP.FrameIP_NcpFrameEntry_NcpFrameInfo_TextField",
			"monitor.NCP.FrameLabel_NcpFrameEntry_NcpFrameInfo_TextField",
			"monitor.NCP.FrameMask_NcpFrameEntry_NcpFrameInfo_RadioGroup",
			"monitor.NCP.NcpButtonLedFlashRate_NcpButtonLedControlEntry_NcpButtonLedControl_ComboBox",
			"monitor.NCP.NcpButtonLedState_NcpButtonLedControlEntry_NcpButtonLedControl_RadioGroup",
			"monitor.NCP.ButtonLedIndex_NcpButtonLedControlEntry_NcpButtonLedControl_Slider",
			"monitor.NCP.ConfigName_NcpQuickAccessConfigEntry_NcpQuickAccessConfigInfo_TextField",
			"monitor.NCP.ConfigIndex_NcpQuickAccessConfigEntry_NcpQuickAccessConfigInfo_Slider" };

	public static void main(String[] args) throws Exception {
		// With fewer than three arguments, none included, the program only shows the window. Any
		// arguments after the third are ignored.
		if (args.length < 3) {
			JFrame frame = new JFrame("NCP");
			// A BoxLayout on Y_AXIS stacks the components vertically. pack then sizes the frame to
			// their preferred sizes.
			frame.getContentPane().setLayout(new BoxLayout(frame.getContentPane(), BoxLayout.Y_AXIS));
			for (int i = 0; i < KEYS.length; i++)
				frame.getContentPane().add(NCP.get(KEYS[i]));
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.pack();
			frame.setVisible(true);
			return;
		}
		// The listener is added before startUpgrade, because NCPUpgradeClassTest sees a failure
		// event already recorded when startUpgrade returns.
		NCPUpgradeClass upgrade = new NCPUpgradeClass();
		upgrade.addProdUpgradeListener(new IProdUpgradeListener() {
			public void addEvent(String host, String slot, String message, int state) {
				System.out.println(host + " slot " + slot + ": " + message + " (" + state + ")");
				// States 5 and 3 end the process, with exit status 0 for 5 and 1 for 3; every
				// other state is only printed. The tests pair 5 with "Completed" and 3 with
				// "Upgrade failed".
				if (state == 5 || state == 3)
					System.exit(state == 5 ? 0 : 1);
			}
		});
		// args[0] is the host, args[1] the slot and args[2] the firmware file, and the same fixed
		// read and write communities serve every host.
		upgrade.startUpgrade(args[0], args[1], new ISnmpCommunityStringsManager() {
			public String getReadCommunity(String host) {
				return "public";
			}

			public String getWriteCommunity(String host) {
				return "private";
			}
		}, new File(args[2]), "NCP");
	}
}
