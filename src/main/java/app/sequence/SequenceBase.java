/*
 * Abstract subclass of M2.b_2 that declares no members of its own.
 */
package app.sequence;

public abstract class SequenceBase extends M2.b_2 {
}
