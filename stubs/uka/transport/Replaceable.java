// Stand-in for the uka.transport marshalling library, which no registry serves: a small
// working replacement with only the members this project calls.
package uka.transport;

/** An object that names another object to be marshalled in its place. */
public interface Replaceable {

    Object writeReplace();
}
