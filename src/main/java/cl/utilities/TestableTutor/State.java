/*
 * Opaque tutor snapshot that skills generators save and restore around steps.
 */
package cl.utilities.TestableTutor;

public abstract class State{
}
