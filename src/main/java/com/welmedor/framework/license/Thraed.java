/*
 * Checks the license file and, on success, marks SystemInfo as registered. AA reads the whole file
 * into one string and takes the host MAC and IP by scanning the output of ipconfig /all. It then
 * dispatches on the first character: types 1 to 3 compare the rest with an MD5 of the MAC, the IP
 * or both joined. Type 4 adds a date window after a $% marker, and type 5 checks only a date
 * window. Each failure prints a colon-prefixed notice and returns without throwing; an unknown
 * type leaves the flag false silently.
 */
package com.welmedor.framework.license;

import com.welmedor.utility.DateUtil;
import com.welmedor.utility.MD5;
import com.welmedor.utility.SecurityUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

/**
 * 
 * <p>Description 软件授权校验
 * 
 */
public class Thraed {
	
	/**
	 * Sets the registered flag only within the JVM running this main, without performing any
	 * check.
	 */
	public static void main(String args[]) {
		SystemInfo._SOFTWARE_REGISTED=true;
	}

	public static void AA() {
		
		/***获取授权文件路径***/
		String licensePath=SystemInfo.getLicensePath();			
		String licenseValue="";
		boolean autherized=false;
		
		try{
			// The file name is decoded from a fixed string by SecurityUtil.getPassword in mode 2
			// and appended to the license directory; a missing or unreadable file ends the check
			// through the catch.
			FileReader fr=new FileReader(new StringBuffer(String.valueOf(licensePath)).append(File.separator).append(SecurityUtil.getPassword("JsP#n?iIl!v?|So{9YpYy'z",2)).toString());
			BufferedReader br = new BufferedReader(fr);

			String line = br.readLine();
			while (line != null) {
				// Lines are concatenated without separators, so a license split over several lines
				// is read as one value.
				licenseValue += line;
				line = br.readLine();
			}
			br.close();
			fr.close();
		}catch(Exception e) {			
			System.out.println(new StringBuffer(":").append(SecurityUtil.getPassword("TmXWm9owzY(%|[ySq@h\"jQoLc5u;1L\\p\\h`_52\\#|DO&P\"Y0YnIfGo?",2)).toString());
			e.printStackTrace();
			return ;
		}
		
		// An empty file also stops here, which keeps substring(0, 1) below from failing.
		if(licenseValue.length()==0){
			System.out.println(new StringBuffer("::").append(SecurityUtil.getPassword("TmXWm9owzY(%|[ySq@h\"jQoLc5u;1L\\p\\h`_52\\#|DO&P\"Y0YnIfGo?",2)).toString());
			return ;
		}
		
		/***证书硬件特征！*****/
		try {
			String mac = "", ip= "";
		
			Process process = Runtime.getRuntime().exec("ipconfig /all");
			InputStreamReader isr = new InputStreamReader(process.getInputStream());

			LineNumberReader lnr = new LineNumberReader(isr);
			String subStr = "";
			for (;;) {
				String line = lnr.readLine();
				if (line == null) {
					break;
				}

				// Only the last line containing PHYSICAL ADDRESS is kept; the IP test that follows
				// runs for every line, not only MAC lines, and again the last match wins.
				if (line.toUpperCase().indexOf("PHYSICAL ADDRESS") != -1)
					subStr = line;
					if (line.toUpperCase().indexOf("IP ADDRESS") != -1)
						ip = line;
			}

			// Keeps the text after the first colon, e.g. "Physical Address. . . :
			// 00-11-22-33-44-55" gives 00-11-22-33-44-55; with no match the value stays empty.
			mac = subStr.substring(subStr.indexOf(":") + 1).trim();
			ip = ip.substring(ip.indexOf(":") + 1).trim();
			
			String licenseType = licenseValue.substring(0, 1);
			
			/***按MAC核校**/
			if (licenseType.equals("1")) {
				MD5 md5auth = new MD5();
				// Compares the characters after the type digit with an MD5 of the MAC string; a
				// mismatch returns before any later type is tried.
				if (licenseValue.substring(1).equals(md5auth.getMD5ofStr(mac))) {
					autherized = true;
					SystemInfo._SOFTWARE_REGISTED=true;
				}else{
					System.out.println(new StringBuffer(":::").append(SecurityUtil.getPassword("TmXWm9owzY(%|[ySq@h\"jQoLc5u;1L\\p\\h`_52\\#|DO&P\"Y0YnIfGo?",2)).toString());
					return ;
				}
			}
			
			/***按IP核校**/
			if (licenseType.equals("2")){
				MD5 md5auth = new MD5();
				if (licenseValue.substring(1).equals(md5auth.getMD5ofStr(ip))) {
					autherized = true;
					SystemInfo._SOFTWARE_REGISTED=true;
				}else{
					System.out.println(new StringBuffer("::::").append(SecurityUtil.getPassword("TmXWm9owzY(%|[ySq@h\"jQoLc5u;1L\\p\\h`_52\\#|DO&P\"Y0YnIfGo?",2)).toString());
					return ;
				}
			}
			
			/**按MAC+IP地址核校**/
			if(licenseType.equals("3")){
				MD5 md5auth = new MD5();
				// Type 3 hashes the MAC followed directly by the IP, with no separator.
				if (licenseValue.substring(1).equals(md5auth.getMD5ofStr(new StringBuffer(mac).append(ip).toString()))) {
					autherized = true;
					SystemInfo._SOFTWARE_REGISTED=true;
				}else{
					System.out.println(new StringBuffer(":::::").append(SecurityUtil.getPassword("TmXWm9owzY(%|[ySq@h\"jQoLc5u;1L\\p\\h`_52\\#|DO&P\"Y0YnIfGo?",2)).toString());
					return ;
				}
			}
			
			/**按MAC+IP地址和有效期核校**/
			if(licenseType.equals("4")){
				try{
					MD5 md5auth = new MD5();
					
					// Type 4 layout is the type digit, the MAC+IP hash, the $% marker, then two
					// encoded dates split at the first hyphen, min before it and max after; each
					// is decoded with getPassword mode 2 and must be a valid yyyyMMdd.
					if(licenseValue.indexOf("$%") != -1){
						if (licenseValue.substring(1,licenseValue.indexOf("$%")).equals(md5auth.getMD5ofStr(new StringBuffer(mac).append(ip).toString()))) {
							String now=DateUtil.toString(new java.util.Date(), "yyyyMMdd");
							String tmp = licenseValue.substring(licenseValue.indexOf("$%")+2);
							String max = SecurityUtil.getPassword(tmp.substring(tmp.indexOf("-")+1),2); 
							String min = SecurityUtil.getPassword(tmp.substring(0,tmp.indexOf("-")),2);
							
							if (DateUtil.validDate(min, "yyyyMMdd") && DateUtil.validDate(max, "yyyyMMdd")) {			
								// Both bounds are exclusive here, unlike type 5, so today must
								// fall strictly between min and max; yyyyMMdd strings of equal
								// length compare in calendar order as text.
								if(now.compareTo(min) > 0 && now.compareTo(max) < 0) {		 
									autherized = true;
									SystemInfo._SOFTWARE_REGISTED=true;
								}
							}
						}
					}
				}catch(Exception e){}
				
				if(!autherized){
					System.out.println(new StringBuffer("::::::").append(SecurityUtil.getPassword("TmXWm9owzY(%|[ySq@h\"jQoLc5u;1L\\p\\h`_52\\#|DO&P\"Y0YnIfGo?",2)).toString());
					return ;
				}
			}
			
			/**按有效期核校**/
			if(licenseType.equals("5")){
				try{
					String now=DateUtil.toString(new java.util.Date(), "yyyyMMdd");
					String tmp = licenseValue.substring(1); 
					String max = SecurityUtil.getPassword(tmp.substring(tmp.indexOf("-")+1),2); 
					String min = SecurityUtil.getPassword(tmp.substring(0,tmp.indexOf("-")),2);
					
					if (DateUtil.validDate(min, "yyyyMMdd") && DateUtil.validDate(max, "yyyyMMdd")) {
						 // Type 5 accepts both boundary days.
						 if(now.compareTo(min) >= 0 && now.compareTo(max) <= 0) {		 
							autherized = true;
							SystemInfo._SOFTWARE_REGISTED=true;
						 }
					 }
				}catch(Exception e){
					 			
				}
				if(!autherized){
					System.out.println(new StringBuffer(":::::::").append(SecurityUtil.getPassword("TmXWm9owzY(%|[ySq@h\"jQoLc5u;1L\\p\\h`_52\\#|DO&P\"Y0YnIfGo?",2)).toString());
					return ;
				}
			}
		}catch(Throwable ex) {
			System.out.println(new StringBuffer("::::::::").append(SecurityUtil.getPassword("TmXWm9owzY(%|[ySq@h\"jQoLc5u;1L\\p\\h`_52\\#|DO&P\"Y0YnIfGo?",2)).toString());
			return ;
		}
		return ;
	}
}
