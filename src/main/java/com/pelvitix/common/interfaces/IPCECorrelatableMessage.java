/*
 * Exposes one string correlation id for a message.
 */
package com.pelvitix.common.interfaces;

public interface IPCECorrelatableMessage
{
	String getCorrelationId();
}
