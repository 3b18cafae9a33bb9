// Stand-in for the LAN scanner of AndroidNetworkTools (not served by any registry here). It sends
// no traffic: it reads the neighbour (ARP) table the system already holds and reports each complete
// entry, named by its MAC address. The table's path is the system property router.arpPath
// (default /proc/net/arp).
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.subnet.Device;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

public final class SubnetDevices {

    /** System property naming the ARP table file. */
    private static final String ARP_PATH_PROPERTY = "router.arpPath";

    private static final String DEFAULT_ARP_PATH = "/proc/net/arp";

    /** ARP flag bit of a complete entry (ATF_COM). */
    private static final int FLAG_COMPLETE = 0x2;

    private static final String NO_MAC = "00:00:00:00:00:00";

    private static final SubnetDevices INSTANCE = new SubnetDevices();

    /** Receives the scan's results, on the scan thread. */
    public interface OnSubnetDeviceFound {

        /** Called once at the end with every device found (also when none was). */
        void onFinished(ArrayList<Device> devicesFound);

        /** Called once per device as it is found. */
        void onDeviceFound(Device device);
    }

    private SubnetDevices() {
    }

    /** The scanner of the local network; one instance serves every scan. */
    public static SubnetDevices fromLocalAddress() {
        // Always hands back this one instance, whereas AndroidNetworkTools builds a new scanner
        // for the current local address on each call.
        return INSTANCE;
    }

    /** Scans on a new background thread and reports to the callback. */
    public void findDevices(final OnSubnetDeviceFound callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                scan(callback);
            }
        }, "lan-scan");
        thread.setDaemon(true);
        thread.start();
    }

    private void scan(OnSubnetDeviceFound callback) {
        ArrayList<Device> devices = new ArrayList<>();
        String path = System.getProperty(ARP_PATH_PROPERTY, DEFAULT_ARP_PATH);
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(path), StandardCharsets.US_ASCII))) {
            // The first line is the column header.
            String line = reader.readLine();
            while (line != null && (line = reader.readLine()) != null) {
                Device device = parse(line);
                if (device != null) {
                    devices.add(device);
                    callback.onDeviceFound(device);
                }
            }
        } catch (IOException e) {
            // A missing or unreadable table means no devices.
        }
        callback.onFinished(devices);
    }

    /**
     * One table row: IP address, HW type, Flags, HW address, Mask, Device. Returns null unless the
     * entry is complete.
     */
    private static Device parse(String line) {
        String[] cols = line.trim().split("\\s+");
        if (cols.length < 4) {
            return null;
        }
        int flags;
        try {
            String f = cols[2];
            flags = f.startsWith("0x") || f.startsWith("0X")
                    ? Integer.parseInt(f.substring(2), 16) : Integer.parseInt(f, 16);
        } catch (NumberFormatException e) {
            return null;
        }
        String mac = cols[3];
        if ((flags & FLAG_COMPLETE) == 0 || NO_MAC.equals(mac)) {
            return null;
        }
        return new Device(cols[0], mac.toUpperCase(Locale.US));
    }
}
