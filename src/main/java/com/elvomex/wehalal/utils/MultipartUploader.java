/*
 * Sends a multipart/form-data POST built by hand over HttpURLConnection: first the text fields,
 * then each file streamed from disk in 8 KB chunks. Each part opens with a boundary line derived
 * from the current time, and a closing boundary follows the last file. The first line of the
 * response body is returned.
 */
package com.elvomex.wehalal.utils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class MultipartUploader {

    public static String uploadMultipart(String targetUrl, Map<String, String> textFilds, String fileField, String fileType, List<FilePart> uploadFiles)
            throws IOException {

    	String boundary = "---------------------------"+ System.currentTimeMillis();

        // Delimiter between parts; its leading CRLF ends the previous part's content, so the body
        // opens with a blank preamble line.
        byte[] re = ("\r\n--" + boundary + "\r\n").getBytes("ASCII");

        // Closing delimiter: the same line with -- appended marks the end of the body.
        byte[] end = ("\r\n--" + boundary+"--" + "\r\n").getBytes("ASCII");


        URL urlObj = new URL(targetUrl);

        HttpURLConnection con = (HttpURLConnection) urlObj.openConnection();
        con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

        String Connection="connection";
        String keepAlive="Keep-Alive";
        con.setRequestMethod("POST");
        con.setRequestProperty(Connection, keepAlive);
        // Enables a request body, which the getOutputStream call below requires.
        con.setDoOutput(true);


        OutputStream out = con.getOutputStream();
        try {

        //处理普通表单域
        for (Map.Entry<String, String> entry:textFilds.entrySet()) {
                out.write(re,0,re.length);
                System.out.println(re+"------------------------------");
                String header =  String.format("Content-Disposition: form-data; name=\"%s\"\r\n" +
                        "\r\n" +
                        "%s", entry.getKey(), entry.getValue());
                byte[] data =header.getBytes("UTF8");
                out.write(data, 0, data.length);
        }

        // Opens the first file part after the text fields.
        out.write(re,0,re.length);

        byte[] buf = new byte[8192];
        int len;
        byte [] data;
        int index = 0;
        //处理文件域
        for (FilePart part:uploadFiles) {
            String header =  String.format("Content-Disposition: form-data; name=\"%s\"; filename=\"%s\"\r\n" +
                    "Content-Type: %s\r\n" +
                    "\r\n",
                    fileField+(index++),part.getFilePath(), part.getContentType());
            data = header.getBytes("UTF8");
            out.write(data, 0, data.length);

            FileInputStream fis = new FileInputStream(part.getFilePath());
            try {
                while ((len = fis.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } finally {
                fis.close();
            }

            // Parts are separated by the boundary; the closing one follows the last file only.
            byte[] next = index < uploadFiles.size() ? re : end;
            // index has already been incremented: with two files it is 1 after the first, so re
            // follows, and 2 after the second, so end follows.
            out.write(next,0,next.length);
            System.out.println("------------------------------------------------"+end);
        }

        } finally {
            out.close();
        }
        
        // The request completes here; HttpURLConnection raises an IOException for error status
        // codes.
        InputStream inputStream=con.getInputStream();
        InputStreamReader in = new InputStreamReader(inputStream, "utf-8");
        BufferedReader buff = new BufferedReader(in);
        // Only the first line is read, and it is null for an empty body.
        String msg = buff.readLine();
        System.out.println("aaaaaa=>"+msg);
        inputStream.close();
        return msg;
    }

    public static String uploadMultipartDefault(String targetUrl, Map<String, String> textFilds, List<FilePart> uploadFiles)
            throws IOException {
        // Every file is labelled image/jpeg under the default field prefix.
        return uploadMultipart(targetUrl,textFilds,"fieldNameHere","image/jpeg",uploadFiles);
    }	
}
