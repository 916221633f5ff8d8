// Stand-in for the app's backend server (stubs/server): reading the app's multipart uploads.
package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpExchange;

/** A multipart/form-data request's text fields and files, as the app's MultipartUploader posts them. */
public class Multipart {

	public final Map<String, String> fields = new LinkedHashMap<String, String>();

	/** The files' contents, in the order posted. */
	public final List<byte[]> files = new ArrayList<byte[]>();

	public Multipart(HttpExchange ex) throws IOException {
		Matcher b = Pattern.compile("boundary=(.+)").matcher(ex.getRequestHeaders().getFirst("Content-Type"));
		if (!b.find())
			throw new IOException("not multipart");
		byte[] body = Backend.readAll(ex.getRequestBody());
		byte[] delim = ("--" + b.group(1)).getBytes(StandardCharsets.US_ASCII);
		int at = indexOf(body, delim, 0);
		while (at != -1) {
			int start = at + delim.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-')
				break;
			int next = indexOf(body, delim, start);
			int end = next == -1 ? body.length : next;
			part(body, start, end);
			at = next;
		}
	}

	private void part(byte[] body, int start, int end) {
		int head = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), start);
		if (head == -1 || head > end)
			return;
		String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
		int from = head + 4;
		int to = end;
		if (to - 2 >= from && body[to - 2] == '\r' && body[to - 1] == '\n')
			to -= 2;
		byte[] data = new byte[to - from];
		System.arraycopy(body, from, data, 0, data.length);
		Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
		if (headers.contains("filename="))
			files.add(data);
		else if (name.find())
			fields.put(name.group(1), new String(data, StandardCharsets.UTF_8));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
