/*
 * Looks up a message text for a PCEException's class and code through a native library, which the
 * static initializer loads only when the server version is 0 and os.name starts with "window" in
 * any case. getMessage goes through getRCHMessageSwitch, which picks the locale-aware native call
 * when a locale is given. If a lookup gives null or the native error text, up to three retries
 * alter the code's top byte, and a hit writes the used code back into the exception.
 */
package com.pelvitix.common.util;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.PCEException;

import java.util.Locale;

public class PCEJxfsExceptionUtil
{
    /** The context instance used for tracing. */
    private static transient IPCEContext CONTEXT = PCEContextFactory.getContextForClass(PCEJxfsExceptionUtil.class);
    
    private static boolean LIBRARY_LOADED = false;

    static {
        try {
            if (PCEServerUtil.getServerVersion() == 0) {
                // An os.name shorter than six characters makes substring throw; the catch below
                // traces it and LIBRARY_LOADED stays false, so getMessage then returns null.
                String osBuff = System.getProperty("os.name").toLowerCase().substring(0, 6);
                //WINDOWS
                if (osBuff.equalsIgnoreCase("window")) {

                    System.loadLibrary("CsCRCHAction");

                    LIBRARY_LOADED = true;
                }
            }
        } catch (Throwable t) {
        	CONTEXT.getTrace().traceCatchedException("PCEJxfsExceptionUtil::<cinit>", t);
        }
    }

    private static native String getRCHMessage(int stClass, int stCode, int messageType);
    private static native String getRCHMessageLocale(String language, int stClass, int stCode, int messageType);

    public static String getMessage(PCEException ex, int messageType) {
	    CONTEXT.getTrace().traceRaw("getMessage", "device error");
    	return getMessage(ex, null, messageType);
    }
    
    public static String getMessage(PCEException ex, Locale locale, int messageType) {
	    CONTEXT.getTrace().traceRaw("getMessage", "device error");
    	String msg = null;
        if (LIBRARY_LOADED)
        {
	        if (messageType == 0 || messageType == 1 || messageType == 2) {
	            msg = getRCHMessageSwitch(locale, messageType, ex.getStClass(), ex.getStCode());
	        }
	        int newStCode = ex.getStCode();
	        int i = 0;
	        // Each retry starts again from the exception's own code, so offsets do not add up:
	        // code 5 is tried as 0x28000005, then 0x24000005, then 0x20000005.
	        while (i < 3 && (msg == null || "CsCRchGetAction Error".equalsIgnoreCase(msg))) {
	        	newStCode = ex.getStCode();
	        	switch (i) {
	        	case 0:
	        		newStCode += (0x28 << 24);
	        		break;
	        	case 1:
	        		newStCode += (0x24 << 24);
	        		break;
	        	case 2:
	        		newStCode += (0x20 << 24);
	        		break;
	        	}
	            CONTEXT.getTrace().traceRaw("getMessage", "try with stCode: " + newStCode);
	            msg = getRCHMessageSwitch(locale, messageType, ex.getStClass(), newStCode);
	            i++;
	        }
	        if ("CsCRchGetAction Error".equalsIgnoreCase(msg)) {
	        	msg = null;
	        }
	        else if (msg != null) {
	        	// If the first lookup already succeeded the loop never ran, so this writes back
	        	// the unchanged code.
	        	ex.setStCode(newStCode); 
	        }
        }
        return msg;
    }
    
    private static String getRCHMessageSwitch(Locale locale, int messageType, int stClass, int stCode) {
        if (locale != null) {
            // The first three letters of the English language name are passed: Locale.GERMAN gives
            // "Ger"; a display name under three characters throws.
            return getRCHMessageLocale(locale.getDisplayLanguage( Locale.UK ).substring( 0 , 3 ), stClass, stCode, messageType);
        } else {
        	return getRCHMessage(stClass, stCode, messageType);
        }
    }
}
