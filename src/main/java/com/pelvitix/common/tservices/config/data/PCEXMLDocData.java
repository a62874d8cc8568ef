package com.pelvitix.common.tservices.config.data;

import com.pelvitix.common.tservices.config.provider.PCEXMLReader;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML document based implementation for PCEDocData.
 */
public class PCEXMLDocData extends PCEDocData {
  /** the version control string */
  public final static String PCE_VERSION_CONTROL =
      "@(#) "
          + "$RCSfile: "
          + "src/com/pelvitix/common/tservices/config/data/PCEXMLDocData.java $, "
          + "$Revision: 1.1 $, "
          + "$Date: 2004/04/27 17:15:00CEST $";

  /**
   * the xml document which contains the configuration documentation.
   */
  private transient Document doc;

  /**
   * the xml root node which contains the whole configuration documentation.
   */
  private transient Node node;

  /**
   * Creates a new <tt>PCEXMLDocData</tt> instance.
   *
   * @param rootNode the root node of the xml configuration document
   */
  public PCEXMLDocData(final Node rootNode) {
    // There is no no-arg constructor, and doc stays null until setDoc is called. Sections built
    // during init therefore take their document from their own node's owner document.
    init(rootNode);
  }

  /**
   * Initializes this config data store using <tt>node</tt> for getting
   * configuration content.
   *
   * @param node the xml root node which contains the whole configuration.
   */
  private void init(final Node node) {
    // The node must not be null, because its child list is read at once with no check.
    this.node = node;

    PCEXMLDocSection newSection = null;
    NamedNodeMap attrs = null;
    Node currNode = null;
    String owner = null;
    String name = null;
    final NodeList children = node.getChildNodes();

    final int len = children.getLength();

    for (int i = 0; i < len; i++) {
      currNode = children.item(i);
      // Only direct children named configDocSection become sections.
      if (PCEXMLDocSection.TAG_NAME.equals(currNode.getNodeName())) {
        attrs = currNode.getAttributes();
        owner = PCEXMLReader.getContent(attrs.getNamedItem(
            "owner"));
        name = PCEXMLReader.getContent(attrs.getNamedItem(
            "name"));
        // The section's constructor already parses its params and appends any missing
        // sub-elements. This happens before setParentData below, so parentData is still null while
        // that runs.
        newSection = new PCEXMLDocSection(owner, name, currNode);
        newSection.setParentData(this);
        addSection(newSection);
      }
    }
  }

  /**
   * Returns the xml document which contains the configuration documentation.
   *
   * @return the xml document which contains the configuration documentation.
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
   * Returns the xml root node which contains the whole configuration
   * documentation.
   *
   * @return the xml root node which contains the whole configuration
   * documentation.
   */
  public Node getNode() {
    return node;
  }

  /**
   * Sets the node.
   *
   * @param onode rootNode.
   */
  public void setNode(final Node onode) {
    node = onode;
  }
}
