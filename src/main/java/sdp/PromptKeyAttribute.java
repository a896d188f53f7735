package sdp;

/**
 * An encryption key the user is asked for: "prompt".
 */
public class PromptKeyAttribute extends EncryptionKey {

    @Override
    String getValue() {
        return "prompt";
    }
}
