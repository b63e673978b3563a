/*
 * Declares an empty generic interface parameterised by R.
 */
package app.convert;

public interface Source<R> {
}
