package g2;

/**
 * The request a target holds; nothing here calls a member.
 */
public interface Request {
}
