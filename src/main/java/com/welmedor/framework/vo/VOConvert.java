/*
 * Turns request objects into JSON or XML text and reply text back into OVO objects; the JSON work
 * is passed to GSon, while the XML is built and read here with the JDK's DOM parser and
 * transformer. On the way out, each string value of the form becomes a child of params, and each
 * Row or DataSet becomes a row or dataset element of its own. On the way in, those three element
 * kinds are read back into the reply's form. Any parser or transformer failure surfaces as
 * JException -10001.
 */
package com.welmedor.framework.vo;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.welmedor.framework.exp.JException;

/**
 * Converts value objects to and from their wire forms. JSON is GSon's; XML is
 * &lt;vo service= type= code= msg= exp=&gt; with &lt;params&gt;, &lt;row name=&gt; and
 * &lt;dataset name=&gt; children, each value an element named by its key.
 */
public class VOConvert {

	public static String ivoToJson(IVO ivo) {
		return GSon.ivoToJSON(ivo);
	}

	public static OVO jsonToOVO(String json) {
		return GSon.jsonToOVO(json);
	}

	public static String ivoToXml(IVO ivo, String encoding) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("vo");
			root.setAttribute("service", ivo.sService);
			root.setAttribute("type", String.valueOf(ivo.getType()));
			doc.appendChild(root);
			Element params = doc.createElement("params");
			root.appendChild(params);
			for (Iterator it = ivo.oForm.entrySet().iterator(); it.hasNext();) {
				Map.Entry e = (Map.Entry) it.next();
				String key = e.getKey().toString();
				// Keys containing a hyphen are skipped, since they cannot serve as element names.
				if (key.indexOf("-") != -1)
					continue;
				// Only strings, Rows and DataSets are written; values of any other type are left
				// out of the XML.
				if (e.getValue() instanceof String) {
					addValue(doc, params, key, (String) e.getValue());
				} else if (e.getValue() instanceof Row) {
					root.appendChild(rowElement(doc, "row", key, (Row) e.getValue()));
				} else if (e.getValue() instanceof DataSet) {
					Element ds = doc.createElement("dataset");
					ds.setAttribute("name", key);
					for (Object r : (DataSet) e.getValue())
						ds.appendChild(rowElement(doc, "row", null, (Row) r));
					root.appendChild(ds);
				}
			}
			StringWriter out = new StringWriter();
			javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
			// Writing to a StringWriter, the encoding only names the charset in the XML
			// declaration; the returned string is still Java text, and the caller encodes it.
			t.setOutputProperty(OutputKeys.ENCODING, encoding);
			t.transform(new DOMSource(doc), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			throw new JException(-10001, "生成XML报文出错", e);
		}
	}

	public static OVO xmlToOvo(String xml) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
			Element root = doc.getDocumentElement();
			OVO ovo = new OVO();
			ovo.sService = root.getAttribute("service");
			// A missing or empty code attribute leaves iCode at 0, which counts as success.
			if (root.getAttribute("code").length() > 0)
				ovo.iCode = Integer.parseInt(root.getAttribute("code"));
			ovo.sMsg = root.getAttribute("msg");
			ovo.sExp = root.getAttribute("exp");
			for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
				if (!(n instanceof Element))
					continue;
				Element el = (Element) n;
				if (el.getTagName().equals("params")) {
					// The params children go into the form under their tag names exactly as
					// written, without passing through set.
					ovo.oForm.putAll(readRow(el));
				} else if (el.getTagName().equals("row")) {
					// Rows and datasets are stored through set(String, Object), which upper-cases
					// their names.
					ovo.set(el.getAttribute("name"), readRow(el));
				} else if (el.getTagName().equals("dataset")) {
					DataSet ds = new DataSet();
					// getElementsByTagName searches all descendants, so a row nested deeper than
					// directly under the dataset would also be collected.
					NodeList rows = el.getElementsByTagName("row");
					for (int i = 0; i < rows.getLength(); i++)
						ds.add(readRow((Element) rows.item(i)));
					ovo.set(el.getAttribute("name"), ds);
				}
			}
			return ovo;
		} catch (Exception e) {
			throw new JException(-10001, "解析XML报文出错", e);
		}
	}

	private static void addValue(Document doc, Element parent, String key, String value) {
		Element v = doc.createElement(key);
		v.setTextContent(value);
		parent.appendChild(v);
	}

	private static Element rowElement(Document doc, String tag, String name, Row row) {
		Element el = doc.createElement(tag);
		if (name != null)
			el.setAttribute("name", name);
		for (Object k : row.keySet())
			addValue(doc, el, k.toString().toUpperCase(), row.getString(k.toString(), ""));
		return el;
	}

	private static Row readRow(Element el) {
		Row row = new Row();
		for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
				row.put(((Element) n).getTagName(), n.getTextContent());
		return row;
	}
}
