/*
 * Parses an XML string into a DOM document once, in the constructor, and maps every Shipment
 * element to a LadingSchedule in an array. Parse errors surface as constructor exceptions, so a
 * constructed instance starts with a parsed document. The getters and setters expose the factory,
 * builder and document.
 */
package vn.welrivel.airlinesystems.controllers;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import vn.welrivel.airlinesystems.models.tables.LadingSchedule;

public class XmlUtils {
    private DocumentBuilderFactory fac;
    private DocumentBuilder builder;
    private Document document;

    public XmlUtils(String xml) throws ParserConfigurationException, IOException, SAXException {
        setFac(DocumentBuilderFactory.newInstance());
        // Reject DOCTYPE declarations where the parser supports it, to block external entities
        try {
            getFac().setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        setBuilder(getFac().newDocumentBuilder());
        InputSource is = new InputSource(new StringReader(xml));
        // parse throws SAXException on malformed text, so no instance is created.
        setDocument(getBuilder().parse(is));
    }

    public LadingSchedule[] getLadingSchedule() {
        List<LadingSchedule> list = new ArrayList<>();

        // Matches Shipment elements at any depth, in document order. With none, an empty array is
        // returned.
        NodeList nodes = document.getElementsByTagName("Shipment");

        for (int i = 0; i < nodes.getLength(); i++) {
            Element element = (Element) nodes.item(i);
            LadingSchedule ladingSchedule = new LadingSchedule();
            // DOM getAttribute gives "" for a missing attribute, so absent fields become empty
            // strings rather than null.
            ladingSchedule.setShipmentCode(element.getAttribute("ShipmentCode"));
            // Joins the two attributes with one space, e.g. Date "D" and Time "T" give "D T". If
            // both are missing, the result is a single space.
            ladingSchedule.setDate(String.format("%s %s", element.getAttribute("Date"), element.getAttribute("Time")));
            ladingSchedule.setLocation(element.getAttribute("Location"));
            ladingSchedule.setCheckpointDetails(element.getAttribute("CheckpointDetails"));
            ladingSchedule.setShipmentStatus(element.getAttribute("ShipmentStatus"));
            ladingSchedule.setShipmentStatusShow(element.getAttribute("ShipmentStatusShow"));
            ladingSchedule.setModified(element.getAttribute("Modified"));
            // A missing UserID gives "" and so 0. Non-numeric text makes getSafeInt throw
            // NumberFormatException, which ends the whole conversion.
            ladingSchedule.setUserID(CMSUtils.getSafeInt(element.getAttribute("UserID")));
            ladingSchedule.setUserName(element.getAttribute("UserName"));
            ladingSchedule.setUserPhone(element.getAttribute("UserPhone"));
            list.add(ladingSchedule);
        }

        LadingSchedule[] ladingSchedules = new LadingSchedule[list.size()];
        list.toArray(ladingSchedules);

        return ladingSchedules;
    }

    public DocumentBuilderFactory getFac() {
        return fac;
    }

    public void setFac(DocumentBuilderFactory fac) {
        this.fac = fac;
    }

    public DocumentBuilder getBuilder() {
        return builder;
    }

    public void setBuilder(DocumentBuilder builder) {
        this.builder = builder;
    }

    public Document getDocument() {
        return document;
    }

    /**
     * Replacing the document changes what the next getLadingSchedule call reads.
     */
    public void setDocument(Document document) {
        this.document = document;
    }
}
