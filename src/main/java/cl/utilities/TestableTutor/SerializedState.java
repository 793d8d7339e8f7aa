/*
 * Holds a state as a raw byte array; toString decodes those bytes with the platform default
 * charset.
 */
package cl.utilities.TestableTutor;

public class SerializedState extends State {

    private byte[] serialized;

    public SerializedState(byte[] serialized) {

        this.serialized = serialized;
    }

    public byte[] getSerialized() {

        return serialized;
    }

    @Override
    public String toString() {

        return "[SerializedState: " + new String(serialized) + "]";
    }
}
