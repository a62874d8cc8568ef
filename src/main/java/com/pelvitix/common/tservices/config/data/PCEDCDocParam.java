/*
 * Documentation parameter that keeps a link to its documentation section, can be built as a
 * field-by-field copy of another documentation parameter, and renders itself as indented text.
 */
package com.pelvitix.common.tservices.config.data;

import com.pelvitix.common.interfaces.IPCEDocParam;
import com.pelvitix.common.interfaces.IPCEDocSection;

public class PCEDCDocParam extends PCEDocParam implements IPCEDocParam {

   public final static String PCE_VERSION_CONTROL =
      "@(#) $RCSfile: src/com/pelvitix/common/tservices/config/data/PCEDCDocParam.java $, $Revision: 1.1 $, $Date: 2002/11/29 08:00:02CET $";

   /**
    * Transient, so a deserialized parameter has no section until setDocSection is called again.
    */
   private transient IPCEDocSection section;

   /**
    * Creates a parameter with the given name.
    */
   protected PCEDCDocParam(String key) {
      super(key);
   }

   /**
    * Assigns each field straight from the source, so object-valued fields are shared rather than
    * duplicated; the section link is not copied and starts as null.
    */
   public PCEDCDocParam(PCEDocParam copyParam) {
      super(copyParam.getName());
      description = copyParam.description;
      range = copyParam.range;
      type = copyParam.type;
      defaultValue = copyParam.defaultValue;
      dependencies = copyParam.dependencies;
      searchKeys = copyParam.searchKeys;
      accessMode = copyParam.accessMode;
      visibility = copyParam.visibility;
      modifier = copyParam.modifier;
   }

   /**
    * 
    * Get DocSection
    * 
    * @see com.pelvitix.common.interfaces.IPCEDocParam#getDocSection()
    */
   public IPCEDocSection getDocSection() {
      return section;
   }

   /**
    * 
    * Set DocSection
    * 
    * @see com.pelvitix.common.interfaces.IPCEDocParam#setDocSection(IPCEDocSection)
    */
   public void setDocSection(IPCEDocSection section) {
      this.section = section;
   }

   /**
    * Lists only the descriptive fields and leaves out access mode, visibility and modifier; every
    * line starts with the prefix so nested dumps line up.
    */
   public String toStringLong(String prefix) {
      return prefix + "+-Parameter: " + name + "\n" + 
         prefix + "| Description: " + description +  "\n" +
         prefix + "| Type: " + type +  "\n" +
         prefix + "| Range: " + range +  "\n" +
         prefix + "| DefaultValue: " + defaultValue +  "\n" +
         prefix + "| Dependencies: " + dependencies +  "\n" +
         prefix + "| searchKeys: " + searchKeys +  "\n";

   }

}
