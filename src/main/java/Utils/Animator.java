package Utils;

/**
 * PlayScreen only declares a field of this type.
 */
public class Animator {
}
