package com.pelvitix.common.tservices.config.data;

import com.pelvitix.common.tservices.config.provider.PCEXMLReader;
import com.pelvitix.common.tservices.config.util.PCEConfigTrace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * XML specific parameter specification class.
 */
public class PCEXMLParam extends PCEConfigParam {
  /** the version control string */
  public final static String PCE_VERSION_CONTROL =
      "@(#) "
          + "$RCSfile: "
          + "src/com/pelvitix/common/tservices/config/data/PCEXMLParam.java $, "
          + "$Revision: 1.1 $, "
          + "$Date: 2004/04/27 17:11:30CEST $";

  /** the xml tag name of parameter entries. */
  protected static final String TAG_NAME = "sectionEntry";

  /** the xml attribute holding the parameter name. */
  protected static final String ATTR_NAME = "name";

  /** the xml attribute holding the update mode. */
  protected static final String ATTR_UPDATE_MODE = "updateMode";

  /** The name of the class for trace purpose. */
  private static final String MODULE_NAME = "PCEXMLParam";

  /** The trace handler. */
  private static PCEConfigTrace myConfigTrace = PCEConfigTrace.getInstance();

  /** The flag indicating if the trace is activated or not. */
  private static transient boolean isTraceActivated;

  static {
    // The flag is read once when the class loads. Later changes to the trace setting are not seen
    // here.
    isTraceActivated = myConfigTrace.isTraceActivated();
  }

  /**
   * The xml node which contains the whole information
   * of this parameter.
   */
  private transient Node node;

  /**
   * This parm's parent section.
   */
  private transient PCEXMLSection parentSection;

  /**
   * Creates a new <tt>PCEXMLParam</tt> instance.
   */
  public PCEXMLParam() {
    // Every instance starts with modifier 2. That includes params loaded from XML, because the
    // node constructor calls this one.
    modifier = NEW;
  }

  /**
   * Creates a new <tt>PCEXMLParam</tt> instance.
   *
   * @param paramNode rootNode .
   */
  protected PCEXMLParam(final Node paramNode) {
    this();
    init(paramNode);
  }

  /**
   * Initializes this parameter from its xml node.
   *
   * @param node rootNode .
   */
  private void init(final Node node) {
    this.node = node;

    final NamedNodeMap attrs = node.getAttributes();

    name = PCEXMLReader.getContent(attrs.getNamedItem(ATTR_NAME));

    final Node updateModeNode = attrs.getNamedItem(ATTR_UPDATE_MODE);

    // Without an updateMode attribute, the inherited updateMode value is left as it is.
    if (updateModeNode != null) {
      updateMode = PCEXMLReader.getContent(updateModeNode);
    }

    value = PCEXMLReader.getContent(node);
  }

  /**
   * Modifies this parameter.
   *
   * @param change the new values for this parameter.
   */
  public void modify(final PCEConfigParam change) {
    final int paramModifier = change.getModifier();

    // Codes follow the comments below. Any other value only writes a trace line and leaves the
    // param unchanged.
    switch (paramModifier) {
      /* No changes to this parameter */
      case NO_CHANGE:
        break;
      /* Update the value */
      case UPDATE:
        value = change.getValue();
        updateNodeValue();
        break;
      /* Add the parameter */
      case NEW:
        name = change.getName();
        value = change.getValue();

        // An existing node is left as it is. In that case the new name and value are held only in
        // the fields and are not written to the XML.
        if (node == null) {    
          createNode();
        }
        break;
      /* Remove the parameter */
      case DELETE:
        // This needs parentSection. The param is dropped from the section by name, then its node
        // is detached, which needs the node to have a parent.
        parentSection.removeParam(name);
        removeNode();
        break;
      default:
        if (isTraceActivated) {
          myConfigTrace.traceRaw(MODULE_NAME,
              "modify(): unexpected modifier: "
                  + paramModifier);
        }
        
    }
  }

  /**
   * Sets the value of this parameter to <code>newValue</code>.
   *
   * @param newValue the new value.
   */
  public void setValue(final String newValue) {
    // The new value is written through to the XML at once, so node must already be set.
    super.setValue(newValue);
    updateNodeValue();
  }


  /**
   * Updates the node value.
   */
  private void updateNodeValue() {
    final Node child = this.node.getFirstChild();

    if (child == null) {
      Document doc = null;
      if ((parentSection != null) && (parentSection.getParentData() != null)) {
        doc = parentSection.getParentData().getDoc();
        if (doc != null) {
          // Values are stored as CDATA here, whereas the documentation classes use plain text
          // nodes.
          this.node.appendChild(doc.createCDATASection(value));
        }
      }
    } else {
      child.setNodeValue(value);
    }
  }

  /**
   * Creates the node if not created yet.
   */
  private void createNode() {
    // This needs parentSection with parent data and a document. The new element goes after the
    // section node's existing children.
    final Document doc = parentSection.getParentData().getDoc();
    Element elem = null;
    elem = doc.createElement(TAG_NAME);
    elem.setAttribute(ATTR_NAME, name);
    elem.appendChild(doc.createCDATASection(value));
    parentSection.getNode().appendChild(elem);
    this.node = elem;
  }

  /**
   * Removes the parameter's xml node.
   */
  private void removeNode() {
    this.node.getParentNode().removeChild(this.node);
  }

  /**
   * Clones the param.
   *
   * @return a new instance of this type, cloned from this instance.
   */
  public Object clone() {
    PCEXMLParam copiedParam = null;

    copiedParam = (PCEXMLParam) super.clone();
    if (copiedParam.node != null) {
      copiedParam.node = copiedParam.node.cloneNode(true);
    }

    return copiedParam;
  }

  /**
   * Returns the node.
   *
   * @return the node.
   */
  public Node getNode() {
    return node;
  }

  /**
   * Sets the node.
   *
   * @param newNode the node for this param
   */
  public void setNode(final Node newNode) {
    node = newNode;
  }

  /**
   * Returns the parentSection.
   *
   * @return parentSection.
   */
  public PCEXMLSection getParentSection() {
    return parentSection;
  }

  /**
   * Sets parentSection.
   *
   * @param newParentSection parentSection.
   */
  public void setParentSection(final PCEXMLSection newParentSection) {
    parentSection = newParentSection;
  }
}
