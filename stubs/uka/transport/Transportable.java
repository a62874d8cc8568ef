// Stand-in for the uka.transport marshalling library, which no registry serves: a small
// working replacement with only the members this project calls.
package uka.transport;

import java.io.IOException;
import java.io.Serializable;

/** An object that marshals itself; read back through its public (UnmarshalStream) constructor. */
public interface Transportable extends Cloneable, Serializable {

    void marshal(MarshalStream stream) throws IOException;

    void unmarshalReferences(UnmarshalStream stream) throws IOException, ClassNotFoundException;

    Object deepClone(DeepClone helper) throws CloneNotSupportedException;
}
