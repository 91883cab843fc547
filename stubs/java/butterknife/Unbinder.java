/* Stand-in for butterknife.Unbinder (ButterKnife): what ButterKnife.bind returns. Many generated bindings here
 * declare no unbind(), so it defaults to doing nothing. */
package butterknife;

public interface Unbinder {
    default void unbind() {
    }
}
