/*
 * Adds nothing to StringDecoder, so its decode returns the text unchanged.
 */
package unnamed;

public class StringHelper extends StringDecoder {
}
