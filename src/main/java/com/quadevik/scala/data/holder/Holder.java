/*
 * Mutable box for one value of type T, null until set unless given at construction.
 */
package com.quadevik.scala.data.holder;

public class Holder<T> {
    private T value;

    public Holder() {
    }

    public Holder(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
