/*
 * Text of the first child of the first element with that name anywhere in the document; null when
 * no such element exists or it has no child.
 */
package com.dalneno.videopaper.upgrade;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlUtils {
    public static String getXmlElementValue(Document document, String elementName) {
        NodeList maxNl = document.getElementsByTagName(elementName);
        if (maxNl.getLength() <= 0) {
            return null;
        }
        Node maxn = maxNl.item(0).getFirstChild();
        if (maxn != null) {
            return maxn.getNodeValue();
        }
        return null;
    }
}
