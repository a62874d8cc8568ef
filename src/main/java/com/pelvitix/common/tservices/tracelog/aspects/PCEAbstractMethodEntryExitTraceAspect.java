package com.pelvitix.common.tservices.tracelog.aspects;

import org.aspectj.lang.JoinPoint;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.interfaces.IPCETraceProducer;
import com.pelvitix.common.types.PCEContextFactory;

/**
 * Writes method entry/exit, constructor and exception trace for the woven classes. The advice
 * methods are called from the woven code, one aspect instance per woven type; the trace goes
 * through the context of that type. An advice never throws, since it also runs inside static
 * initializers.
 */
@PCENoAopTrace
public abstract class PCEAbstractMethodEntryExitTraceAspect
{
	private static final Object[] NO_ARGS = new Object[0];

	/** name of the woven type */
	private final String m_typeName;

	protected PCEAbstractMethodEntryExitTraceAspect(final String typeName)
	{
		m_typeName = typeName;
	}

	/** context of the woven type, looked up on the first advice */
	private IPCEContext m_context;

	/**
	 * @return the trace of the woven type
	 */
	protected IPCETraceProducer getTrace()
	{
		if (m_context == null)
		{
			m_context = PCEContextFactory.getContextForClass(m_typeName, "");
		}
		return m_context.getTrace();
	}

	private void entry(final JoinPoint.StaticPart staticPart, final Object[] args)
	{
		try
		{
			final IPCETraceProducer trace = getTrace();
			if (trace.isTraceMethodEntryActivated())
			{
				trace.traceMethodEntry(staticPart.getSignature().getName(), args);
			}
		} catch (final Throwable t)
		{
			// tracing never disturbs the traced code
		}
	}

	private void constructor(final Object[] args)
	{
		try
		{
			final IPCETraceProducer trace = getTrace();
			if (trace.isTraceConstructorActivated())
			{
				trace.traceConstructor(m_typeName, args);
			}
		} catch (final Throwable t)
		{
			// tracing never disturbs the traced code
		}
	}

	private void exit(final JoinPoint.StaticPart staticPart, final boolean hasResult, final Object result)
	{
		try
		{
			final IPCETraceProducer trace = getTrace();
			if (trace.isTraceMethodExitActivated())
			{
				if (hasResult)
				{
					trace.traceMethodExit(staticPart.getSignature().getName(), "", result);
				} else
				{
					trace.traceMethodExit(staticPart.getSignature().getName(), "");
				}
			}
		} catch (final Throwable t)
		{
			// tracing never disturbs the traced code
		}
	}

	/** before the static initialization of the woven type */
	public void ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$1$582f2b6e(final JoinPoint.StaticPart staticPart)
	{
		entry(staticPart, NO_ARGS);
	}

	/** before a constructor without arguments */
	public void ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$2$c769f31d(final JoinPoint.StaticPart staticPart)
	{
		constructor(NO_ARGS);
	}

	/** before a constructor with arguments */
	public void ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$3$dbce2269(final JoinPoint.StaticPart staticPart, final JoinPoint joinPoint)
	{
		constructor(joinPoint.getArgs());
	}

	/** before a method with arguments */
	public void ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$4$be26a676(final JoinPoint.StaticPart staticPart, final JoinPoint joinPoint)
	{
		entry(staticPart, joinPoint.getArgs());
	}

	/** before a method without arguments */
	public void ajc$before$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$5$779bb224(final JoinPoint.StaticPart staticPart)
	{
		entry(staticPart, NO_ARGS);
	}

	/** after a method returned a value */
	public void ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$6$5d880ed9(final Object result, final JoinPoint.StaticPart staticPart)
	{
		exit(staticPart, true, result);
	}

	/** after a void method returned */
	public void ajc$afterReturning$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$7$804ac11e(final JoinPoint.StaticPart staticPart)
	{
		exit(staticPart, false, null);
	}

	/** after a method or constructor threw */
	public void ajc$afterThrowing$com_pelvitix_common_tservices_tracelog_aspects_PCEAbstractMethodEntryExitTraceAspect$8$f7144dea(final Throwable thrown, final JoinPoint.StaticPart staticPart)
	{
		try
		{
			final IPCETraceProducer trace = getTrace();
			if (trace.isTraceExceptionActivated())
			{
				trace.traceException(staticPart.getSignature().getName(), thrown);
			}
		} catch (final Throwable t)
		{
			// tracing never disturbs the traced code
		}
	}
}
