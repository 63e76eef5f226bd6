package i2;

/**
 * The transition handed with a ready resource; nothing here calls a member.
 */
public interface Transition {
}
