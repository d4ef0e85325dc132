/*
 * Declares an empty public class in the item package with no members.
 */
package branofen.item;

public class EnchantBook {
}
