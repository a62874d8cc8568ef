/*
 * Formats PCECommTraceData with configurable message patterns keyed by an id, and parses such text
 * back into data. The patterns are loaded lazily from the configuration sections owned by
 * "PCECommon.CommTrace.Generic" whenever getId2formats finds mustReadConfig set, and a built-in
 * "default" pattern is added when the configuration has none. A listener on those sections sets
 * the flag again, so the next access reloads. To format, the data's id selects a pattern (falling
 * back to "default"), the "bytes" field is filled from the raw bytes or an exception, and an
 * optional "header" pattern is put in front. To parse, the header is read first to find the id,
 * the body is parsed with that pattern, and the raw bytes are rebuilt from the "bytes" text.
 */
package com.pelvitix.common.tservices.tracelog.commtrace;

import com.pelvitix.common.interfaces.IPCEConfig;
import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.tservices.config.listener.PCEConfigChangedAdapter;
import com.pelvitix.common.tservices.context.PCEConfigSwitch;
import com.pelvitix.common.tservices.tracelog.PCETraceLogFormatter;
import com.pelvitix.common.types.PCEContextFactory;
import com.pelvitix.common.types.PCERuntimeException;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;
import com.pelvitix.common.util.PCEMessageFormatMap;
import com.pelvitix.config.exceptions.PCEConfigException;

import java.text.ParsePosition;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * This <code>PCECommTraceFormatterGeneric</code> is responsible to format and to parse
 * the infos from the commtrace.
 */
public class PCECommTraceFormatterGeneric extends PCETraceLogFormatter
        implements IPCECommTraceFormatter {

    public final static String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/tservices/tracelog/commtrace/PCECommTraceFormatterGeneric.java $, $Revision: 1.26 $, $Date: 2010/06/25 11:29:10CEST $";

    /**
     * Supplies the trace and log used while loading configuration and inside the section listener.
     */
    final static transient IPCEContext context = PCEContextFactory.getContextForClass(PCECommTraceFormatterGeneric.class);
    
    /**
     * Holds one format per configuration section id. "default" is the fallback for unknown ids.
     * "header", if present, is put in front of each formatted entry and is parsed first to find
     * the id. The configured formats are shared by all formatters, subclasses included.
     */
    private static Map<String, PCECTGenericFormat> id2formats = Collections.synchronizedMap(new HashMap<String, PCECTGenericFormat>());
    /**
     * The shared instance returned by getInstance; the static addFormat methods write into the
     * static map through it.
     */
    private static PCECommTraceFormatterGeneric instance = new PCECommTraceFormatterGeneric();
    /**
     * Read without a lock in getId2formats and isMustReadConfig, and set from the section
     * listener, so it is volatile.
     */
    private static volatile boolean mustReadConfig = true;
    /**
     * True once the section change listener is registered.
     */
    private static boolean listenerAdded = false;

    /**
     * Creates new Object
     */
    public PCECommTraceFormatterGeneric() {
        super(1024);
    }

    /**
     * The flag is checked again under the class lock, so concurrent first callers load the
     * configuration only once. A failing load is traced and logged but not rethrown, and because
     * the flag stays true the next access tries again.
     */
    private static synchronized void init() {
        if (!mustReadConfig) {
            return;
        }
        try {
            initImpl();
        } catch (Exception e) {
            if (context.getTrace().isTraceCatchedExceptionActivated()) {
                context.getTrace().traceCatchedException("init", e);
            }            
            context.getLog().logException(0L, PCEProcessingErrorCodes.getInstance(), 2, 2, "Error Initializing Commtrace", e);
        }
    }

    private static void initImpl() throws PCEConfigException {
        String commTraceType = ".Generic";
        // The result maps each section id to its parameter map; a null result is replaced by an
        // empty map.
        Map sections = getConfigSections(commTraceType);
        if (sections == null) {
            sections = new HashMap();
        }
        Map defaultParams = new HashMap();
        // Built-in pattern: a millisecond timestamp, client id, method, direction and bytes,
        // separated by '|', with bytes shown in hex mode.
        String formatStr = "{timestamp,date,yyyy-MM-dd HH:mm:ss.SSS}|{clientId}|{method}|{direction}|{bytes}";
        defaultParams.put("format", formatStr);
        defaultParams.put("mode", "hex");
        // A "default" section from the configuration takes precedence over the built-in one.
        if (!sections.containsKey("default")) {
            sections.put("default", defaultParams);
        }
        Iterator it = sections.entrySet().iterator();
        while(it.hasNext()) {
            // Each section is built in its own try, so one bad section (for example one without a
            // "format" parameter, which fails at the replaceAll below) is skipped while the others
            // still load.
            try {
                Map.Entry entry = (Map.Entry) it.next();
                String id = (String) entry.getKey();
                Map params = (Map) entry.getValue();
                // A "msgformat" parameter takes precedence over "mode".
                String mode = (String) params.get("msgformat");
                if (mode == null) {
                    mode = (String) params.get("mode");
                }
                String format = (String) params.get("format");
                String localeLang = (String) params.get("locale");
                String parserId = (String) params.get("parserId");
                Locale locale = Locale.US;
                if (localeLang != null) {
                    Locale[] availableLocales = Locale.getAvailableLocales();
                    for (int i = 0; i < availableLocales.length; i++) {
                        Locale curLocale = availableLocales[i];
                        // The locale is matched on Locale.toString ignoring case, so "de_de"
                        // matches de_DE; without a match the locale stays US.
                        if (curLocale.toString().equalsIgnoreCase(localeLang)) {
                            locale = curLocale;
                        }
                    }
                }
                // Turns the two-character sequence backslash-n from the configuration text into a
                // real newline.
                format=format.replaceAll("\\\\n", "\n");
                PCEMessageFormatMap formatMap = new PCEMessageFormatMap(format, locale);
                PCECTGenericFormat genericFormat = new PCECTGenericFormat(id, formatMap, mode, parserId);
                instance.id2formats.put(id, genericFormat);
            } catch (RuntimeException e) {
            }
        }
        // Ensures a "default" pattern exists even when the configured default section failed to
        // build.
        if (!id2formats.containsKey("default")) {
            id2formats.put("default", new PCECTGenericFormat("default", new PCEMessageFormatMap(formatStr, Locale.US), "hex", null));
        }
        addListener(commTraceType);
        // The flag is cleared only after a load that did not throw, and after the listener has
        // been registered.
        mustReadConfig = false;
    }

    /**
     * Registration failures are ignored and leave listenerAdded false, so a later load tries to
     * register again.
     */
    private static void addListener(String commTraceType) {
        if (listenerAdded) {
            return;
        }
        try {
            IPCEConfig configuration = PCEConfigSwitch.getConfig();
            configuration.addOwnedSectionChangedListener(
            new PCEConfigChangedAdapter() {
                @Override
                public void ownedSectionChanged(String sectionOwner) {
                    try {
                        /*
                         *  Set this flag to true to force reread of config files at next
                         * logging of a trace event.
                         */
                        PCECommTraceFormatterGeneric.setMustReadConfig(true);
                        // After the flag is set, the comm trace is reconfigured; any failure is
                        // logged with code 350044 rather than thrown into the configuration code.
                        PCECommTrace.configureCommTrace(null);
                        PCECommTraceFormatterGeneric.context.getTrace().traceRaw("sectionChanged","Set new configuration parameters for CommTrace");
                    } catch (Exception e) {
                        PCECommTraceFormatterGeneric.context.getLog().logException(350044L, PCEProcessingErrorCodes.getInstance(), 2, 3, "Cannot reread Generic CommTrace-Configuration", e);
                    }
                }
            },"PCECommon.CommTrace" + commTraceType);
            listenerAdded = true;
        } catch (Exception e) {
        }
    }

    private static Map getConfigSections(String commTraceType) throws PCEConfigException {
        Map sectionsMap = new HashMap();
        try {
            IPCEConfig config2 = PCEConfigSwitch.getConfig();
            // On an exception the stack trace is printed and an empty map is returned.
            sectionsMap = config2.getParamsByOwner("PCECommon.CommTrace" + commTraceType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sectionsMap;
    }

    /**
     * Replaces any existing format with the same id; a later configuration load overwrites it only
     * if a section has that id.
     */
    public void addFormat(PCECTGenericFormat format) {
        id2formats.put(format.getId(), format);
    }

    public static void addFormat(String id, PCEMessageFormatMap messageFormat, String mode) {
        addFormat(id, messageFormat, mode, null);
    }

    public static void addFormat(String id, PCEMessageFormatMap messageFormat, String mode, String parserId) {
        instance.id2formats.put(id, new PCECTGenericFormat(id, messageFormat, mode, parserId));
    }

    /**
     * Produces one entry per call: the buffer is cleared, a correlation id is ensured, and the
     * formatted text ends with a newline.
     */
    public void formatCommTraceInfo(PCECommTraceData data) {
        this.clearBuffer();
        updateCorrelationId(data);
        String formatted = toString(data);
        this.append(formatted).append('\n');
    }

    private void updateCorrelationId(PCECommTraceData data) {
        Object corrId = data.getData("correlationID");
        // A correlation id is assigned only when absent, so formatting the same data twice keeps
        // its id.
        if (corrId == null) {
            int nextCorrelationId = PCECommTraceData.getNextCorrelationId();
            data.addData("correlationID", new Integer(nextCorrelationId));
        }
    }

    public String toString(PCECommTraceData data) {
        PCECTGenericFormat ctFormat = getFormat(data.getId());

        data.setFormatter(this);
        Map inserts = data.getInserts();
        // The "bytes" field must be filled before formatting so the pattern's bytes placeholder
        // has a value.
        updateBytesAsString(data, ctFormat);
        if (data.getTimestamp() != null) {
            inserts.put("timestamp", data.getTimestamp());
        }
        
        String formatted = ctFormat.format(inserts); 
        // The header, if configured, is formatted from the same inserts and put in front of the
        // body.
        PCECTGenericFormat headerFormat = (PCECTGenericFormat) getId2formats().get("header");
        if (headerFormat == null) {
            return formatted;
        }
        String header = headerFormat.format(inserts);
        return header + formatted;
    }

    public PCECommTraceData parse(String text, ParsePosition pos) {
        PCECommTraceData data = null;
        Map allFormats = getId2formats();
        String id = null;
        Map parse = null;
        PCECTGenericFormat headerFormat = null;
        // With a single pattern no header is read; that pattern's id is used and there are no
        // header values to merge.
        if (allFormats.size() == 1) {
            id = (String) allFormats.keySet().iterator().next();
            parse = new HashMap();

        } else {
            headerFormat = getFormat("header");
            if (headerFormat == null) {
                throw new PCERuntimeException("Generic header is missing for parsing.");
            }
            // The error index is compared before and after parsing to detect a failed header
            // parse; on failure null is returned.
            int errorIndex = pos.getErrorIndex();
            parse = headerFormat.parse(text, pos);
            if (pos.getErrorIndex() != errorIndex || parse == null) {
                return null;
            }
            id = (String) parse.get("id");
            // A header that yields no "id" field sends the body to the "default" pattern.
            if (id == null) {
                id = "default";
            }
        }
        // The body is parsed from where the header ended, and the header values are merged into
        // the result.
        if (getId2formats().containsKey(id)) {
            data = parse(text, pos, id);
            if (data != null) {
                data.addData(parse);
            }
        } else if (getId2formats().containsKey("default")) {
            data = parse(text, pos, "default");
            if (data != null) {
                data.addData(parse);
            }
            
        } else {
            // Without any usable body pattern, the result carries only the header values, with raw
            // bytes derived through the header pattern.
            data = new PCECommTraceData(id);
            data.addData(parse);
            updateRawBytes(data, headerFormat);
        }
        if (data != null) {
            data.setFormatter(this);
        }
        return data;
    }

    public PCECommTraceData parse(String text, ParsePosition pos, String id) {
        PCECommTraceData data = null;
        PCECTGenericFormat ctFormat = getFormat(id);
        int errorIndex = pos.getErrorIndex();
        // Success is judged only by an unchanged error index; on failure null is returned and pos
        // keeps the error.
        Map parse = ctFormat.parse(text, pos);
        if (pos.getErrorIndex() == errorIndex) {
            data = new PCECommTraceData(id);
            data.addData(parse);
            updateRawBytes(data, ctFormat);
        }
        return data;
    }

    protected void updateBytesAsString(PCECommTraceData data) {
        PCECTGenericFormat ctFormat = getFormat(data.getId());        
        updateBytesAsString(data, ctFormat);
    }

    /**
     * Three cases: with neither text nor raw bytes, "bytes" becomes the exception text or an empty
     * string; with raw bytes only, the pattern's mode converts them; existing text is left
     * unchanged.
     */
    protected void updateBytesAsString(PCECommTraceData data, PCECTGenericFormat ctFormat) {
        byte[] bytes = (byte[]) data.getData("_rawBytes");
        String bytesAsString = (String) data.getData("bytes");
        if (bytesAsString == null && bytes == null) {
        	Object exc = data.getData("exception");
        	if (exc != null) {
        		// Generate string from exception.
        		data.addData("bytes","Trace of an event or exception:\n" + exc + "\n");
        	} else {
	            data.addData("bytes", "");
        	}
        } else if (bytesAsString == null && bytes != null) {
            bytesAsString = ctFormat.toString(bytes, data.getInserts());
            data.addData("bytes", bytesAsString);
        }
    }

    protected void updateRawBytes(PCECommTraceData data) {
        PCECTGenericFormat ctFormat = getFormat(data.getId());
        updateRawBytes(data, ctFormat);
    }

    /**
     * The reverse of updateBytesAsString: with neither value, an empty byte array is stored; with
     * text only, the pattern turns it back into bytes.
     */
    private static void updateRawBytes(PCECommTraceData data, PCECTGenericFormat ctFormat) {
        byte[] bytes = (byte[]) data.getData("_rawBytes");
        String bytesAsString = (String) data.getData("bytes");
        if (bytesAsString == null && bytes == null) {
            data.getInserts().put("_rawBytes", new byte[0]);
        } else if (bytes == null && bytesAsString != null) {
            bytes = ctFormat.toBytes(bytesAsString, data.getInserts());
            data.addData("_rawBytes", bytes);
        }
    }

    /**
     * A PCECommTraceEvent is copied into a PCECommTraceData first; any other type, null included,
     * is rejected with IllegalArgumentException.
     */
    public void formatCommTraceInfo(IPCECommTraceEvent aPCECommTraceEvent) {
		PCECommTraceData event = null;
		if (aPCECommTraceEvent instanceof PCECommTraceEvent) {
			event = new PCECommTraceData((PCECommTraceEvent) aPCECommTraceEvent);
		} else if (aPCECommTraceEvent instanceof PCECommTraceData){
			event = (PCECommTraceData) aPCECommTraceEvent;
		} else {
			throw new IllegalArgumentException("Unkown CommTraceEvent: " + aPCECommTraceEvent);
		}
		formatCommTraceInfo(event);
	}

    /**
     * Every map access goes through here, so the configuration is loaded before first use and
     * again after a section change.
     */
    public Map getId2formats() {
        if (mustReadConfig) {
            init();
        }
        return id2formats;
    }

    /**
     * Falls back to "default" for unknown ids; returns null only when "default" is absent too.
     */
    protected PCECTGenericFormat getFormat(String id) {
        Map map = getId2formats();
        PCECTGenericFormat result = (PCECTGenericFormat) map.get(id);
        if (result == null) {
            result = (PCECTGenericFormat) map.get("default");
        }
        return result;
    }

    public static boolean isMustReadConfig() {
        return mustReadConfig;
    }

    /**
     * Setting true makes the next getId2formats call reload the configuration; already loaded
     * formats remain in the map.
     */
    public static void setMustReadConfig(boolean mustReadConfig) {
        PCECommTraceFormatterGeneric.mustReadConfig = mustReadConfig;
    }

    public static PCECommTraceFormatterGeneric getInstance() {
        return instance;
    }
}
