/*
 * Pairs a namespace with free text for an EXT step; getType reports that kind, and toString joins
 * the two with a space.
 */
package io.selrito.lang.command;

import com.google.common.base.Preconditions;

import io.selrito.types.StepType;

public class ExtCommand implements Command {

    public final String namespace;
    public final String text;

    @Override
    public StepType getType() {
        return StepType.EXT;
    }

    @Override
    public String toString() {
        return "ExtCommand: " + namespace + " " + text;
    }

    public ExtCommand(String namespace, String text) {
        // Both arguments must be non-null, and namespace is checked first.
        this.namespace = Preconditions.checkNotNull(namespace, "namespace");
        this.text = Preconditions.checkNotNull(text, "value");
    }

}
