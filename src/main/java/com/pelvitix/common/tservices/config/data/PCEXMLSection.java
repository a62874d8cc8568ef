/*
 * Mirrors one configuration section as a DOM element. The four-argument constructor reads the
 * optional updateMode attribute and wraps each direct "sectionEntry" child as a PCEXMLParam that
 * points back to this section. modify applies a change from a PCEConfigSectionExchange to both the
 * in-memory fields and the DOM: it rewrites the parent attribute, builds a new configSection
 * element under the owning PCEXMLData's node, or removes the section from that data and detaches
 * its element. setParentData must be called before a NEW or DELETE change, because both paths read
 * parentData.
 */
package com.pelvitix.common.tservices.config.data;

import com.pelvitix.common.tservices.config.provider.PCEXMLReader;
import com.pelvitix.common.tservices.config.util.PCEConfigTrace;

import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * @version   $Revision: 1.1 $ - $Date: 2004/04/27 17:10:33CEST $
 */
@SuppressWarnings("rawtypes")
public class PCEXMLSection extends PCEConfigSectionStore
{

  public static final String PCE_VERSION_CONTROL =
  "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEXMLSection.java $, $Revision: 1.1 $, $Date: 2004/04/27 17:10:33CEST $";

  ////////////////////
  // xml constants  //
  ////////////////////
  protected static final String TAG_NAME          = "configSection";
  protected static final String ATTR_OWNER        = "owner";
  protected static final String ATTR_NAME         = "name";
  protected static final String ATTR_PARENT       = "parent";
  protected static final String ATTR_UPDATE_MODE  = "updateMode";
  private static final String MODULE_NAME = "PCEXMLSection";

  private static PCEConfigTrace myConfigTrace = PCEConfigTrace.getInstance();
  private static transient boolean isTraceActivated = myConfigTrace.isTraceActivated();
  
  /**
   * The element this section mirrors; it stays null after the two-argument constructor until
   * createNode or setNode sets it.
   */
  private transient Node node;

  private transient PCEXMLData parentData;

  /**
   * PCEXMLSection constructor comment.
   * @param aOwner java.lang.String
   * @param aName java.lang.String
   */
  public PCEXMLSection(String aOwner, String aName)
  {
    super(aOwner, aName);
    modifier = NEW;
  }

  /**
   *
   * @param aOwner java.lang.String
   * @param aName java.lang.String
   * @param aParent java.lang.String
   * @param aNode org.w3c.dom.Node
   */
  public PCEXMLSection(String aOwner, String aName, String aParent, Node aNode)
  {
    super(aOwner, aName);
    parent = aParent;
    modifier = NEW;
    init(aNode);
  }

  /**
   * @param aNode
   */
  private void init(Node aNode)
  {
    node = aNode;
    NamedNodeMap attrs = aNode.getAttributes();

    // When the attribute is absent, updateMode keeps the value inherited from the superclass.
    Node updateModeNode = attrs.getNamedItem(ATTR_UPDATE_MODE);
    if (updateModeNode != null)
    {
      updateMode = PCEXMLReader.getContent(updateModeNode);
    }

    NodeList children = aNode.getChildNodes();
    PCEXMLParam param = null;
    Node childNode = null;
    int len = children.getLength();
    for (int i = 0; i < len; i++)
    {
      childNode = children.item(i);


      // Only direct children are checked, so text nodes, comments, other elements and deeper
      // descendants are skipped.
      if ("sectionEntry".equals(childNode.getNodeName()))
      {
        param = new PCEXMLParam(childNode);
        // The back-link lets each parameter find the section that owns it.
        param.setParentSection(this);
        addParam(param);
      }
    }
  }


  /**
   * (non-Javadoc)
   *
   * @see PCEConfigSection#modify
   */
  public void modify(PCEConfigSectionExchange aChangeSection)
  {
	  // The branch is chosen by the exchange's modifier, not by this section's own modifier field.
	  int sectionModifier = aChangeSection.getModifier();

	  switch( sectionModifier )
	  {
	  case NO_CHANGE:
		  break;
	  case UPDATE:
		  // UPDATE changes only the parent, and owner and name keep their values; node must
		  // already be an Element for the cast in updateAttrValue.
		  parent = aChangeSection.getParent();
		  updateAttrValue();
		  break;
	  case NEW:
		  owner = aChangeSection.getOwner();
		  name = aChangeSection.getName();
		  parent = aChangeSection.getParent();
		  // createNode must run first, since updateAttrValue writes to whatever node refers to;
		  // createNode has already set the parent, so this writes the same value again.
		  createNode();
		  updateAttrValue();
		  break;
	  case DELETE:
		  // The map entry goes first, then the element; node must still have a DOM parent, or
		  // getParentNode returns null and the removal fails.
		  parentData.removeSection(owner, name);
		  removeNode();
		  break;
	  default:
		  if( isTraceActivated )
		  {
			  myConfigTrace.traceRaw(MODULE_NAME, "modify(): unexpected modifier: " + sectionModifier);
		  }
		  break;
	  }  
  }

	private void updateAttrValue()
	{
		((Element)node).setAttribute(ATTR_PARENT, parent);				
	}

	private void createNode()
	{
		Document doc = parentData.getDoc();
		Element elem = doc.createElement(TAG_NAME);
		elem.setAttribute(ATTR_OWNER, owner);
		elem.setAttribute(ATTR_NAME, name);
		elem.setAttribute(ATTR_PARENT, parent);
		
		Node parentNode = parentData.getNode();
		// The new element becomes the last child of the owning data's node.
		parentNode.appendChild(elem);
		
		node = elem;
	}

	private void removeNode()
	{
		node.getParentNode().removeChild(node);		
	}

	/**
	 * Pay attention to node clone
	 */
	public Object clone()
	{
		PCEXMLSection copiedSection = null;
		copiedSection = (PCEXMLSection) super.clone();
		// A fresh map keeps parameters added to the copy out of this section's map.
		copiedSection.parameters = new Hashtable<String, PCEConfigParam>();
		if (node != null)
		{
			// cloneNode(true) copies the whole subtree, but the copy has no DOM parent until
			// something inserts it.
			copiedSection.node = node.cloneNode(true);
		}
		PCEConfigParam[] origParams = this.getParams(); 
		PCEXMLParam copiedParam = null;
		int copiedParamCount = origParams.length;

		for( int i = 0; i < copiedParamCount; i++)
		{
			copiedParam = (PCEXMLParam)((PCEXMLParam)origParams[i]).clone();
			// Each copied parameter points back to the copy, not to this section.
			copiedParam.setParentSection(copiedSection);
			copiedSection.addParam(copiedParam);
		}
		
		return copiedSection;
	}

	public Node getNode()
	{
		return node;
	}

	public void setNode(Node aNode)
	{
		node = aNode;
	}

  public PCEXMLData getParentData()
  {
    return parentData;
  }

  public void setParentData(PCEXMLData aParentData)
  {
    parentData = aParentData;
  }

}
