/*
 * Joins Source of R and Named into one type, adding no members.
 */
package app.convert;

import app.Named;

public interface Converter<T, R> extends Source<R>, Named {
}
