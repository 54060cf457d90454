/*
 * Reads a UI configuration XML file from a fixed path and fills four static lists: setting items,
 * visible input sources, enabled color systems and enabled audio systems. uiConfigParse opens and
 * parses the file, then hands the root's UiNode elements to three parsers in turn. Each parser
 * clears its own lists before refilling them and writes to no other parser's lists, so their order
 * does not matter. The getters return these shared lists themselves, so callers see whatever the
 * latest successful parse produced, and empty lists before any parse.
 */
package com.selnelor.atv.xmlconfig;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UiConfigXmlParse {
    /**
     * Shared by all callers. The parsers clear and refill these same instances, so a reference
     * obtained from a getter changes when the file is parsed again.
     */
    static ArrayList<SettingItem> settingItemList = new ArrayList<SettingItem>();
    static ArrayList<Source> sourceList = new ArrayList<Source>();
    static ArrayList<String> colorSystemList = new ArrayList<String>();
    static ArrayList<String> audioSystemList = new ArrayList<String>();

    /**
     * The UiNode attri values "atv", "source" and "atv_color_audio" select which node each parser
     * reads.
     */
    private static final String UI_NODE_ATV = "atv";

    private static final String ATTRI = "attri";
    private static final String ITEM = "Item";
    private static final String NAME = "name";
    private static final String SHOW = "show";
    private static final String TYPE = "type";
    private static final String ORDER = "order";
    private static final String CUS_NAME = "cusname";
    private static final String CUS_ID = "cusid";
    private static final String FORMAT = "Format";
    private static final String VALUE_SOURCE = "source";
    private static final String VALUE_ATV_COLOR_AUDIO = "atv_color_audio";
    private static final String VALUE_COLOR_SYSTEM = "color_system";
    private static final String VALUE_AUDIO_SYSTEM = "audio_system";
    private static final String VALUE_TRUE = "true";

    /**
     * Returns true when context is null or the file cannot be opened, and leaves the lists
     * untouched in both cases. Returns false only when the file opened but produced no document.
     * The context is only checked for null.
     */
    public static boolean uiConfigParse(Context context) {
        if (context == null) {
            return true;
        }
        File uiconfig = new File("/atv/etc/uiconfig.xml");
        InputStream is = null;
        try {
            is = new FileInputStream(uiconfig);
        } catch (FileNotFoundException e1) {
            // A missing file is only logged. The stream stays null, so parsing is skipped and the
            // method still returns true.
            e1.printStackTrace();
        }
        if (is != null) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Do not resolve external entities; parsers that do not know these features are left as they are
            try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            }
            Document dom = null;
            try {
                DocumentBuilder builder = factory.newDocumentBuilder();
                dom = builder.parse(is);

            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (Exception e) {
                // This catch-all also covers read errors such as IOException. Every failure leaves
                // dom null.
                e.printStackTrace();
            } finally {
                // Runs on every path once the stream was opened, including after a failed parse.
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Returns before any parser runs, so the lists from an earlier successful parse are
            // kept.
            if (dom == null) {
                return false;
            }

            Element root = dom.getDocumentElement();
            // getElementsByTagName searches all descendants, not just direct children, so nested
            // UiNode elements are included too.
            NodeList uiNodeList = root.getElementsByTagName("UiNode");
            parseSettingConfig(uiNodeList);
            parseSourceList(uiNodeList);
            parseColorAudioSystemList(uiNodeList);
        }

        return true;
    }

    /**
     * Each Item under a UiNode whose attri is "atv" becomes one SettingItem, hidden ones included.
     * The name, show and type children are read from their first child's text. Other child
     * elements are ignored, and a missing child leaves that field as SettingItem initialises it.
     */
    private static void parseSettingConfig(NodeList uiNodeList) {
        settingItemList.clear();

        for (int i = 0; i < uiNodeList.getLength(); i++) {
            Element uiNode = (Element) uiNodeList.item(i);
            if (uiNode.getAttribute(ATTRI).equals(UI_NODE_ATV)) {
                // Matches Item elements at any depth below this UiNode, so an Item nested inside
                // another Item is collected as a separate entry.
                NodeList itemList = uiNode.getElementsByTagName(ITEM);

                for (int j = 0; j < itemList.getLength(); j++) {
                    if (itemList.item(j).getNodeType() == Node.ELEMENT_NODE) {
                        SettingItem settingItem = new SettingItem();
                        Element item = (Element) itemList.item(j);
                        NodeList childNodes = item.getChildNodes();
                        for (int nodeIndex = 0; nodeIndex < childNodes.getLength(); nodeIndex++) {
                            if (childNodes.item(nodeIndex).getNodeType() == Node.ELEMENT_NODE) {
                                Element childNode = (Element) childNodes.item(nodeIndex);
                                if (childNode.getNodeName().equals(NAME)) {
                                    settingItem.setName(childNode.getFirstChild().getNodeValue());
                                } else if (childNode.getNodeName().equals(SHOW)) {
                                    // The comparison is case-sensitive, so show is true only for
                                    // the exact text "true". For example, "True" or " true" yields
                                    // false.
                                    settingItem.setShow(childNode.getFirstChild().getNodeValue().equals(VALUE_TRUE));
                                } else if (childNode.getNodeName().equals(TYPE)) {
                                    settingItem.setType(childNode.getFirstChild().getNodeValue());
                                }
                            }
                        }
                        settingItemList.add(settingItem);
                    }
                }
            }
        }
    }
    
    public static ArrayList<SettingItem> getSettingItemList() {
        return settingItemList;
    }

    /**
     * Builds Source entries from Item elements under a UiNode whose attri is "source". It also
     * reads the cusname and cusid children, and the order attribute.
     */
    private static void parseSourceList(NodeList uiNodeList) {
        sourceList.clear();
        for (int i = 0; i < uiNodeList.getLength(); i++) {
            Element uiNode = (Element) uiNodeList.item(i);
            if (uiNode.getAttribute(ATTRI).equals(VALUE_SOURCE)) {
                NodeList itemList = uiNode.getElementsByTagName(ITEM);
                for (int j = 0; j < itemList.getLength(); j++) {
                    if (itemList.item(j).getNodeType() == Node.ELEMENT_NODE) {
                        Source source = new Source();
                        Element item = (Element) itemList.item(j);
                        // The order attribute must be a decimal integer. If it is missing,
                        // getAttribute returns an empty string and Integer.parseInt throws
                        // NumberFormatException, which propagates out of uiConfigParse.
                        source.setOrder(Integer.parseInt(item.getAttribute(ORDER)));
                        NodeList childNodes = item.getChildNodes();
                        for (int nodeIndex = 0; nodeIndex < childNodes.getLength(); nodeIndex++) {
                            if (childNodes.item(nodeIndex).getNodeType() == Node.ELEMENT_NODE) {
                                Element childNode = (Element) childNodes.item(nodeIndex);
                                if (childNode.getNodeName().equals(NAME)) {
                                    source.setName(childNode.getFirstChild().getNodeValue());
                                } else if (childNode.getNodeName().equals(SHOW)) {
                                    source.setShow(childNode.getFirstChild().getNodeValue().equals(VALUE_TRUE));
                                } else if (childNode.getNodeName().equals(CUS_NAME)) {
                                    source.setCusName(childNode.getFirstChild().getNodeValue());
                                } else if (childNode.getNodeName().equals(CUS_ID)) {
                                    source.setCusId(childNode.getFirstChild().getNodeValue());
                                }
                            }
                        }
                        // Only sources shown as "true" are kept. The list follows document order,
                        // not the order value: Items with order 2 then order 1 stay in that
                        // sequence.
                        if(source.isShow()) {
                            sourceList.add(source);
                        }
                    }
                }
            }
        }
    }
    
    public static ArrayList<Source> getSourceList() {
        return sourceList;
    }

    /**
     * Within a UiNode whose attri is "atv_color_audio", an Item with attri "color_system" or
     * "audio_system" supplies Format texts to the matching list. A Format is used only when its
     * own attri is "true".
     */
    private static void parseColorAudioSystemList(NodeList uiNodeList) {
        colorSystemList.clear();
        audioSystemList.clear();

        for (int i = 0; i < uiNodeList.getLength(); i++) {
            Element uiNode = (Element) uiNodeList.item(i);
            if (uiNode.getAttribute(ATTRI).equals(VALUE_ATV_COLOR_AUDIO)) {
                NodeList itemList = uiNode.getElementsByTagName(ITEM);

                for (int j = 0; j < itemList.getLength(); j++) {
                    if (itemList.item(j).getNodeType() == Node.ELEMENT_NODE) {
                        Element item = (Element) itemList.item(j);
                        if (item.getAttribute(ATTRI).equals(VALUE_COLOR_SYSTEM)) {
                            // getChildNodes returns direct children only, so a Format nested
                            // deeper inside this Item is not read.
                            NodeList colorFormatList = item.getChildNodes();
                            for (int m = 0; m < colorFormatList.getLength(); m++) {
                                if (colorFormatList.item(m).getNodeType() == Node.ELEMENT_NODE) {
                                    Element colFormat = (Element) colorFormatList.item(m);
                                    if (colFormat.getNodeName().equals(FORMAT)) {
                                        if (colFormat.getAttribute(ATTRI).equals(VALUE_TRUE)) {
                                            // No duplicate check is made. The same format text
                                            // listed twice appears twice, in document order.
                                            colorSystemList.add(colFormat.getFirstChild().getNodeValue());
                                        }
                                    }
                                }
                            }
                        }
                        // This is a separate if rather than an else: an Item matches at most one
                        // attri value, so it feeds at most one list.
                        if (item.getAttribute(ATTRI).equals(VALUE_AUDIO_SYSTEM)) {
                            NodeList audioFormatList = item.getChildNodes();
                            for (int m = 0; m < audioFormatList.getLength(); m++) {
                                if (audioFormatList.item(m).getNodeType() == Node.ELEMENT_NODE) {
                                    Element audioFormat = (Element) audioFormatList.item(m);
                                    if (audioFormat.getNodeName().equals(FORMAT)) {
                                        if (audioFormat.getAttribute(ATTRI).equals(VALUE_TRUE)) {
                                            audioSystemList.add(audioFormat.getFirstChild().getNodeValue());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Returns the shared list itself rather than a copy, so changes made by a caller alter the
     * parsed state. The next parse clears it.
     */
    public static ArrayList<String> getColorSystemList() {
        return colorSystemList;
    }

    /**
     * Like the color list, this is the live shared instance. It is refilled only after a
     * successful parse.
     */
    public static ArrayList<String> getAudioSystemList() {
        return audioSystemList;
    }

}
