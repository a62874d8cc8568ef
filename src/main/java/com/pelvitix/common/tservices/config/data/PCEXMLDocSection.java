package com.pelvitix.common.tservices.config.data;

import com.pelvitix.common.tservices.config.provider.PCEXMLReader;
import com.pelvitix.common.tservices.config.util.PCEConfigTrace;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * XML specific documentation section class.
 */
public class PCEXMLDocSection extends PCEDocSection {
  /** the version control string */
  public final static String PCE_VERSION_CONTROL =
      "@(#) "
          + "$RCSfile: "
          + "src/com/pelvitix/common/tservices/config/data/PCEXMLDocSection.java $, "
          + "$Revision: 1.1 $, "
          + "$Date: 2004/04/27 17:12:51CEST $";

  /** the xml tag name of documentation sections. */
  protected static final String TAG_NAME = "configDocSection";

  /** XML tag name for the section description. */
  private static final String DESCRIPTION_TAG = "description";

  /** XML tag name for the section search keys. */
  private static final String SEARCH_KEYS_TAG = "searchKeys";

  /** XML tag name for the section dependencies. */
  private static final String DEPENDENCIES_TAG = "dependencies";

  /** XML tag name for the section visibility. */
  private static final String VISIBILITY_TAG = "visibility";

  /** XML tag name for the section access mode. */
  private static final String ACCESS_MODE_TAG = "accessMode";

  /** XML tag name for the section module. */
  private static final String MODULE_TAG = "module";



  /** The name of the class for trace purpose. */
  private static final String MODULE_NAME = "PCEXMLDocSection";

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
   * of this section doc.
   */
  private transient Node sectionNode;

  /**
   * The description node of this section doc
   */
  private transient Node descriptionNode;

  /**
   * The node that contains the search keys
   * of this section doc.
   */
  private transient Node searchKeysNode;


  /**
   * The node that contains the dependencies.
   */
  private transient Node dependenciesNode;

  /**
   * The visibility node of this section doc
   */
  private transient Node visibilityNode;

  /**
   * The access mode node of this section doc
   */
  private transient Node accessModeNode;

  /**
   * The module node of this section doc
   */
  private transient Node moduleNode;

  /**
   * The parent data.
   */
  private transient PCEXMLDocData parentData;


  /**
   * Creates a new <tt>PCEXMLDocSection</tt> instance.
   *
   * @param owner   the owner name.
   * @param newName the section name.
   */
  public PCEXMLDocSection(final String owner, final String newName) {
    // No XML nodes are built here. sectionNode stays null until setSectionNode is called or
    // createNodes makes one.
    super(owner, newName);
  }

  /**
   * Creates a new <tt>PCEXMLDocSection</tt> instance.
   *
   * @param owner       the owner name.
   * @param newName     the section name.
   * @param sectionNode The section xml node.
   */
  protected PCEXMLDocSection(final String owner, final String newName, final Node sectionNode) {
    this(owner, newName);
    init(sectionNode);
  }

  /**
   * Initializes this config doc section using <tt>rootnode</tt> for getting
   * configuration content.
   *
   * @param rootNode the xml root node which contains the whole configuration documentation of this section.
   */
  private void init(final Node rootNode) {
    // The order is: read the known sub-elements, fill the gaps with createNodes, then parse
    // params. The param loop skips the created sub-elements because their tag differs.
    this.sectionNode = rootNode;
    setDescriptionNode(PCEXMLReader.getFirstChildByTagName(rootNode, DESCRIPTION_TAG));
    setDependenciesNode(PCEXMLReader.getFirstChildByTagName(rootNode, DEPENDENCIES_TAG));
    setSearchKeysNode(PCEXMLReader.getFirstChildByTagName(rootNode, SEARCH_KEYS_TAG));
    setVisibilityNode(PCEXMLReader.getFirstChildByTagName(rootNode, VISIBILITY_TAG));
    setAccessModeNode(PCEXMLReader.getFirstChildByTagName(rootNode, ACCESS_MODE_TAG));
    setModuleNode(PCEXMLReader.getFirstChildByTagName(rootNode, MODULE_TAG));
    // parentData is still null at this point because the owning data sets it after construction.
    // The document therefore comes from the section node's owner document.
    createNodes();

    final NodeList children = rootNode.getChildNodes();
    PCEXMLDocParam param = null;
    Node currNode = null;
    // The length is read once. Creating params only appends inside each param node, never to the
    // section node, so the count stays valid during the loop.
    final int len = children.getLength();

    for (int i = 0; i < len; i++) {
      currNode = children.item(i);
      // Only direct children named docSectionEntry become params.
      if (PCEXMLDocParam.TAG_NAME.equals(currNode.getNodeName())) {
        param = new PCEXMLDocParam(currNode);
        // The parent is set after the param's constructor has already run its createNodes with the
        // owner document.
        param.setParentSection(this);
        addDocParam(param);
      }
    }
  }

  /**
   * Sets sectionNode.
   *
   * @param sectionNode sectionNode.
   */
  public void setSectionNode(final Node sectionNode) {
    this.sectionNode = sectionNode;
  }

  /**
   * Modifies this section.
   *
   * @param change the modified values.
   */
  public void modify(final PCEDocSection change) {
    if (isTraceActivated) {
      myConfigTrace.traceMethodEntry(MODULE_NAME, "modify()");
    }

    final int sectionModifier = change.getModifier();

    // Modifier 3 removes the section. Every other value, 0 included, rewrites all fields from
    // change.
    switch (sectionModifier) {
      // remove the section
      case DELETE:
        // The section is dropped from the parent data by owner and name before its node is
        // detached. This needs parentData set and sectionNode to have a parent.
        parentData.removeSection(owner, name);
        removeSectionNode();
        break;
      default:
        updateSection(change);

        break;
    }

    if (isTraceActivated) {
      myConfigTrace.traceMethodExit(MODULE_NAME, "modify()");
    }
  }

  /**
   * Updates this section.
   *
   * @param change the modifiers.
   */
  private void updateSection(final PCEDocSection change) {
    // Nodes are created first so that none of the targets passed to updateNodeValue is null.
    createNodes();
    updateNodeValues(change);
  }

  /**
   * Updates the nodevalues.
   *
   * @param change the new values.
   */
  private void updateNodeValues(final PCEDocSection change) {
    if (isTraceActivated) {
      myConfigTrace.traceMethodEntry(MODULE_NAME, "updateNodeValues()");
    }
    // Owner and name are never taken from change. Where no document can be reached, a value lands
    // only in its field.
    description = change.description;
    updateNodeValue(descriptionNode, change.description);

    dependencies = change.dependencies;
    updateNodeValue(dependenciesNode, change.dependencies);

    searchKeys = change.searchKeys;
    updateNodeValue(searchKeysNode, change.searchKeys);

    visibility = change.visibility;
    updateNodeValue(visibilityNode, change.visibility);

    accessMode = change.accessMode;
    updateNodeValue(accessModeNode, change.accessMode);

    moduleName = change.moduleName;
    updateNodeValue(moduleNode, change.moduleName);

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
    // Only the first child is rewritten. If it is an element, setting its value has no effect
    // under DOM rules.
    final Node child = node.getFirstChild();

    if (child == null) {
      if (parentData != null) {
        final Document doc = parentData.getDoc();

        if (doc != null) {
          node.appendChild(doc.createTextNode(value));
        }
      }
    } else {
      child.setNodeValue(value);
    }
  }


  /**
   * Creates all the nodes for this section.
   */
  public void createNodes() {
    // The parent data's document is preferred, and the owner document of the section node, or
    // of the parent data's node for a new section, is the fallback.
    Document doc = null;

    if (parentData != null) {
      doc = parentData.getDoc();
    }
    if (doc == null) {
      doc = (sectionNode != null ? sectionNode : parentData.getNode()).getOwnerDocument();
    }

    // A new configDocSection element carries the owner and name attributes. It is appended to the
    // parent data's root node, so parentData must be set.
    if (sectionNode == null) {
      sectionNode = doc.createElement(TAG_NAME);
      ((Element) sectionNode).setAttribute("owner", owner);
      ((Element) sectionNode).setAttribute("name", name);
      parentData.getNode().appendChild(sectionNode);
    }

    // Missing sub-elements are appended after existing children, in this order: description,
    // searchKeys, dependencies, visibility, accessMode, module. Reading goes by tag, so this order
    // does not matter.
    if (descriptionNode == null) {
      descriptionNode = doc.createElement(DESCRIPTION_TAG);
      sectionNode.appendChild(descriptionNode);
    }

    if (searchKeysNode == null) {
      searchKeysNode = doc.createElement(SEARCH_KEYS_TAG);
      sectionNode.appendChild(searchKeysNode);
    }

    if (dependenciesNode == null) {
      dependenciesNode = doc.createElement(DEPENDENCIES_TAG);
      sectionNode.appendChild(dependenciesNode);
    }

    if (visibilityNode == null) {
      visibilityNode = doc.createElement(VISIBILITY_TAG);
      sectionNode.appendChild(visibilityNode);
    }

    if (accessModeNode == null) {
      accessModeNode = doc.createElement(ACCESS_MODE_TAG);
      sectionNode.appendChild(accessModeNode);
    }

    if (moduleNode == null) {
      moduleNode = doc.createElement(MODULE_TAG);
      sectionNode.appendChild(moduleNode);
    }

  }

  /**
   * Removes the section xml node from the xml doc file.
   */
  private void removeSectionNode() {
    // The section node must still be attached to a parent.
    sectionNode.getParentNode().removeChild(sectionNode);
  }

  /**
   * Sets parentData.
   *
   * @param data parentData.
   */
  public void setParentData(final PCEXMLDocData data) {
    parentData = data;
  }

  /**
   * Sets descriptionNode.
   *
   * @param newDescriptionNode discriptionNode.
   */
  public void setDescriptionNode(final Node newDescriptionNode) {
    descriptionNode = newDescriptionNode;
    description = PCEXMLReader.getContent(newDescriptionNode);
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
   * Sets accessModeNode.
   *
   * @param newAccessModeNode accessModeNode.
   */
  public void setAccessModeNode(final Node newAccessModeNode) {
    accessModeNode = newAccessModeNode;
    accessMode = PCEXMLReader.getContent(newAccessModeNode);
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
   * Sets moduleNode.
   *
   * @param newModuleNode moduleNode.
   */
  public void setModuleNode(final Node newModuleNode) {
    moduleNode = newModuleNode;
    moduleName = PCEXMLReader.getContent(newModuleNode);
  }

  /**
   * Returns the parent data.
   *
   * @return the parent data.
   */
  public PCEXMLDocData getParentData() {
    return parentData;
  }

  /**
   * Returns the section node.
   *
   * @return the section node
   */
  public Node getSectionNode() {
    return sectionNode;
  }
}
