/*
 * Turns a throwable and the exceptions wrapped inside it into printed stack traces, one string per
 * level, outermost first. generateStackTraces prints each level and then asks getNested for the
 * next, stopping once getNested returns null.
 */
package com.pelvitix.common.util;

import com.pelvitix.common.types.PCEException;
import com.pelvitix.common.types.PCERuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.ejb.EJBException;

import org.xml.sax.SAXException;

public class PCEStackTraceGenerator
{
	public static final String PCE_VERSION_CONTROL = "@(#) $RCSfile: src/com/pelvitix/common/util/PCEStackTraceGenerator.java $, $Revision: 1.1 $, $Date: 2004/05/03 15:47:08CEST $";

	public PCEStackTraceGenerator()
	{
	}

	public String[] generateStackTraces(Throwable aThrowable)
	{
		ArrayList stackTraces = new ArrayList();
		while (aThrowable != null)
		{
			stackTraces.add(generateStackTrace(aThrowable));
			aThrowable = getNested(aThrowable);
		}
		return (String[])stackTraces.toArray(new String[0]);
	}

	private String generateStackTrace(Throwable aThrowable)
	{
		ByteArrayOutputStream stackTrace = new ByteArrayOutputStream();
		PrintWriter out = new PrintWriter(stackTrace);
		aThrowable.printStackTrace(out);

		// Closing flushes the writer into the byte buffer; converting before this could return a
		// partial trace.
		out.close();

		return stackTrace.toString();
	}

	private Throwable getNested(Throwable aThrowable)
	{
		Throwable nested = null;

		// Any error while unwrapping is swallowed and leaves nested null, which ends the chain.
		try
		{
			if (aThrowable instanceof PCEException)
			{
				nested = ((PCEException)aThrowable).getOriginalException();
			}
			else if (aThrowable instanceof PCERuntimeException)
			{
				nested = ((PCERuntimeException)aThrowable).getOriginalException();
			}
			else if (aThrowable instanceof InvocationTargetException)
			{
				// Recurses on the target, so the target itself is skipped and the next printed
				// level is whatever it wraps; a target of an unlisted type yields null.
				nested =
					getNested(
						((InvocationTargetException)aThrowable)
							.getTargetException());
			}
			else if (aThrowable instanceof SAXException)
			{
				nested = ((SAXException)aThrowable).getException();
			}
			else if (aThrowable instanceof RemoteException)
			{
				// The remote detail is skipped the same way.
				nested =
					getNested(
						((RemoteException)aThrowable).detail);
			}
			else if (aThrowable instanceof EJBException)
			{
				nested =
					((EJBException)aThrowable).getCausedByException();
			}
		}
		catch (Throwable tw)
		{
		}

		return nested;
	}
}
