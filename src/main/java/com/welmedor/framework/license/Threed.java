/*
 * Decides whether the software counts as registered by checking a license document and setting
 * SystemInfo._SOFTWARE_REGISTED from the result. AA loads the XML license, either
 * SystemInfo._LICENSE_DOC or a file under the license path, and splits its serial into a signature
 * part and a begin/end date pair that it checks against today. When the dates pass, it builds an
 * expected signature from MD5 digests, which may be extended with a MAC or IP address collected by
 * getMacAddresses or getIpAddresses, and compares it with the serial's first part. Any non-zero
 * result code is printed, and an exception prints a message and returns with the flag still false.
 */
package com.welmedor.framework.license;

import com.welmedor.framework.vo.DataSet;
import com.welmedor.utility.DateUtil;
import com.welmedor.utility.MD5;
import com.welmedor.utility.SecurityUtil;
import com.welmedor.utility.StringUtil;
import com.welmedor.utility.XmlUtil;

import java.io.File;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Date;

import org.w3c.dom.Document;

public class Threed {
	public Threed() {
	}

	public static void main(String[] args) {
		Threed.AA();
	}

	public static void AA() {
		// 0 when the license dates are valid, 4 when the begin date is unreadable, 5 when the end date is unreadable
		int dateState = 4;
		// 0 means registered; any other value is printed as the failure code
		int returnVal = 3;
		// The flag is cleared first so that the exception path, which returns early, leaves the
		// software unregistered.
		SystemInfo._SOFTWARE_REGISTED = false;
		Document doc;
		// separators for the serial, selected by the serial type after the last '='
		String[] keys = new String[16];
		keys[1] = "1=a";
		keys[2] = "2=b";
		keys[3] = "3=c";
		keys[4] = "4=d";
		keys[5] = "5=e";
		keys[6] = "6=f";
		keys[7] = "7=g";
		keys[8] = "8=h";
		keys[9] = "9=i";
		keys[10] = "a=j";
		keys[11] = "b=k";
		keys[12] = "c=l";
		keys[13] = "d=m";
		keys[14] = "e=n";
		keys[15] = "f=o";
		try {
			if (SystemInfo._LICENSE_DOC == null) {
				String path = SystemInfo.getLicensePath();

				doc = XmlUtil.fileToXml(path + File.separator
						+ SecurityUtil.getPassword(
								"yYm9kEfaiss-y#l]6$o9w5w", 2));
			} else {
				doc = SystemInfo._LICENSE_DOC;
			}

			String licenseCustomer = XmlUtil.getProperty(doc, "customer");

			String licenseProj = XmlUtil.getProperty(doc, "project");

			String licenseIp = XmlUtil.getProperty(doc, "ip");
			String licenseMac = XmlUtil.getProperty(doc, "mac");
			String licenseBegin = XmlUtil.getProperty(doc, "begin");
			String licenseEnd = XmlUtil.getProperty(doc, "end");
			String licenseUsers = XmlUtil.getProperty(doc, "users");
			String version = XmlUtil.getProperty(doc, "version");
			String serial = XmlUtil.getProperty(doc, "serial");

			// The serial type is the integer after the last '=' and picks the separator, so a
			// serial ending in "=4" splits on "4=d"; non-numeric text or a type above 15 throws
			// and is handled by the catch below.
			int serialType = Integer.parseInt(serial.substring(serial
					.lastIndexOf("=") + 1));

			String[] serialDates = StringUtil.toArray(serial.substring(0,
					serial.lastIndexOf("=")), keys[serialType]);

			// If the serial does not split into exactly two parts, or the second part is blank,
			// returnVal becomes 0 and the date checks are skipped.
			if ((serialDates.length != 2)
					|| (serialDates[1].trim().length() == 0))
				returnVal = 0;
			else {
				// The date part holds "begin-end", and each side is either "$" for no limit or an
				// encoded date decoded through getPassword.
				String[] serialTimes = StringUtil.toArray(serialDates[1], "-");
				if (serialTimes.length != 2) {
					returnVal = 0;
				} else {
					String licenseBeginTime = serialTimes[0];
					if (licenseBeginTime.equals("$")) {
						dateState = 0;
					} else {
						licenseBeginTime = SecurityUtil.getPassword(
								licenseBeginTime, 2);

						// If the decoded begin date does not parse, dateState stays 4.
						if (DateUtil.toDate(licenseBeginTime,
							DateUtil._DATE) != null) {
							dateState = 0;
						}
					}

					String licenseEndTime = serialTimes[1];
					if (!licenseEndTime.equals("$")) {
						licenseEndTime = SecurityUtil.getPassword(
								licenseEndTime, 2);

						if (DateUtil.toDate(licenseEndTime,
							DateUtil._DATE) == null) {
							// An unreadable end date sets 5, overriding a begin date that was
							// accepted.
							dateState = 5;
						}

					}

					String nowTime = DateUtil.toString(new Date(),
						DateUtil._DATE);

					if (!licenseBeginTime.equals("$")) {
						// A begin date later than today gives 1; otherwise the result is whatever
						// dateState holds.
						if (licenseBeginTime.compareTo(nowTime) > 0)
							returnVal = 1;
						else {
							returnVal = dateState;
						}

						// An end date before today gives 2, which overrides the begin-date result.
						if ((!licenseEndTime.equals("$"))
								&& (licenseEndTime.compareTo(nowTime) < 0)) {
							returnVal = 2;
						}
					} else if ((licenseEndTime.equals("$"))
							|| (licenseEndTime.compareTo(nowTime) >= 0)) {
						returnVal = dateState;
					}
				}
			}

			// The signature is compared only after the dates are accepted.
			if (returnVal == 0) {
				MD5 md5 = new MD5();
				// The base expected signature is two MD5 digests joined together, and the switch
				// may append a digest of a machine address.
				String strServer = md5.getMD5ofStr("khmc")
						+ md5.getMD5ofStr("xtmc");

				String machineIp = null;
				String machineMac = null;
				
				// Types 4 to 7 add a MAC digest, types 8 to 11 add an IP digest, and types 12 to
				// 15 add both; any other type uses only the base signature.
				switch (serialType) {
				case 4:
				case 5:
				case 6:
				case 7:
					DataSet list = getMacAddresses();
					// The licensed address is used when this machine reports it; otherwise the
					// first reported address is used, which produces a different digest and leads
					// to 99.
					if (list.contains(licenseMac.toLowerCase())) {
						machineMac = licenseMac.toLowerCase();
					} else if (list.size() > 0) {
						machineMac = list.get(0).toString();
					}
					if (machineMac != null) {
						strServer = strServer
								+ md5
										.getMD5ofStr(machineMac.toLowerCase());
					}
					break;
				case 8:
				case 9:
				case 10:
				case 11:
					DataSet list1 = getIpAddresses();
					if (list1.contains(licenseIp.toLowerCase())) {
						machineIp = licenseIp.toLowerCase();
					} else if (list1.size() > 0) {
						machineIp = list1.get(0).toString();
					}
					if (machineIp != null) {
						strServer = strServer
								+ md5.getMD5ofStr(machineIp.toLowerCase());
					}
					break;
				case 12:
				case 13:
				case 14:
				case 15:
					DataSet list11 = getIpAddresses();
					if (list11.contains(licenseIp.toLowerCase())) {
						machineIp = licenseIp.toLowerCase();
					} else if (list11.size() > 0) {
						machineIp = list11.get(0).toString();
					}
					if (machineIp != null) {
						strServer = strServer
								+ md5.getMD5ofStr(machineIp.toLowerCase());
					}
					DataSet list2 = getMacAddresses();
					if (list2.contains(licenseMac.toLowerCase())) {
						machineMac = licenseMac.toLowerCase();
					} else if (list2.size() > 0) {
						machineMac = list2.get(0).toString();
					}
					if (machineMac != null) {
						strServer = strServer
								+ md5.getMD5ofStr("00-50-56-c0-00-01"
										.toLowerCase());
					}
					break;
				default:
					break;
				}
				
				// A mismatch between the serial's signature part and the expected signature gives
				// 99.
				if (!serialDates[0].equals(strServer)) {
					returnVal = 99;
				}
			}
		} catch (Exception ex) {
			System.out.println("*****************************************");
			System.out.println(SecurityUtil.getPassword(
							"TmXWm9owzY(%|[ySq@h\"jQoLc5u;1L\\p\\h`_52\\#|DO&P\"Y0YnIfGo?",
							2));
			System.out.println("*****************************************");
			ex.printStackTrace();
			return;
		}

		// The printed codes are 1 for not yet started, 2 for expired, 3 for an open begin with an
		// expired end, 4 or 5 for an unreadable date, and 99 for a signature mismatch.
		if (returnVal != 0) {
			SystemInfo._SOFTWARE_REGISTED = false;
			System.out.println("*****************************************");
			System.out
					.println(returnVal
							+ ":"
							+ SecurityUtil
									.getPassword(
											"TmXWm9owzY(%|[ySq@h\"jQoLc5u;1L\\p\\h`_52\\#|DO&P\"Y0YnIfGo?",
											2));
			System.out.println("*****************************************");
		} else {
			SystemInfo._SOFTWARE_REGISTED = true;
		}
	}

	/**
	 * On android this returns SystemInfo._MACHINE_MAC; otherwise it collects, in lowercase, the
	 * text after the first ':' on ipconfig output lines that carry a physical-address label, and
	 * on failure it returns whatever it has gathered so far, possibly nothing.
	 */
	private static DataSet getMacAddresses() {
		DataSet buffer = new DataSet();
		if ((SystemInfo._OP != null)
				&& (SystemInfo._OP.equalsIgnoreCase("android"))) {
			buffer.add(SystemInfo._MACHINE_MAC);
		} else {
			try {
				Process process = Runtime.getRuntime().exec("ipconfig /all");

				InputStreamReader reader = new InputStreamReader(process
						.getInputStream());

				LineNumberReader lineReader = new LineNumberReader(reader);

				while (true) {
					String line = lineReader.readLine();
					if (line == null) {
						break;
					}

					if (line.toUpperCase().indexOf("PHYSICAL ADDRESS") != -1) {
						buffer.add(line.substring(line.indexOf(":") + 1).trim()
								.toLowerCase());
					}

					// This tests the Chinese label for physical address, so localized ipconfig
					// output is matched as well.
					if (line.toUpperCase().indexOf("物理地址") != -1) {
						buffer.add(line.substring(line.indexOf(":") + 1).trim()
								.toLowerCase());
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return buffer;
	}

	/**
	 * Every ipconfig output line containing "IP" is collected, so a line containing "IP ADDRESS"
	 * passes both tests and is added twice.
	 */
	private static DataSet getIpAddresses() {
		DataSet buffer = new DataSet();

		try {
			Process process = Runtime.getRuntime().exec("ipconfig /all");

			InputStreamReader reader = new InputStreamReader(process
					.getInputStream());

			LineNumberReader lineReader = new LineNumberReader(reader);

			while (true) {
				String line = lineReader.readLine();

				if (line == null) {
					break;
				}

				if (line.toUpperCase().indexOf("IP ADDRESS") != -1) {
					buffer.add(line.substring(line.indexOf(":") + 1).trim()
							.toLowerCase());
				}

				if (line.toUpperCase().indexOf("IP") != -1) {
					buffer.add(line.substring(line.indexOf(":") + 1).trim()
							.toLowerCase());
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return buffer;
	}
}
