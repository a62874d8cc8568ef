package com.pelvitix.common.tservices.config.data;

import com.pelvitix.common.tservices.config.provider.PCEXMLReader;

import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A Configuration Data Store, based on an xml document.
 */
public class PCEXMLData extends PCEConfigDataStore {
  /** The xml tag name of this kind of data stores. */
  public static final String TAG_NAME = "pceConfig";

  /** the version control string */
  public final static String PCE_VERSION_CONTROL =
      "@(#) "
          + "$RCSfile: "
          + "src/com/pelvitix/common/tservices/config/data/PCEXMLData.java $, "
          + "$Revision: 1.1 $, "
          + "$Date: 2004/04/27 17:30:56CEST $";

  /**
   * the xml document which contains the configuration.
   */
  private transient Document doc;

  /**
   * the xml root node which contains the whole configuration.
   */
  private transient Node node;

  /**
   * Creates a new <tt>PCEXMLData</tt> instance.
   */
  public PCEXMLData() {
  }

  /**
   * Creates a new <tt>PCEXMLData</tt> instance.
   *
   * @param rootNode the root node of the xml configuration document
   */
  public PCEXMLData(final Node rootNode) {
    this();
    init(rootNode);
  }

  /**
   * Initializes this config data store using <tt>node</tt> for getting
   * configuration content.
   *
   * @param node the xml root node which contains the whole configuration.
   */
  private void init(final Node node) {
    // The root node is stored even when no section is found, so getNode() returns whatever node
    // was passed in.
    this.node = node;

    final NodeList children = node.getChildNodes();

    // Only direct children of the root are scanned. A configSection nested deeper inside another
    // element does not become a section.
    if (children != null) {
      PCEXMLSection newSection = null;
      NamedNodeMap attrs = null;
      Node currNode = null;
      String owner = null;
      String name = null;
      String parent = null;
      final int len = children.getLength();

      for (int i = 0; i < len; i++) {
        currNode = children.item(i);
        // Text, comment and any other element children are skipped. Only elements named
        // configSection become sections.
        if ("configSection".equals(currNode.getNodeName())) {
          attrs = currNode.getAttributes();
          // When an attribute is absent, getNamedItem returns null, and that null is what
          // getContent receives.
          owner = PCEXMLReader.getContent(attrs.getNamedItem(
              "owner"));
          name = PCEXMLReader.getContent(attrs.getNamedItem(
              "name"));
          parent = PCEXMLReader.getContent(
              attrs.getNamedItem("parent"));
          newSection = new PCEXMLSection(owner, name, parent, currNode);
          // The back link lets a section and its params reach this store, and through getDoc() the
          // document, when they create new nodes.
          newSection.setParentData(this);
          addSection(newSection);
        }
      }
    }
  }

  /**
   * Clones this instance.
   *
   * @return a new instance of this type, cloned from this instance.
   */
  public Object clone() {
    PCEXMLData copiedData = null;

    copiedData = (PCEXMLData) super.clone();

    // ownerSections must be reloaded
    copiedData.ownerSections = new Hashtable();

    final PCEConfigSectionStore[] origSections = getSections();
    PCEXMLSection copiedSection = null;

    int sectionCount = origSections.length;

    for (int i = 0; i < sectionCount; i++) {
      // Each section is cloned and relinked to the copy, so edits through the copy do not report
      // to the original store. The doc and node fields are not reassigned here.
      copiedSection = (PCEXMLSection)((PCEXMLSection) origSections[i]).clone();
      copiedSection.setParentData(copiedData);
      copiedData.addSection(copiedSection);
    }

    return copiedData;
  }

  /**
   * Returns the xml document which contains the configuration.
   *
   * @return the xml document which contains the configuration.
   */
  public Document getDoc() {
    return doc;
  }

  /**
   * Sets doc.
   *
   * @param newDoc doc.
   */
  public void setDoc(final Document newDoc) {
    doc = newDoc;
  }

  /**
   * Returns the the xml root node which contains the whole configuration.
   *
   * @return the the xml root node which contains the whole configuration.
   */
  public Node getNode() {
    return node;
  }

  /**
   * Sets the node.
   *
   * @param onode the node.
   */
  public void setNode(final Node onode) {
    node = onode;
  }
}
