/*
 * Command-line client that connects to a host and port, writes a command string through Java
 * serialization plus any payload, then reads the reply. For download and getlicense the reply
 * bytes are copied into a local file; for upload and license one reply object is read and printed.
 * Replies pass through a stream that resolves only java.lang, java.util and array classes.
 * setDownloadPath must run before a download, since its value prefixes the saved file's path.
 */
package com.welmedor.android.dbcontrol;

import com.welmedor.utility.DateUtil;
import com.welmedor.utility.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;

/**
 * 数据库控制客户端
 */
public class DBControl {
	/**
	 * Directory for downloaded files; set only through setDownloadPath and read only for the
	 * download command.
	 */
	public static String sDownloadPath=null;
	/**
	 * 远程数据库控制
	 * 
	 */
	public static void control(String[] args) throws IOException,ClassNotFoundException
	{
		// Expects host, port and command, and for upload the file to send; any other count prints
		// the usage text and returns without connecting.
		if (args.length < 3 || args.length != (args[2].equals("upload") ? 4 : 3)) {
	        System.out.println("用法：\njava Control IP地址 端口 命令(download upload)");
	        return;
	    }

	    // Example: args {host, "9000", "upload", "app.db"} passes the count check, since upload
	    // needs four, and connects to port 9000; a non-numeric port throws NumberFormatException
	    // before any socket exists.
	    Socket soc = new Socket(args[0], Integer.parseInt(args[1]));
	    try {

	    OutputStream os = soc.getOutputStream();
	    ObjectOutputStream oos = new ObjectOutputStream(
	            new BufferedOutputStream(os));
	    oos.writeObject(args[2]);
	    if (args[2].equals("download"))
	    {
	        System.out.println(">>>下载数据库文件 ......start");
	    } else if (args[2].equals("upload"))
	    {
	        System.out.println(">>>上传数据库文件 ......start");
	        // Upload sends a HashMap whose only entry maps "db" to the bytes of the file named by
	        // the fourth argument.
	        HashMap hm = new HashMap();
	        hm.put("db", FileUtil.readByte(args[3]));
	        oos.writeObject(hm);
	    }else if (args[2].equals("license"))
	    {
	        System.out.println("更新产品授权文件 ......start");
	        oos.writeObject(FileUtil.readText("license.xml"));
	    } else if(args[2].equals("getlicense")){
	    		System.out.println("获取产品授权文件 ......start");
	    }
	    else {
	        System.out.println(">>>错误的远程控制类型。");
	        return;
	    }
	    // The flush pushes the buffered request out before reading, because the ObjectInputStream
	    // constructor below blocks until the peer's stream header arrives.
	    oos.flush();

	    InputStream dis = soc.getInputStream();
	    ObjectInputStream ois = new ObjectInputStream(
	            new BufferedInputStream(dis)) {
	        @Override
	        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
	            String name = desc.getName();
	            // Names starting with "[" are array classes, such as "[B" for byte[]; any class
	            // outside java.lang and java.util fails with InvalidClassException.
	            if (!name.startsWith("java.lang.") && !name.startsWith("java.util.") && !name.startsWith("[")) {
	                throw new InvalidClassException(name, "unsupported class");
	            }
	            return super.resolveClass(desc);
	        }
	    };

	    if (args[2].equals("download"))
	    {
	        // The name is "download", then the 14-digit yyyyMMddHHmmss timestamp, then ".data",
	        // placed under sDownloadPath.
	        FileOutputStream fos = new FileOutputStream(sDownloadPath+File.separator+"download" +
	                DateUtil.getCurrentDateTime("yyyyMMddHHmmss") + ".data");
	        byte[] buffer = new byte[1024];
	        int len = 0;
	        while ((len = ois.read(buffer)) != -1)
	        {
	            fos.write(buffer, 0, len);
	        }
	        fos.close();
	        System.out.println(">>>数据库文件下载结束。");
	    } else if (args[2].equals("upload"))
	    {
	        System.out.println(ois.readObject());
	        System.out.println(">>>数据库上传结束。");
	    }else if (args[2].equals("license"))
	    {	
	    	System.out.println(ois.readObject());
	    	System.out.println(">>>授权文件更新成功。");
	    }
	    if(args[2].equals("getlicense")){
	    	FileOutputStream fos = new FileOutputStream("licensebak.xml");
    		byte[] buffer = new byte[1024];
    		int len =0;
    		while ((len = ois.read(buffer)) != -1)
    		{
    			fos.write(buffer, 0, len);
    		}
    		fos.close();
			System.out.println(">>>授权文件下载结束。");
	    }
	    
	    ois.close();
	    oos.close();
	    } finally {
	        soc.close();
	    }
	}
	public static void setDownloadPath(String path){
		sDownloadPath = path;
	}
}
