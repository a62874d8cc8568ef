/*
 * Runs a console exercise of the configuration service: it initializes from a fixed XML file,
 * prints every section, then reads, overwrites, deletes and re-sets the FileSize parameter of the
 * TraceFile section through one modification object before committing it, printing the state after
 * each step.
 */
package com.pelvitix.common.tservices.config.util;

import com.pelvitix.common.interfaces.IPCEConfigChange;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.initializer.PCEInitializer;
import com.pelvitix.common.types.PCEContextFactory;

import java.util.Enumeration;

public class LoadConfig {
	public String m_initFile = "c:/pce/xml/PCESmartClientInitializer.xml";
	
	
	public LoadConfig ()
	{
		try {
			PCEInitializer.init(m_initFile, true);
			IPCEContext context = PCEContextFactory.getContextForClass(getClass());
			
			Enumeration en = context.getConfig().getAllSections();
			// The returned map is discarded, so this call matters only if the globalProperties
			// lookup throws, which skips the rest of the block.
			context.getConfig().getParams("", "globalProperties");
			
			while (en.hasMoreElements())
			{
				Object obj = en.nextElement();
				
				System.out.println(obj);
			}
			
			String Section = "TraceFile" ;
			String Param = "FileSize";
			System.out.println("Contains Section: " + Section + " Param: " + Param +  " Result:  " + context.getConfig().containsKey(null, Section, Param));
			System.out.println("Value: " + context.getConfig().getValueForKey(null, Section, Param));
			
	        // All three edits go through the same change object and are committed once at the end;
	        // the prints in between show what the config reports before that commit.
	        IPCEConfigChange change = context.getConfig().startModification();
	        change.setValueForKey(null, Section, Param, "1111");
	        System.out.println("Check after Modification Value: " + context.getConfig().getValueForKey(null, Section, Param));
	        
	        change.deleteKey(null, Section, Param);
	        
			System.out.println("Contains Section: " + Section + " Param: " + Param +  " Result:  " + context.getConfig().containsKey(null, Section, Param));
	        change.setValueForKey(null, Section, Param, "8888");
			System.out.println("Contains Section: " + Section + " Param: " + Param +  " Result:  " + context.getConfig().containsKey(null, Section, Param));
	       
	        change.commit();
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// This loop keeps the constructor, and therefore main, from ever returning; interrupts are
		// swallowed and the loop resumes.
		while (true)
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}		
	}
 
	public static void main (String args[])
	{
		new LoadConfig();
	}
}
