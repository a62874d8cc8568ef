package com.pelvitix.common.tservices.tracelog.aspects;

/**
 * The method entry/exit trace aspect of the PCE classes; each woven type creates its own instance.
 */
@PCENoAopTrace
public class PCECommonMethodEntryExitTraceAspect extends PCEAbstractMethodEntryExitTraceAspect
{
	protected PCECommonMethodEntryExitTraceAspect(final String typeName)
	{
		super(typeName);
	}

	/**
	 * Creates the aspect instance of a woven type.
	 *
	 * @param typeName name of the woven type
	 * @return the aspect for that type
	 */
	public static PCECommonMethodEntryExitTraceAspect ajc$createAspectInstance(final String typeName)
	{
		return new PCECommonMethodEntryExitTraceAspect(typeName);
	}
}
