package unnamed;

/**
 * Gives back the hidden strings of the code as they are written; no decoding is done here.
 */
public class StringDecoder {
    public static String decode(String text) {
        return text;
    }
}
