package com.welmedor.utility;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.welmedor.framework.exp.JException;

/**
 * Reads configuration documents by dotted paths below the root element: "system.proxy" is the
 * text of &lt;root&gt;&lt;system&gt;&lt;proxy&gt;.
 */
public class XmlUtil {

	public static Document toXml(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new JException(-8, "解析XML出错", e);
		}
	}

	public static Document fileToXml(String path) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
		} catch (Exception e) {
			throw new JException(-8, "读取XML文件(" + path + ")出错", e);
		}
	}

	/** The trimmed text of the element at path, or null when there is none. */
	public static String getProperty(Document doc, String path) {
		Element el = find(doc, path);
		return el == null ? null : el.getTextContent().trim();
	}

	/**
	 * The attribute named by the last segment of path on the element named by the rest, or null.
	 */
	public static String getAttribute(Document doc, String path) {
		int dot = path.lastIndexOf('.');
		Element el = find(doc, path.substring(0, dot));
		if (el == null || !el.hasAttribute(path.substring(dot + 1)))
			return null;
		return el.getAttribute(path.substring(dot + 1));
	}

	/** The child elements of the element at path as name=text, or null when there is none. */
	public static Properties getTagProps(Document doc, String path) {
		Element el = find(doc, path);
		if (el == null)
			return null;
		Properties props = new Properties();
		for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				props.put(((Element) n).getTagName(), n.getTextContent().trim());
		return props;
	}

	private static Element find(Document doc, String path) {
		if (doc == null)
			return null;
		Element el = doc.getDocumentElement();
		for (String name : StringUtil.toArray(path, ".")) {
			Element next = null;
			for (Node n = el.getFirstChild(); n != null && next == null; n = n.getNextSibling())
				if (n instanceof Element && ((Element) n).getTagName().equals(name))
					next = (Element) n;
			if (next == null)
				return null;
			el = next;
		}
		return el;
	}
}
