// Stand-in for the platform's hidden Predicate, which Fresco 0.8.1 uses and newer Android no longer has.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
