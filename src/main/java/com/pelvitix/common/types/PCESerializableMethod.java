package com.pelvitix.common.types;

import com.pelvitix.common.interfaces.IPCEContext;
import com.pelvitix.common.types.errorcodes.PCEProcessingErrorCodes;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import uka.transport.DeepClone;
import uka.transport.MarshalStream;
import uka.transport.Transportable;
import uka.transport.UnmarshalStream;

/**
 * This Type can be used to serialize a Method Object. <br>
 * After deserialization the Method is accessible lazily by <code>getMethod()</code>
 */
public class PCESerializableMethod implements Transportable {

  static final String PCE_VERSION_CONTROL =
      "@(#)" + " $RCSfile: src/com/pelvitix/common/types/PCESerializableMethod.java $, $Revision: 1.9 $, $Date: 2009/06/16 15:55:33CEST $";

  /**
   * The processing context containing the tracelogger to be used for error logging.
   */
  static transient IPCEContext context = PCEContextFactory.getContextForClass(PCESerializableMethod.class);

  /**
   * Together with name and parameterTypes, this is all that identifies the method on the wire.
   * These are the fields marshalled and cloned.
   */
  private Class declaringClass = null;

  private Class[] parameterTypes = null;

  private String name = null;

  /**
   * Transient and never marshalled, so it is null after unmarshalling. getMethod() then resolves
   * it on every call, because the result is not stored back.
   */
  private transient Method method = null;

  /**
   * Declares number of bytes needed for marshalling/unmarshalling this object and its inherited objects.<br>
   * Include declared <code>_SIZE</code> of superclass into yours. This is done like this:
   * <code>public static final int _SIZE = inherited._SIZE + <i>number of your bytes</i></code><br>
   * <i>number of your bytes</i> is the number of bytes your marshal method needs for marshalling your primitive fields. For primitive sizes see
   * <code>marshal</code> methods in class {@link uka.transport.ByteArray ByteArray}
   * @see #PCESerializableMethod()
   * @see #PCESerializableMethod(UnmarshalStream, int)
   * @see #PCESerializableMethod(UnmarshalStream)
   * @see #marshal(MarshalStream)
   */
  protected static final int _SIZE = 0;

  public PCESerializableMethod() {
  }

  /**
   * @param method The Method Object to be transported
   */
  public PCESerializableMethod(final Method method) {
    this.setMethod(method);
  }

  /**
   * @return the declaring class
   */
  public Class getDeclaringClass() {
    return this.declaringClass;
  }

  /**
   * @param declaringClass the declaring class to set
   */
  public void setDeclaringClass(final Class declaringClass) {
    this.declaringClass = declaringClass;
  }

  /**
   * @return the method name
   */
  public String getName() {
    return this.name;
  }

  /**
   * @param name the method name to set
   */
  public void setName(final String name) {
    this.name = name;
  }

  /**
   * @return the paramaters
   */
  public Class[] getParamaterTypes() {
    return this.parameterTypes;
  }

  /**
   * @param paramaters the paramaters to set
   */
  public void setParamaterTypes(final Class[] paramaters) {
    this.parameterTypes = paramaters;
  }

  /**
   * @return the method
   */
  public Method getMethod() {
    Method result = this.method;
    // All three identity parts must be present. Otherwise null is returned without any log entry.
    if (result == null && this.name != null && this.declaringClass != null && this.parameterTypes != null) {
      // calculate Method lazily
      try {
        // Class.getMethod only finds public methods, including inherited ones, matched by name and
        // exact parameter types.
        result = this.declaringClass.getMethod(this.name, this.parameterTypes);
      }
      catch (final Exception e) {
        // Any reflection failure is logged and the caller receives null.
        PCESerializableMethod.context.getLog().logException(
            520089L,
            PCEProcessingErrorCodes.getInstance(),
            4,
            3,
            "Cannot create Method Object via reflection",
            e);
      }
    }
    return result;
  }

  /**
   * @param method the method to set
   */
  public void setMethod(final Method method) {
    // Keeps the cached Method and the three identity fields consistent. Passing null clears all of
    // them.
    this.method = method;
    if (method != null) {
      this.name = method.getName();
      this.declaringClass = method.getDeclaringClass();
      this.parameterTypes = method.getParameterTypes();
    }
    else {
      this.name = null;
      this.declaringClass = null;
      this.parameterTypes = null;
    }
  }

  /**
   * @param obj
   * @param args
   * @return see {@link Method#invoke(Object, Object[])}
   * @throws IllegalArgumentException
   * @throws IllegalAccessException
   * @throws InvocationTargetException
   */
  public Object invoke(final Object obj, final Object[] args)
      throws IllegalArgumentException,
      IllegalAccessException,
      InvocationTargetException {
    return this.getMethod().invoke(obj, args);
  }

  @Override
  public String toString() {
    // E.g. declaring class "java.lang.String" and name "valueOf" give "String.valueOf". Parameter
    // types are not shown, so overloads print alike. Without a declaring class the result is
    // "null".
    String result = "null";
    try {
      if (this.declaringClass != null) {
        result = this.declaringClass.getName();
        final int pos = result.lastIndexOf('.');
        result = result.substring(pos + 1) + "." + this.name;
      }
    }
    catch (final RuntimeException e) {
      result = "?";
    }
    return result;
  }

  /**
   * Constructor for unmarshalling <code>PCESerializableMethod</code> . Calls unmarshalling constructor <code>PCESerializableMethod(UnmarshalStream,
   * int)</code> with value <code>PCESerializableMethod._SIZE</code>. Redefine this unmarshalling constructor accordingly in inherited classes. To make
   * initialization of transient fields transaction-safe, place them into the constructor for unmarshalling primitive values.
   * @param stream the stream to unmarshal from
   * @throws IOException
   * @throws ClassNotFoundException
   * @see #PCESerializableMethod(UnmarshalStream, int)
   * @see #marshal(MarshalStream)
   * @see #PCESerializableMethod()
   * @see #_SIZE
   */
  public PCESerializableMethod(final UnmarshalStream stream) throws IOException, ClassNotFoundException {
    // _SIZE is 0, so no primitive bytes are requested or accepted. Subclasses pass their own
    // larger size through the protected constructor and call accept once with it.
    this(stream, PCESerializableMethod._SIZE);
    stream.accept(PCESerializableMethod._SIZE);
  }

  /**
   * Transaction-safe constructor for unmarshalling an object of this class or its inherited classes. Redefine this constructor accordingly in inherited
   * classes. To make initialization of transient fields transaction-safe, place them into the constructor for unmarshalling primitive values.
   * @param stream the stream to unmarshal from
   * @param size number of bytes needed for unmarshalling the primitives in this and inherited classes
   * @throws IOException
   * @throws ClassNotFoundException
   * @see #PCESerializableMethod(UnmarshalStream)
   * @see #_SIZE
   */
  protected PCESerializableMethod(final UnmarshalStream stream, final int size) throws IOException, ClassNotFoundException {
    // Only reserves the primitive section. Reference fields are filled later by
    // unmarshalReferences.
    stream.request(size);
  }

  /**
   * Unmarshals all references from an object of this class and its inherited classes.
   * @param stream the stream to unmarshal from
   * @throws IOException
   * @throws ClassNotFoundException
   * @see #marshalReferences(MarshalStream)
   */
  public void unmarshalReferences(final UnmarshalStream stream) throws IOException, ClassNotFoundException {
    // The read order must stay identical to the write order in marshalReferences: name,
    // parameterTypes, declaringClass.
    this.name = (String) stream.readObject();
    this.parameterTypes = (Class[]) stream.readObject();
    this.declaringClass = (Class) stream.readObject();
  }

  /**
   * Marshals this object and its inherited objects to marshal stream <code>stream</code>.
   * @param stream the stream to marshal to
   * @throws IOException
   * @see #marshalPrimitives(byte[], int)
   * @see #marshalReferences(MarshalStream)
   */
  public void marshal(final MarshalStream stream) throws IOException {
    // Primitives go first inside a reserve/deliver pair of _SIZE bytes, then references. With
    // _SIZE 0 nothing is written, but subclasses rely on this sequence.
    stream.reserve(PCESerializableMethod._SIZE);
    final byte[] buffer = stream.getBuffer();
    final int pos = stream.getPosition();
    this.marshalPrimitives(buffer, pos);
    stream.deliver(PCESerializableMethod._SIZE);

    this.marshalReferences(stream);
  }

  /**
   * Marshals all primitive fields of this object into byte array <code>buffer</code> from position <code>offset</code> . Redefine this method accordingly in
   * inherited classes.
   * @param buffer the buffer to marshal to
   * @param offset start position in <code>buffer</code>
   * @throws IOException
   * @see #marshalReferences(MarshalStream)
   */
  protected void marshalPrimitives(final byte[] buffer, final int offset) throws IOException {
  }

  /**
   * Marshals all references from this object to marshal stream <code>stream</code> . Redefine this method accordingly in inherited classes.
   * @param stream the stream to marshal to
   * @throws IOException
   * @see #marshalPrimitives(byte[], int)
   */
  protected void marshalReferences(final MarshalStream stream) throws IOException {
    // The write order must match the read order in unmarshalReferences.
    stream.writeObject(this.name);
    stream.writeObject(this.parameterTypes);
    stream.writeObject(this.declaringClass);
  }

  // ---------------------- methods for implementing the cloneable interface ----------------------

  /**
   * Creates a deep clone of this object and its inherited objects.
   * @param helper the helper class performing the deep cloning
   * @return the clone
   * @throws CloneNotSupportedException
   * @see #deepCloneReferences(DeepClone)
   */
  public final Object deepClone(final DeepClone helper) throws CloneNotSupportedException {
    // The original/copy pair is registered before the references are cloned, so shared or cyclic
    // references resolve to the copy.
    final PCESerializableMethod copy = (PCESerializableMethod) this.clone();
    helper.add(this, copy);
    copy.deepCloneReferences(helper);
    return copy;
  }

  /**
   * Makes deep clones of all reference fields of the cloned object and of its inherited objects. Redefine this method accordingly in inherited classes.
   * @param helper the helper class performing the deep cloning
   * @throws CloneNotSupportedException
   * @see #deepClone(DeepClone)
   */
  protected void deepCloneReferences(final DeepClone helper) throws CloneNotSupportedException {
    // Runs on the copy and replaces the shallow-copied references with their deep clones from the
    // helper.
    this.name = (String) helper.doDeepClone(this.name);
    this.parameterTypes = (Class[]) helper.doDeepClone(this.parameterTypes);
    this.declaringClass = (Class) helper.doDeepClone(this.declaringClass);
  }

}
