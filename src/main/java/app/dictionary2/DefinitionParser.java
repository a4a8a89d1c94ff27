/*
 * Extracts the headword, pronunciation, part of speech and a definition from one dictionary
 * entry's XML using a DOM parse. parse2 builds the document and reads the first hw and ph text. It
 * then works inside the first se1 element: it removes nlp elements from msDict, reads the part of
 * speech from the first pos, and gathers the definition from df elements, falling back to the
 * first xr inside the first xrg. stripTrailingGenpunc edits the same DOM that appendText reads, so
 * stripping must happen before text is gathered. Parse failures are logged and yield null.
 */
package app.dictionary2;

import app.data.dao.DictionaryEntry;
import app.injection2.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class DefinitionParser {

    /**
     * Raw entry XML; parse2 parses it and also passes it unchanged to the DictionaryEntry it
     * returns.
     */
    private String xml;

    public DefinitionParser(String xml) {
        this.xml = xml;
    }

    /**
     * Depth-first walk that appends the value of every childless node, so markup is dropped and
     * nested text keeps document order: <df>a <i>big</i> dog</df> yields "a big dog".
     */
    private void appendText(NodeList childNodes, StringBuilder stringBuilder) {
        for (int i = 0; i < childNodes.getLength(); i++) {
            final Node node = childNodes.item(i);

            if (node.getChildNodes().getLength() > 0) {
                appendText(node.getChildNodes(), stringBuilder);
            } else if (node.getNodeValue() != null) {
                stringBuilder.append(node.getNodeValue());
            }
        }
    }

    /**
     * Removes genpunc children from the end of the node's child list, stopping at the first child
     * with another name, so a trailing text node ends the strip. Walking backwards keeps the lower
     * indexes valid after each removal.
     */
    private void stripTrailingGenpunc(Node node) {
        NodeList children = node.getChildNodes();

        for (int i = children.getLength() - 1; i >= 0; i--) {
            final Node child = children.item(i);

            if (!("genpunc".equals(child.getNodeName()))) {
                break;
            }

            node.removeChild(child);
        }
    }

    public DictionaryEntry parse2() {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            InputSource inputSource = new InputSource(new ByteArrayInputStream(xml.getBytes()));
            Document doc = dBuilder.parse(inputSource);
            // Merging adjacent text nodes lets getFirstChild().getNodeValue() below return an
            // element's whole text.
            doc.getDocumentElement().normalize();

            String word = null;
            NodeList hwNodes = doc.getElementsByTagName("hw");
            if (hwNodes.getLength() > 0) {
                word = hwNodes.item(0).getFirstChild().getNodeValue();
            }

            String ph = null;
            NodeList phNodes = doc.getElementsByTagName("ph");
            if (phNodes.getLength() > 0) {
                ph = phNodes.item(0).getFirstChild().getNodeValue();
            }

            String partOfSpeech = null;
            String definition = null;

            NodeList se1Nodes = doc.getElementsByTagName("se1");
            if (se1Nodes.getLength() > 0) {
                final Element se1Element = (Element) se1Nodes.item(0);
                final Element msDict = (Element) se1Element.getElementsByTagName("msDict").item(0);

                // remove nlp nodes
                final NodeList nlp = msDict.getElementsByTagName("nlp");
                // The list is live, so it is walked from the end to keep the pending indexes valid
                // while nodes are removed.
                for (int i = nlp.getLength() - 1; i >= 0; i--) {
                    msDict.removeChild(nlp.item(i));
                }

                // The part of speech comes from the first genpunc inside the first pos anywhere in
                // se1, not only inside msDict.
                final NodeList posNodes = se1Element.getElementsByTagName("pos");
                if (posNodes.getLength() > 0) {
                    final Node posGenpunc = ((Element) posNodes.item(0)).getElementsByTagName("genpunc").item(0);
                    partOfSpeech = posGenpunc.getFirstChild().getNodeValue();
                }

                // First try to get definition from df nodes
                final NodeList msDictdfNodes = msDict.getElementsByTagName("df");
                if (msDictdfNodes.getLength() > 0) {
                    stripTrailingGenpunc(msDictdfNodes.item(0));

                    StringBuilder dfStringBuilder = new StringBuilder();
                    // Every df element under msDict is concatenated, although only the first one
                    // had its trailing genpunc removed; trim drops surrounding whitespace.
                    appendText(msDictdfNodes, dfStringBuilder);
                    definition = dfStringBuilder.toString().trim();
                }

                // If that fails, get definition from xr nodes
                if (definition == null) {
                    final NodeList msDictxrg = msDict.getElementsByTagName("xrg");
                    if (msDictxrg.getLength() > 0) {
                        Node node = msDictxrg.item(0);

                        stripTrailingGenpunc(node);

                        final NodeList xrNodes = ((Element)node).getElementsByTagName("xr");
                        if (xrNodes.getLength() > 0) {
                            definition = xrNodes.item(0).getFirstChild().getNodeValue();
                        }
                    }
                }
            }

            return new DictionaryEntry(xml, word, ph, partOfSpeech, definition);
        } catch (SAXException | IOException | ParserConfigurationException e) {
            Log.errorWithException("Error parsing definition", e);
        }

        return null;
    }
}
