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
public class PCEXMLDocParam extends PCEDocParam {
  /** the xml tag name of documented parameter entries. */
  public static final String TAG_NAME = "docSectionEntry";


  /** the version control string */
  public final static String PCE_VERSION_CONTROL =
      "@(#) "
          + "$RCSfile: "
          + "src/com/pelvitix/common/tservices/config/data/PCEXMLDocParam.java $, "
          + "$Revision: 1.1 $, "
          + "$Date: 2004/04/27 17:14:13CEST $";

  /** XML tag name for the parameter type. */
  private static final String TYPE_TAG = "type";

  /** XML tag name for the parameter range. */
  private static final String RANGE_TAG = "range";

  /** XML tag name for the parameter default value. */
  private static final String DEFAULT_VALUE_TAG = "defaultValue";

  /** XML tag name for the parameter description. */
  private static final String DESCRIPTION_TAG = "description";

  /** XML tag name for the parameter dependencies. */
  private static final String DEPENDENCIES_TAG = "dependencies";

  /** XML tag name for the parameter search keys. */
  private static final String SEARCH_KEYS_TAG = "searchKeys";

  /** XML tag name for the parameter visibility. */
  private static final String VISIBILITY_TAG = "visibility";

  /** XML tag name for the parameter access mode. */
  private static final String ACCESS_MODE_TAG = "accessMode";

  /** The name of the class for trace purpose. */
  private static final String MODULE_NAME = "PCEXMLDocParam";

  /** The trace handler. */
  private static PCEConfigTrace myConfigTrace = PCEConfigTrace.getInstance();

  /** The flag indicating if the trace is activated or not. */
  private static transient boolean isTraceActivated;

  static {
    // The flag is read once when the class loads. Turning tracing on or off later does not change
    // what this class traces.
    isTraceActivated = myConfigTrace.isTraceActivated();
  }

  /**
   * The xml node which contains the whole information
   * of this parameter.
   */
  private transient Node paramNode;

  /**
   * The parent section of the parameter.
   */
  private transient PCEXMLDocSection parentSection;


  /**
   * The description node of this parameter.
   */
  private transient Node descriptionNode;

  /**
   * The node that contains the default value
   * of this parameter.
   */
  private transient Node defaultValueNode;

  /**
   * the node that contains the possible value
   * of this parameter.
   */
  private transient Node rangeNode;

  /**
   * node that contains the type of this parameter.
   */
  private transient Node typeNode;

  /**
   * The node that contains the search keys
   * of this parameter.
   */
  private transient Node searchKeysNode;

  /**
   * node that contains the dependencies
   * of this parameter.
   */
  private transient Node dependenciesNode;

  /**
   * node that contains the visibility of this parameter.
   */
  private transient Node visibilityNode;

  /**
   * node that contains the access mode of this parameter.
   */
  private transient Node accessModeNode;

  /**
   * Creates a new <tt>PCEXMLDocParam</tt> instance.
   */
  public PCEXMLDocParam() {
  }

  /**
   * Creates a new <tt>PCEXMLDocParam</tt> instance.
   *
   * @param paramNode rootNode .
   */
  protected PCEXMLDocParam(final Node paramNode) {
    this();
    init(paramNode);
  }

  /**
   * Initializes this config doc param using <tt>node</tt> for getting
   * configuration content.
   *
   * @param node the xml root node which contains the whole configuration documentation of this parameter.
   */
  private void init(final Node node) {
    // paramNode must be set first. createNodes at the end uses it both as the append target and as
    // the source of the owner document.
    this.paramNode = node;

    final NamedNodeMap attrs = node.getAttributes();

    // Each setter stores the sub-node and copies its text into the inherited field. A sub-element
    // that is not found is created empty by createNodes below.
    setName(PCEXMLReader.getContent(attrs.getNamedItem("name")));
    setDescriptionNode(PCEXMLReader.getFirstChildByTagName(node, DESCRIPTION_TAG));
    setTypeNode(PCEXMLReader.getFirstChildByTagName(node, TYPE_TAG));
    setRangeNode(PCEXMLReader.getFirstChildByTagName(node, RANGE_TAG));
    setDefaultValueNode(PCEXMLReader.getFirstChildByTagName(node, DEFAULT_VALUE_TAG));
    setSearchKeysNode(PCEXMLReader.getFirstChildByTagName(node, SEARCH_KEYS_TAG));
    setDependenciesNode(PCEXMLReader.getFirstChildByTagName(node, DEPENDENCIES_TAG));
    setVisibilityNode(PCEXMLReader.getFirstChildByTagName(node, VISIBILITY_TAG));
    setAccessModeNode(PCEXMLReader.getFirstChildByTagName(node, ACCESS_MODE_TAG));
    // This runs inside the constructor, before the section calls setParentSection. The document is
    // therefore the param node's owner document, and missing sub-elements are appended to the DOM
    // while it is being loaded.
    createNodes();
  }

  /**
   * Sets paramNode.
   *
   * @param node paramNode.
   */
  public void setParamNode(final Node node) {
    // The cached sub-node fields are not reread here, so they still point into the previous param
    // node.
    paramNode = node;
  }

  /**
   * Sets parentSection.
   *
   * @param section parentSection.
   */
  public void setParentSection(final PCEXMLDocSection section) {
    parentSection = section;
  }

  /**
   * Modifies this param.
   *
   * @param change the new values for this param.
   */
  public void modify(final PCEDocParam change) {
    if (isTraceActivated) {
      myConfigTrace.traceMethodEntry(MODULE_NAME, "modify()");
    }

    // Nodes are created first so that none of the targets passed to updateNodeValue is null.
    createNodes();
    updateNodeValues(change);

    if (isTraceActivated) {
      myConfigTrace.traceMethodExit(MODULE_NAME, "modify()");
    }
  }

  /**
   * Updates the nodevalues.
   *
   * @param change the new values.
   */
  private void updateNodeValues(final PCEDocParam change) {
    if (isTraceActivated) {
      myConfigTrace.traceMethodEntry(MODULE_NAME, "updateNodeValues()");
    }

    // Each field is assigned before its node is written. Where no document can be reached, the new
    // value is kept only in the field. The name is never taken from change.
    description = change.description;
    updateNodeValue(descriptionNode, change.description);

    range = change.range;
    updateNodeValue(rangeNode, change.range);

    type = change.type;
    updateNodeValue(typeNode, change.type);

    defaultValue = change.defaultValue;
    updateNodeValue(defaultValueNode, change.defaultValue);

    dependencies = change.dependencies;
    updateNodeValue(dependenciesNode, change.dependencies);

    searchKeys = change.searchKeys;
    updateNodeValue(searchKeysNode, change.searchKeys);

    visibility = change.visibility;
    updateNodeValue(visibilityNode, change.visibility);

    accessMode = change.accessMode;
    updateNodeValue(accessModeNode, change.accessMode);

    if (isTraceActivated) {
      myConfigTrace.traceMethodExit(MODULE_NAME, "updateNodeValues()");
    }
  }

  /**
   * Updates a node value.
   *
   * @param node  the node.
   * @param value the value.
   */
  private void updateNodeValue(final Node node, final String value) {
    // Only the first child is rewritten. If that child is an element, setting its value has no
    // effect under DOM rules, and any later text children keep their old content.
    Node child = node.getFirstChild();

    if (child == null) {
      Document doc = null;
      // A text child is appended only when the parent section, its data and that data's document
      // all exist. Otherwise an empty node stays empty.
      if ((parentSection != null) && (parentSection.getParentData() != null)) {
        doc = parentSection.getParentData().getDoc();
        if (doc != null) {
          node.appendChild(doc.createTextNode(value));
        }
      }
    } else {
      child.setNodeValue(value);
    }
  }


  /**
   * Creates all the sub-nodes for this parameter.
   */
  public void createNodes() {
    // The parent data's document is preferred, and the owner document of the param node, or of
    // the parent section's node for a new param, is the fallback.
    Document doc = null;

    if ((parentSection != null) && (parentSection.getParentData() != null)) {
      doc = parentSection.getParentData().getDoc();
    }

    if (doc == null) {
      doc = (paramNode != null ? paramNode : parentSection.getSectionNode()).getOwnerDocument();
    }

    // A new docSectionEntry element carries the current name. It is appended to the parent
    // section's node, so parentSection and its section node must already be set.
    if (paramNode == null) {
      paramNode = doc.createElement(TAG_NAME);
      ((Element) paramNode).setAttribute("name", name);
      parentSection.getSectionNode().appendChild(paramNode);
    }

    // Missing sub-elements are appended after any existing children, in this order: description,
    // type, range, defaultValue, searchKeys, dependencies, visibility, accessMode. Lookups go by
    // tag, so this order does not affect reading.
    if (descriptionNode == null) {
      descriptionNode = doc.createElement(DESCRIPTION_TAG);
      paramNode.appendChild(descriptionNode);
    }

    if (typeNode == null) {
      typeNode = doc.createElement(TYPE_TAG);
      paramNode.appendChild(typeNode);
    }

    if (rangeNode == null) {
      rangeNode = doc.createElement(RANGE_TAG);
      paramNode.appendChild(rangeNode);
    }

    if (defaultValueNode == null) {
      defaultValueNode = doc.createElement(DEFAULT_VALUE_TAG);
      paramNode.appendChild(defaultValueNode);
    }

    if (searchKeysNode == null) {
      searchKeysNode = doc.createElement(SEARCH_KEYS_TAG);
      paramNode.appendChild(searchKeysNode);
    }

    if (dependenciesNode == null) {
      dependenciesNode = doc.createElement(DEPENDENCIES_TAG);
      paramNode.appendChild(dependenciesNode);
    }

    if (visibilityNode == null) {
      visibilityNode = doc.createElement(VISIBILITY_TAG);
      paramNode.appendChild(visibilityNode);
    }

    if (accessModeNode == null) {
      accessModeNode = doc.createElement(ACCESS_MODE_TAG);
      paramNode.appendChild(accessModeNode);
    }
  }

  /**
   * Removes this param from the parent section and from the xml root node.
   */
  public void remove() {
    // The param is first dropped from the section by name, then detached from the DOM. Its node
    // must still have a parent, or removeNode fails.
    parentSection.removeParam(name);
    removeNode();
  }

  /**
   * Removes xml node of this param from xml.
   */
  private void removeNode() {
    paramNode.getParentNode().removeChild(paramNode);
  }

  /**
   * Sets defaultValueNode.
   *
   * @param newDefaultValueNode defaultValueNode.
   */
  public void setDefaultValueNode(final Node newDefaultValueNode) {
    // Each node setter also refreshes the cached string from the new node. A null node is passed
    // straight to getContent.
    defaultValueNode = newDefaultValueNode;
    defaultValue = PCEXMLReader.getContent(newDefaultValueNode);
  }

  /**
   * Sets descriptionNode.
   *
   * @param newDescriptionNode descriptionNode.
   */
  public void setDescriptionNode(final Node newDescriptionNode) {
    descriptionNode = newDescriptionNode;
    description = PCEXMLReader.getContent(newDescriptionNode);
  }

  /**
   * Sets rangeNode.
   *
   * @param newRangeNode rangeNode.
   */
  public void setRangeNode(final Node newRangeNode) {
    rangeNode = newRangeNode;
    range = PCEXMLReader.getContent(newRangeNode);
  }

  /**
   * Sets typeNode.
   *
   * @param newTypeNode typeNode.
   */
  public void setTypeNode(final Node newTypeNode) {
    typeNode = newTypeNode;
    type = PCEXMLReader.getContent(newTypeNode);
  }

  /**
   * Sets searchKeysNode.
   *
   * @param newSearchKeysNode searchKeysNode.
   */
  public void setSearchKeysNode(final Node newSearchKeysNode) {
    searchKeysNode = newSearchKeysNode;
    searchKeys = PCEXMLReader.getContent(newSearchKeysNode);
  }

  /**
   * Sets dependenciesNode.
   *
   * @param newDependenciesNode dependenciesNode.
   */
  public void setDependenciesNode(final Node newDependenciesNode) {
    dependenciesNode = newDependenciesNode;
    dependencies = PCEXMLReader.getContent(newDependenciesNode);
  }

  /**
   * Sets visibilityNode.
   *
   * @param newVisibilityNode visibilityNode.
   */
  public void setVisibilityNode(final Node newVisibilityNode) {
    visibilityNode = newVisibilityNode;
    visibility = PCEXMLReader.getContent(newVisibilityNode);
  }

  /**
   * Sets accessModeNode.
   *
   * @param newAccessModeNode accessModeNode.
   */
  public void setAccessModeNode(final Node newAccessModeNode) {
    accessModeNode = newAccessModeNode;
    accessMode = PCEXMLReader.getContent(newAccessModeNode);
  }
}
